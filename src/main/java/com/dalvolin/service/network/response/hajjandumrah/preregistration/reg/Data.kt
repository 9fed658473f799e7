/*
 * Describes one pre-registration record as Gson reads it from JSON. Each @SerializedName ties a
 * property to its exact JSON key, so keys with other casing, such as "Id" or "TimeStamp", still
 * land in id and timeStamp. Every property is nullable and defaults to null, so a key missing from
 * the payload leaves that property null.
 */
package com.dalvolin.service.network.response.hajjandumrah.preregistration.reg

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Data(
    @SerializedName("birthDate")
    var birthDate: Int? = null,
    @SerializedName("district")
    var district: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("fullname")
    var fullname: String? = null,
    @SerializedName("gender")
    var gender: String? = null,
    @SerializedName("Id")
    var id: Int? = null,
    @SerializedName("identityFlag")
    var identityFlag: String? = null,
    @SerializedName("identityNumber")
    var identityNumber: String? = null,
    @SerializedName("identityimagePath")
    var identityimagePath: String? = null,
    @SerializedName("ImageFile")
    var imageFile: Any? = null,
    @SerializedName("isPaid")
    var isPaid: Boolean? = null,
    @SerializedName("isactive")
    var isactive: Boolean? = null,
    @SerializedName("maritalstatus")
    var maritalstatus: String? = null,
    @SerializedName("mobilenumber")
    var mobilenumber: String? = null,
    @SerializedName("msisdn")
    var msisdn: String? = null,
    @SerializedName("permanentaddress")
    var permanentaddress: String? = null,
    @SerializedName("presentaddress")
    var presentaddress: String? = null,
    @SerializedName("prtracking")
    var prtracking: String? = null,
    @SerializedName("spousename")
    var spousename: String? = null,
    @SerializedName("occupation")
    var occupation: String? = null,
    @SerializedName("TimeStamp")
    var timeStamp: String? = null
)
