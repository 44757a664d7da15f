package com.velrotor.reader.base.model

import android.os.Parcel
import android.os.Parcelable

/** Two facing pages of an issue as the reader shows them; 0 for an empty side. */
data class Spread(
    val leftPage: Int,
    val rightPage: Int,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(leftPage)
        dest.writeInt(rightPage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Spread> = object : Parcelable.Creator<Spread> {
            override fun createFromParcel(source: Parcel): Spread = Spread(source.readInt(), source.readInt())

            override fun newArray(size: Int): Array<Spread?> = arrayOfNulls(size)
        }
    }
}
