/*
 * Each method posts a JSON body built by body to DeenService inside apiCall, and every body holds
 * the language.
 */
package com.dalvolin.service.repository

import com.dalvolin.service.network.ApiCall
import com.dalvolin.service.network.api.DeenService
import com.dalvolin.utils.jsonMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import javax.inject.Inject

/**
 * Hajj and Umrah: home patches, the guide, guide progress and the live videos from Makkah.
 */
class HajjRepository @Inject constructor(private val deenService: DeenService) : ApiCall {

    /**
     * Pairs go into a JSONObject in order, and a null value leaves its key out, as org.json's put
     * removes it.
     */
    private fun body(vararg pairs: Pair<String, Any?>) =
        JSONObject().apply { pairs.forEach { put(it.first, it.second) } }.toString().toRequestBody(jsonMediaType)

    suspend fun getHajjPatch(language: String) = apiCall { deenService.getHajjPatch(body("language" to language)) }

    suspend fun getHajjGuide(language: String) = apiCall { deenService.getHajjGuideSubCatList(body("language" to language)) }

    /** Records whether the user finished guide step guideId. */
    suspend fun trackGuide(language: String, guideId: Int, track: Boolean) = apiCall {
        // Guide progress goes through the endpoint recordPrayerClickHistory, with the step under
        // "id" and the flag under "isTrack".
        deenService.recordPrayerClickHistory(body("language" to language, "id" to guideId, "isTrack" to track))
    }

    suspend fun getLiveVideos(language: String) = apiCall { deenService.getAllLiveVideos(body("language" to language)) }
}
