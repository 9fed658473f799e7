package com.dalvolin.service.models

import com.dalvolin.service.models.islamic_names.IslamicNameCategoriesResponse
import com.dalvolin.service.models.islamic_names.IslamicNameHomeResponse
import com.dalvolin.service.network.response.eidjamat.EidJamatListResponse
import com.dalvolin.service.network.response.islamicname.Data

sealed interface IslamicNameResource {

    data class eidJamatList(val data: List<EidJamatListResponse.Data>) : IslamicNameResource

    data class favNames(val data: List<Data>?) : IslamicNameResource

    data class islamicNames(val data: List<Data>?) : IslamicNameResource

    data class islamicNamesCategories(
        val data: List<IslamicNameCategoriesResponse.Data>
    ) : IslamicNameResource

    data class islamicNamesPatch(val data: List<IslamicNameHomeResponse.Data>) : IslamicNameResource

    data class favDone(val favId: Int, val isFav: Boolean) : IslamicNameResource

    object favFailed : IslamicNameResource

    data class favremoved(val nameId: Int) : IslamicNameResource

    object favremovedFailed : IslamicNameResource
}
