// Stand-in for Google Tag Manager's DataLayer (not served by any registry): builds maps of key/value pairs and
// marks absent objects.
package com.google.android.gms.tagmanager

object DataLayer {

    @JvmField
    val OBJECT_NOT_PRESENT: Any = Any()

    /** A map of the given keys and values, alternating: key1, value1, key2, value2... */
    @JvmStatic
    fun mapOf(vararg objects: Any?): MutableMap<String, Any?> {
        require(objects.size % 2 == 0) { "odd number of arguments: ${objects.size}" }
        val map = LinkedHashMap<String, Any?>()
        for (i in objects.indices step 2) {
            map[objects[i] as String] = objects[i + 1]
        }
        return map
    }
}
