package com.dalvolin.service.models.payment

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * What the payment screen charges for: the package, the gateways it may use with their service
 * ids, and where to go back once paid (destinationId).
 */
@Keep
data class PaymentModel(
    val packageHeader: String,
    val packageAmount: Int,
    val destinationId: Int,
    val isDonation: Boolean = false,
    val isBkashEnable: Boolean = false,
    val isNagadEnable: Boolean = false,
    val isSSLEnable: Boolean = false,
    val isGpayEnable: Boolean = false,
    val serviceIDBkash: Int = 0,
    val serviceIDSSL: Int = 0,
    val serviceIDNagad: Int = 0,
    val serviceIDGpay: String = "",
    val successMessage: String = "",
    val termsUrl: String = "",
    val ePayment: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(packageHeader)
        dest.writeInt(packageAmount)
        dest.writeInt(destinationId)
        dest.writeInt(if (isDonation) 1 else 0)
        dest.writeInt(if (isBkashEnable) 1 else 0)
        dest.writeInt(if (isNagadEnable) 1 else 0)
        dest.writeInt(if (isSSLEnable) 1 else 0)
        dest.writeInt(if (isGpayEnable) 1 else 0)
        dest.writeInt(serviceIDBkash)
        dest.writeInt(serviceIDSSL)
        dest.writeInt(serviceIDNagad)
        dest.writeString(serviceIDGpay)
        dest.writeString(successMessage)
        dest.writeString(termsUrl)
        dest.writeInt(if (ePayment) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentModel> {
            override fun createFromParcel(source: Parcel) = PaymentModel(
                source.readString() ?: "",
                source.readInt(),
                source.readInt(),
                source.readInt() == 1,
                source.readInt() == 1,
                source.readInt() == 1,
                source.readInt() == 1,
                source.readInt() == 1,
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readString() ?: "",
                source.readString() ?: "",
                source.readString() ?: "",
                source.readInt() == 1
            )

            override fun newArray(size: Int) = arrayOfNulls<PaymentModel>(size)
        }
    }
}
