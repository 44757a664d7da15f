/*
 * Holds a region's id, selection time, title and image URL; equality and hashing use only the id,
 * and toString shows the title.
 */
package com.velrotor.reader.base.model.config

data class Region(val id: Int, val selectedTime: Long) {
    var title = ""
        internal set
    var imageUrl = ""
        internal set
    /**
     * Sets selectedTime to 0 and fills title and imageUrl, which the primary constructor leaves
     * empty.
     */
    constructor(id: Int, title: String, url: String) : this(id, 0L) {
        this.title = title
        this.imageUrl = url
    }

    override fun toString() = title
    /**
     * Region(1, 5L) equals Region(1, 9L), because selectedTime and title are ignored.
     */
    override fun equals(other: Any?) = if (other is Region){
        id == other.id
    } else false

    // Must agree with equals, which only compares the id
    override fun hashCode(): Int {
        return id
    }
}
