package com.velrotor.reader.base.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

/** Loads the image at [url] into this view with Glide, after [options] set up the request. */
fun ImageView.load(url: String?, options: RequestBuilder<Drawable>.() -> RequestBuilder<Drawable>) {
    Glide.with(this).load(url).options().into(this)
}
