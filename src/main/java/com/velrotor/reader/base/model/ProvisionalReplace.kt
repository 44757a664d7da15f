package com.velrotor.reader.base.model

import java.io.Serializable

/** An issue on the device that a newer issue of the kiosk replaces. */
data class ProvisionalReplace(
    val replaceCustomer: String,
    val replaceCatalog: Int,
) : Serializable
