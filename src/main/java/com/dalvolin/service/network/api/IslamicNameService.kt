/*
 * Browsing goes from the home patch to the categories, then to names overall or by category.
 * Favourites need the token, and the Eid congregation list comes from the same API.
 */
package com.dalvolin.service.network.api

import com.dalvolin.service.models.islamic_names.IslamicNameCategoriesResponse
import com.dalvolin.service.models.islamic_names.IslamicNameHomeResponse
import com.dalvolin.service.network.AuthCheckAnnot
import com.dalvolin.service.network.response.common.BasicResponse
import com.dalvolin.service.network.response.eidjamat.EidJamatListResponse
import com.dalvolin.service.network.response.islamicname.IslamicNameResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Islamic names and Eid congregations on the main API. Paths are relative; bodies are JSON text.
 */
interface IslamicNameService {

    /**
     * The home patch and the category list each have their own response model from the models
     * package.
     */
    @POST("IslamicName/GetIslamicNamePatch")
    suspend fun getNamesHomePatch(@Body jsonString: RequestBody): IslamicNameHomeResponse

    @POST("IslamicName/GetIslamicNameCategories")
    suspend fun getNamesCats(@Body jsonString: RequestBody): IslamicNameCategoriesResponse

    @POST("IslamicName/GetIslamicNames")
    suspend fun getNames(@Body jsonString: RequestBody): IslamicNameResponse

    /**
     * Shares IslamicNameResponse with getNames and with the favourites list below.
     */
    @POST("IslamicName/GetIslamicNamesByCategory")
    suspend fun getNamesByCatId(@Body jsonString: RequestBody): IslamicNameResponse

    @AuthCheckAnnot
    @POST("IslamicName/GetFavoriteNames")
    suspend fun getFavNames(@Body jsonString: RequestBody): IslamicNameResponse

    /**
     * Posts only to AddFavoriteName. Removal goes through removeFavName below, and both reply with
     * a bare BasicResponse.
     */
    @AuthCheckAnnot
    @POST("IslamicName/AddFavoriteName")
    suspend fun modifyFavNames(@Body jsonString: RequestBody): BasicResponse

    @AuthCheckAnnot
    @POST("IslamicName/RemoveFavoriteName")
    suspend fun removeFavName(@Body jsonString: RequestBody): BasicResponse

    /**
     * The Eid congregation list needs no token and has its own response type.
     */
    @POST("EidJamat/GetEidJamatList")
    suspend fun getEidJamatList(@Body jsonString: RequestBody): EidJamatListResponse
}
