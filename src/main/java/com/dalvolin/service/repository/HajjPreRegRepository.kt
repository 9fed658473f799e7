/*
 * Submit and update send the registration as multipart form data. Every text field becomes a
 * text/plain part through part(), and the ID photo becomes a JPEG file part through imagePart. The
 * list call instead posts a paged JSON body, and all three go to DeenService inside apiCall.
 */
package com.dalvolin.service.repository

import android.graphics.Bitmap
import com.dalvolin.service.models.PreRegistrationRequest
import com.dalvolin.service.network.ApiCall
import com.dalvolin.service.network.api.DeenService
import com.dalvolin.utils.jsonMediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import javax.inject.Inject

/**
 * Hajj pre-registration: submit, update and list the user's registrations.
 */
class HajjPreRegRepository @Inject constructor(private val deenService: DeenService) : ApiCall {

    /**
     * Built once per repository and shared by every text part.
     */
    private val textType = "text/plain".toMediaType()

    /**
     * The receiver is a non-null String, so every request field passed here must be non-null.
     */
    private fun String.part(): RequestBody = toRequestBody(textType)

    /** The ID document photo as a JPEG "image" part; an empty part when there is none. */
    private fun imagePart(image: Bitmap?): MultipartBody.Part {
        val bytes = image?.let {
            val stream = ByteArrayOutputStream()
            // JPEG at quality 90 of 100, with the whole compressed image held in memory as a byte
            // array.
            it.compress(Bitmap.CompressFormat.JPEG, 90, stream)
            stream.toByteArray()
        } ?: ByteArray(0)
        // The field and file names stay fixed even for zero bytes, so every submit and update
        // carries an "image" part.
        return MultipartBody.Part.createFormData("image", "image.jpg", bytes.toRequestBody("image/jpeg".toMediaType()))
    }

    suspend fun submit(request: PreRegistrationRequest) = apiCall {
        with(request) {
            // The parts are positional, so their order must match the parameters of
            // submitHajjPreRegProfile.
            deenService.submitHajjPreRegProfile(
                name.part(), dob.part(), gender.part(), identityType.part(), nidBcertNo.part(),
                imagePart(nidBcertImage), maritalStatus.part(), marriedTo.part(), occupation.part(),
                stateDistrict.part(), permanentAddress.part(), presentAddress.part(), callingNo.part(),
                email.part()
            )
        }
    }

    /** Updates registration id (tracking number prtracking); existingImage names the photo kept when no new one is sent. */
    suspend fun update(request: PreRegistrationRequest, id: Int, prtracking: String, existingImage: String) = apiCall {
        with(request) {
            // Sends the same fourteen parts as submit, followed by the registration ID as text,
            // the tracking number and the kept image name.
            deenService.updateHajjPreRegProfile(
                name.part(), dob.part(), gender.part(), identityType.part(), nidBcertNo.part(),
                imagePart(nidBcertImage), maritalStatus.part(), marriedTo.part(), occupation.part(),
                stateDistrict.part(), permanentAddress.part(), presentAddress.part(), callingNo.part(),
                email.part(), id.toString().part(), prtracking.part(), existingImage.part()
            )
        }
    }

    suspend fun getPreRegList(page: Int, pageSize: Int) = apiCall {
        val body = JSONObject().apply {
            put("page", page)
            put("limit", pageSize)
        }.toString().toRequestBody(jsonMediaType)
        // Paged only; the body names no user.
        deenService.getMyPreRegProfileList(body)
    }
}
