/*
 * Reads a paged list of pre-registrations from JSON and lets each row travel through a Parcel.
 * pagination defaults to Pagination() when the key is absent. Data writes its twenty-one fields in
 * constructor order, and CREATOR passes them back positionally in that same order. Any field that
 * is added, removed or moved must change in both places together, or every later value lands in
 * the wrong property.
 */
package com.dalvolin.service.network.response.hajjandumrah.preregistration.reg

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.dalvolin.service.network.response.paging.Pagination
import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's pre-registrations, one page at a time.
 */
@Keep
data class PreRegistrationListResponse(
    @SerializedName("Data")
    val data: List<Data>? = null,
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Pagination")
    val pagination: Pagination = Pagination(),
    @SerializedName("Success")
    val success: Boolean = false
) {
    /**
     * One pre-registration; prtracking and hajjtrackingno are the tracking numbers shown on its
     * receipt and status pages.
     */
    @Keep
    data class Data(
        @SerializedName("Id")
        var id: Int? = null,
        @SerializedName("birthDate")
        var birthDate: Long? = null,
        @SerializedName("district")
        var district: String? = null,
        @SerializedName("email")
        var email: String? = null,
        @SerializedName("fullname")
        var fullname: String? = null,
        @SerializedName("gender")
        var gender: String? = null,
        @SerializedName("identityFlag")
        var identityFlag: String? = null,
        @SerializedName("identityNumber")
        var identityNumber: String? = null,
        @SerializedName("identityimagePath")
        var identityimagePath: String? = null,
        @SerializedName("isPaid")
        var isPaid: Boolean? = null,
        @SerializedName("maritalstatus")
        var maritalstatus: String? = null,
        @SerializedName("mobilenumber")
        var mobilenumber: String? = null,
        @SerializedName("msisdn")
        var msisdn: String? = null,
        @SerializedName("occupation")
        var occupation: String? = null,
        @SerializedName("permanentaddress")
        var permanentaddress: String? = null,
        @SerializedName("presentaddress")
        var presentaddress: String? = null,
        @SerializedName("prtracking")
        var prtracking: String = "",
        @SerializedName("spousename")
        var spousename: String? = null,
        @SerializedName("hajjtrackingno")
        var hajjtrackingno: String? = null,
        @SerializedName("hajjtrackingstatus")
        var hajjtrackingstatus: String = "",
        @SerializedName("TimeStamp")
        var timeStamp: String? = null
    ) : Parcelable {
        // Returns 0 because none of the written values is a file descriptor.
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeValue is used for the nullable Int, Long and Boolean fields because it writes a
            // type tag first, so a null survives the round trip where writeInt or writeLong could
            // not hold it.
            dest.writeValue(id)
            dest.writeValue(birthDate)
            dest.writeString(district)
            dest.writeString(email)
            dest.writeString(fullname)
            dest.writeString(gender)
            dest.writeString(identityFlag)
            dest.writeString(identityNumber)
            dest.writeString(identityimagePath)
            // isPaid can be true, false or null, and writeValue keeps all three apart.
            dest.writeValue(isPaid)
            dest.writeString(maritalstatus)
            dest.writeString(mobilenumber)
            dest.writeString(msisdn)
            dest.writeString(occupation)
            dest.writeString(permanentaddress)
            dest.writeString(presentaddress)
            // prtracking is non-null, but CREATOR still falls back to "" when it reads a null
            // string, so the constructor always gets a String.
            dest.writeString(prtracking)
            dest.writeString(spousename)
            dest.writeString(hajjtrackingno)
            // hajjtrackingstatus gets the same "" fallback on read as prtracking.
            dest.writeString(hajjtrackingstatus)
            // timeStamp is written last, so it must also stay the last value read in CREATOR.
            dest.writeString(timeStamp)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Data> {
                // Reads the values in exactly the order they were written. readValue(null) uses no
                // class loader, which is enough for boxed Int, Long and Boolean, and each cast
                // restores the nullable type; for example, an id written as null reads back as a
                // null Int?.
                override fun createFromParcel(source: Parcel) = Data(
                    source.readValue(null) as Int?,
                    source.readValue(null) as Long?,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readValue(null) as Boolean?,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString() ?: "",
                    source.readString(),
                    source.readString(),
                    source.readString() ?: "",
                    source.readString()
                )

                // Creates the typed array Parcel needs when reading a list of these; every slot
                // starts as null.
                override fun newArray(size: Int) = arrayOfNulls<Data>(size)
            }
        }
    }
}
