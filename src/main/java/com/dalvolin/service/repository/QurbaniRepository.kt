/*
 * Fetches the qurbani page patches from deenService through apiCall, posting a JSON body that
 * holds only the language.
 */
package com.dalvolin.service.repository

import com.dalvolin.service.network.ApiCall
import com.dalvolin.service.network.api.DeenService
import com.dalvolin.utils.jsonMediaType
import javax.inject.Inject
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class QurbaniRepository @Inject constructor(private val deenService: DeenService) : ApiCall {

    /** The qurbani page's patches (its menu) in the language. */
    suspend fun getQurbaniPatch(language: String) = apiCall {
        // JSONObject.put returns the same object, so the call chains straight into toString.
        val body = JSONObject().put("language", language).toString().toRequestBody(jsonMediaType)
        deenService.getQurbaniPatch(body)
    }
}
