/*
 * Holds one picked media entry (name, url, duration) and whether it is selected, and writes it to
 * and rebuilds it from a Parcel. The parcel constructor must read fields in the same order
 * writeToParcel writes them: name, url, duration, then the selection byte.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.filepicker.model

import android.os.Parcel
import android.os.Parcelable

class MediaItem(private val name: String, val url: String, val duration: String) : Parcelable {
    var isSelected = false

    constructor(parcel: Parcel) : this(
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString()) {
        // Selection travels as a single byte, 1 or 0; any non-zero byte reads back as selected.
        isSelected = parcel.readByte().toInt() != 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(url)
        parcel.writeString(duration)
        parcel.writeByte(if (isSelected) 1.toByte() else 0.toByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    class MediaItemCreator : Parcelable.Creator<MediaItem> {
        override fun createFromParcel(parcel: Parcel): MediaItem {
            return MediaItem(parcel)
        }

        override fun newArray(size: Int): Array<MediaItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, where Android's Parcelable lookup
         * expects to find it.
         */
        @kotlin.jvm.JvmField
        val CREATOR: MediaItemCreator = MediaItemCreator()
    }
}
