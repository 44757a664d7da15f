package com.velrotor.reader.base.utils

import android.content.Context

/**
 * The resources of the running app that [com.velrotor.reader.base.AppResources] reads through its context.
 */
class VolatileResources(val context: Context)
