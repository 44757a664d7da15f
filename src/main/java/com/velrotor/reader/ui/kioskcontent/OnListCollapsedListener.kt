package com.velrotor.reader.ui.kioskcontent

/** Told when the teaser list of a category is collapsed again, with the category's name. */
fun interface OnListCollapsedListener {
    fun listCollapsed(category: String?)
}
