package com.dalvolin.service.repository

import android.content.Context
import android.content.pm.PackageManager
import com.dalvolin.service.network.ApiCall
import com.dalvolin.service.network.api.DeenService
import com.dalvolin.service.network.api.NearestMosqueService
import com.dalvolin.utils.jsonMediaType
import dagger.hilt.android.qualifiers.ApplicationContext
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import javax.inject.Inject

/**
 * Mosques near a location (Places nearby search) and the user's favourite mosques.
 */
class NearestMosqueRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val nearestMosqueService: NearestMosqueService,
    private val deenService: DeenService
) : ApiCall {

    /** The Places API key from the manifest's com.google.android.geo.API_KEY meta-data; "" when absent. */
    private fun placesKey(): String = try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("com.google.android.geo.API_KEY").orEmpty()
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    suspend fun getNearbyMosques(latitude: Double, longitude: Double, radius: Int) = apiCall {
        nearestMosqueService.getNearbyMosques("$latitude,$longitude", radius, "mosque", placesKey())
    }

    /** Which of placeIds the user marked as favourite. */
    suspend fun matchFavorites(placeIds: List<String>) = apiCall {
        val body = JSONObject().apply { put("placeIds", JSONArray(placeIds)) }.toString().toRequestBody(jsonMediaType)
        deenService.postLocationData(body)
    }

    suspend fun getFavorites() = apiCall {
        deenService.getFavMosqueList()
    }

    /** Sets the favourite state of the mosque to isFavorite; source names the calling screen. */
    suspend fun setFavorite(placeId: String, source: String, isFavorite: Boolean) = apiCall {
        val body = JSONObject().apply {
            put("placeId", placeId)
            put("source", source)
            put("isFavorite", isFavorite)
        }.toString().toRequestBody(jsonMediaType)
        deenService.addMosqueToFav(body)
    }
}
