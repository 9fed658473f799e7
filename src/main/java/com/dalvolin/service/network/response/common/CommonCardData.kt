/*
 * Carries one card's content and watch progress through a Parcel: writeToParcel and CREATOR pass
 * the thirteen constructor values in one fixed order, with booleans as 1/0 ints, so a new field
 * must go at the same place in both.
 */
package com.dalvolin.service.network.response.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * A card shown by CommonCardAdapter. durationWatched/durationInSec (seconds) drive the progress
 * bar; isPlaying is screen state.
 */
@Keep
data class CommonCardData(
    val id: Int = 0,
    val title: String? = null,
    val description: String? = null,
    val imageurl: String? = null,
    val videourl: String? = null,
    val durationWatched: Int = 0,
    val durationInSec: Int = 0,
    val reference: String? = null,
    val buttonTxt: String? = null,
    val customReference: String? = null,
    val customBtn: String? = null,
    val isLive: Boolean = false,
    var isPlaying: Boolean = false
) : Parcelable {
    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(imageurl)
        dest.writeString(videourl)
        dest.writeInt(durationWatched)
        dest.writeInt(durationInSec)
        dest.writeString(reference)
        dest.writeString(buttonTxt)
        dest.writeString(customReference)
        dest.writeString(customBtn)
        // When isLive is true it goes in as 1 and comes back as 1 == 1, which is true; any other
        // int reads back as false.
        dest.writeInt(if (isLive) 1 else 0)
        // isPlaying is sent too, so a card marked playing stays marked after the round trip.
        dest.writeInt(if (isPlaying) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommonCardData> {
            override fun createFromParcel(source: Parcel) = CommonCardData(
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt() == 1,
                source.readInt() == 1
            )

            override fun newArray(size: Int) = arrayOfNulls<CommonCardData>(size)
        }
    }
}
