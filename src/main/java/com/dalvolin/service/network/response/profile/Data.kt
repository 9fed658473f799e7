/*
 * Profile fields, all nullable strings, made Parcelable so they can be passed between Android
 * components.
 */
package com.dalvolin.service.network.response.profile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Data(
    val MSISDN: String?,
    val BirthDate: String?,
    val FirstName: String?,
    val Gender: String?,
    val ImagePath: String?,
    val LastName: String?,
    val baseUrl: String?
): Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Writes the seven strings in constructor order, and createFromParcel must read them back in
     * that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) =
        listOf(MSISDN, BirthDate, FirstName, Gender, ImagePath, LastName, baseUrl).forEach(dest::writeString)
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Data> {
            // Each readString takes the next written value, so the argument positions mirror the
            // writeToParcel list; nulls come back as null.
            override fun createFromParcel(source: Parcel) = Data(source.readString(), source.readString(),
                source.readString(), source.readString(), source.readString(), source.readString(), source.readString())
            override fun newArray(size: Int) = arrayOfNulls<Data>(size)
        }
    }
}
