/*
 * Finds mosques near a point, sorts them by distance and marks the user's favourites; it also
 * lists and toggles favourites. Every outcome goes to the single resource LiveData, as a
 * NearestMosqueResource subtype or a CommonResource status. Observers must therefore tell
 * MosqueList, FavList and SetFav apart on one stream. The methods are suspend functions using
 * postValue, so the caller supplies the coroutine.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalvolin.service.models.NearestMosqueResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.network.response.nearestmosque.Result
import com.dalvolin.service.repository.NearestMosqueRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Nearby mosques and favourite mosques; every result goes to resource.
 */
@HiltViewModel
class NearestMosqueViewModel @Inject constructor(private val repository: NearestMosqueRepository) : ViewModel() {

    /** Holds a NearestMosqueResource, CommonResource.EMPTY or CommonResource.API_CALL_FAILED. */
    val resource = MutableLiveData<Any>()

    /** Mosques within radius metres, each marked when it is one of the user's favourites. */
    suspend fun loadNearbyMosques(latitude: Double, longitude: Double, radius: Int) {
        when (val result = repository.getNearbyMosques(latitude, longitude, radius)) {
            is ApiResource.Failure -> resource.postValue(CommonResource.API_CALL_FAILED)
            is ApiResource.Success -> {
                // Sorts ascending by straight-line distance from the query point. A mosque without
                // a location gets Float.MAX_VALUE and so ends up last.
                val mosques = result.data.results.sortedBy { it.distanceFrom(latitude, longitude) }
                if (mosques.isEmpty()) {
                    resource.postValue(CommonResource.EMPTY)
                    return
                }
                // A second request sends every place_id at once. It only runs with a non-empty
                // list, which the early return above guarantees.
                val favorites = repository.matchFavorites(mosques.map { it.place_id })
                // If the favourite lookup fails, isFav is left unchanged and the list is still
                // posted, so nearby results are shown anyway.
                if (favorites is ApiResource.Success) {
                    val favoriteIds = favorites.data.Data.filter { it.IsFavorite }.map { it.PlaceId }.toSet()
                    mosques.forEach { it.isFav = it.place_id in favoriteIds }
                }
                resource.postValue(NearestMosqueResource.MosqueList(mosques))
            }
        }
    }

    private fun Result.distanceFrom(latitude: Double, longitude: Double): Float {
        val at = geometry?.location ?: return Float.MAX_VALUE
        // distanceBetween writes the metres into element 0 of the array it is given, so a
        // one-element FloatArray is made and read back.
        return FloatArray(1).also { android.location.Location.distanceBetween(latitude, longitude, at.lat, at.lng, it) }[0]
    }

    suspend fun loadFavorites() {
        when (val result = repository.getFavorites()) {
            is ApiResource.Failure -> resource.postValue(CommonResource.API_CALL_FAILED)
            is ApiResource.Success -> {
                if (result.data.Data.isEmpty()) resource.postValue(CommonResource.EMPTY)
                else resource.postValue(NearestMosqueResource.FavList(result.data.Data))
            }
        }
    }

    /** Flips the favourite state of the mosque at position; SetFav(position, new state) reports success. */
    suspend fun toggleFavorite(position: Int, placeId: String, source: String, isFavorite: Boolean) {
        // Sends the inverse of the current state. For example, isFavorite true asks to remove the
        // favourite, and on success SetFav carries the position and false, so that row can be
        // updated without a reload.
        when (val result = repository.setFavorite(placeId, source, !isFavorite)) {
            is ApiResource.Failure -> resource.postValue(CommonResource.API_CALL_FAILED)
            is ApiResource.Success -> {
                // A reply with success false is reported as API_CALL_FAILED, the same as a network
                // failure.
                if (result.data.success) resource.postValue(NearestMosqueResource.SetFav(position, !isFavorite))
                else resource.postValue(CommonResource.API_CALL_FAILED)
            }
        }
    }
}
