/*
 * A DialogFragment that joins the license string-array entries into one message, separated by
 * blank lines, with an OK button.
 */
package com.velrotor.reader.fragments.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.velrotor.reader.R

/** Lists the open-source libraries the app uses, each with its authors and license. */
class OpenSourceLicensesDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val libraries = resources.getStringArray(R.array.open_source_licenses)
        // A null button listener means a tap on OK only closes the dialog.
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.open_source_licenses_title)
            .setMessage(libraries.joinToString("\n\n"))
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }
}
