package com.dalvolin.service.repository

import android.graphics.Bitmap
import android.util.Base64
import com.dalvolin.service.database.dao.UserPrefDao
import com.dalvolin.service.database.entity.UserPref
import com.dalvolin.service.network.ApiCall
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.network.api.AuthenticateService
import com.dalvolin.utils.jsonMediaType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import javax.inject.Inject

/**
 * The user's profile on the server and the login saved on the device.
 */
class MoreRepository @Inject constructor(
    private val authenticateService: AuthenticateService,
    private val userPrefDao: UserPrefDao
) : ApiCall {

    /** The saved login (user name and tokens), or null when nobody is logged in. */
    suspend fun getBasicProfileInfo(): UserPref? = withContext(Dispatchers.IO) {
        userPrefDao.getData()?.takeIf { !it.username.isNullOrEmpty() }
    }

    suspend fun getProfile() = apiCall {
        authenticateService.getProfile(JSONObject().toString().toRequestBody(jsonMediaType))
    }

    /** Deletes the account on the server; once it is deleted, the login saved on the device is cleared. */
    suspend fun deleteAccount() = apiCall {
        authenticateService.deleteAccount(JSONObject().toString().toRequestBody(jsonMediaType))
    }.also { result ->
        if (result is ApiResource.Success && result.data.success) withContext(Dispatchers.IO) {
            userPrefDao.getData()?.let { userPrefDao.insert(it.apply { token = ""; username = ""; refresh_token = "" }) }
        }
    }

    /** Saves the profile fields; image, when given, is sent as a base64 JPEG. */
    suspend fun updateProfile(firstName: String, lastName: String, birthDate: String, gender: String, image: Bitmap?) = apiCall {
        val body = JSONObject().apply {
            put("FirstName", firstName)
            put("LastName", lastName)
            put("BirthDate", birthDate)
            put("Gender", gender)
            image?.let {
                val stream = ByteArrayOutputStream()
                it.compress(Bitmap.CompressFormat.JPEG, 90, stream)
                put("Image", Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP))
            }
        }
        authenticateService.updateProfile(body.toString().toRequestBody(jsonMediaType))
    }
}
