package com.dalvolin.service.models.islamicquiz

import android.os.Parcel
import android.os.Parcelable

/**
 * Running result of one quiz round, sent when it ends and shown on the result screen; playtime in
 * seconds.
 */
data class AnswerSheet(
    var categoryID: Int = 0,
    var levelID: Int = 0,
    var correctChoice: Int = 0,
    var wrongChoice: Int = 0,
    var score: Int = 0,
    var playtime: Double = 0.0,
    var normalQuestion: Int = 0,
    var imageQuestion: Int = 0
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(categoryID)
        dest.writeInt(levelID)
        dest.writeInt(correctChoice)
        dest.writeInt(wrongChoice)
        dest.writeInt(score)
        dest.writeDouble(playtime)
        dest.writeInt(normalQuestion)
        dest.writeInt(imageQuestion)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AnswerSheet> {
            override fun createFromParcel(source: Parcel) = AnswerSheet(
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readDouble(),
                source.readInt(),
                source.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<AnswerSheet>(size)
        }
    }
}
