package com.dalvolin.service.models

import com.dalvolin.service.network.response.nearestmosque.Result
import com.dalvolin.service.network.response.nearestmosque.favlist.Data

sealed interface NearestMosqueResource {

    data class MosqueList(val list: List<Result>) : NearestMosqueResource

    data class FavList(val list: List<Data>) : NearestMosqueResource

    /**
     * The favourite of the row at position was changed; isFavorite is its new state.
     */
    data class SetFav(val position: Int, val isFavorite: Boolean) : NearestMosqueResource
}
