package com.velrotor.reader.ui

import android.app.Activity
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.velrotor.reader.R
import com.velrotor.reader.base.model.Catalog

/** Shows the reader's list screen of [catalog] under [title] (articles, pages, sections); gives its list. */
internal fun Activity.showReaderList(@StringRes title: Int, catalog: Catalog): RecyclerView {
    setContentView(R.layout.reader_list_activity)
    val toolbar = findViewById<MaterialToolbar>(R.id.reader_list_toolbar)
    toolbar.title = getString(title)
    toolbar.subtitle = catalog.formattedTitle
    toolbar.setNavigationOnClickListener { finish() }
    return findViewById(R.id.reader_list)
}
