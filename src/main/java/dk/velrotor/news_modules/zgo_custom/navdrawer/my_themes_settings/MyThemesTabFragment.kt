package dk.velrotor.news_modules.zgo_custom.navdrawer.my_themes_settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import dk.velrotor.news_modules.R

/** The "my themes" tab while no theme is chosen: asks the user to choose themes. */
class MyThemesTabFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.my_themes_tab_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.tv_my_themes_tab_description).text =
            getString(R.string.my_themes_tab_no_themes_text)

        view.findViewById<MaterialButton>(R.id.mb_my_themes_tab_choose).apply {
            text = getString(R.string.my_themes_tab_choose_text)
            // Saving the choice makes the online environment reload its tabs
            setOnClickListener {
                MyThemesSettingsDialogFragment().show(parentFragmentManager, "MyThemesSettings")
            }
        }
    }
}
