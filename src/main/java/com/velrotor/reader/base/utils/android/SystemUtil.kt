package com.velrotor.reader.base.utils.android

import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

object SystemUtil {

    /** Size in bytes of [obj] serialized, e.g. to tell whether it fits in an Intent. */
    fun sizeof(obj: Any): Int {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(obj) }
        return bytes.size()
    }
}
