/*
 * Builds JSON request bodies and sends them through DeenService, choosing the endpoint from a type
 * string. Every branch wraps body building and the service call in apiCall, inherited from the
 * ApiCall interface, so each result comes back as an ApiResource. A type string that no branch
 * matches returns null without making any request. patchPrayerLearningSubCat follows the same
 * pattern for one type.
 */
package com.dalvolin.service.repository

import com.dalvolin.service.network.ApiCall
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.network.api.DeenService
import com.dalvolin.service.network.response.common.subcatcardlist.SubCatResponse
import com.dalvolin.service.network.response.dashboard.DashboardResponse
import com.dalvolin.utils.jsonMediaType
import javax.inject.Inject
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * DeenService comes in through constructor injection, and the class holds no other state, so calls
 * do not depend on each other's order.
 */
class SubCatCardListRepository @Inject constructor(
    private val  deenService: DeenService
):ApiCall {

    /**
     * Seven exact, case-sensitive strings are matched, so "fivepillars" falls to else and returns
     * null. The type only picks the endpoint; language and appCategoryId are sent unchanged.
     */
    suspend fun fetchSubCatCards(language:String,type:String,appCategoryId:Int): ApiResource<SubCatResponse>? = when(type){
        "FivePillars" -> {
            apiCall {
                // The first four branches use the capitalized keys Language and Category. Later
                // branches use other casings, so copying a body between branches changes the JSON
                // field names.
                val jsonObject = JSONObject().apply {
                    put("Language",language)
                    put("Category",appCategoryId)
                }
                // Every branch serializes the object the same way, tagging the body with
                // jsonMediaType.
                val requestBody = jsonObject.toString().toRequestBody(jsonMediaType)
                deenService.getPillarsOfIslamCategorized(requestBody)
            }
        }
        "QurbaniSubCat" -> {
            apiCall {
                val jsonObject = JSONObject().apply {
                    put("Language",language)
                    put("Category",appCategoryId)
                }
                val requestBody = jsonObject.toString().toRequestBody(jsonMediaType)
                deenService.getQurbaniTopicsByCategory(requestBody)
            }
        }
        "IslamicEvent" -> {
            apiCall {
                val jsonObject = JSONObject().apply {
                    put("Language",language)
                    put("Category",appCategoryId)
                }
                val requestBody = jsonObject.toString().toRequestBody(jsonMediaType)
                deenService.getIslamicEventListCategorized(requestBody)
            }
        }
        "HajjGuide" -> {
            apiCall {
                val jsonObject = JSONObject().apply {
                    put("Language",language)
                    put("Category",appCategoryId)
                }
                val requestBody = jsonObject.toString().toRequestBody(jsonMediaType)
                deenService.getHajjGuideSubCatList(requestBody)
            }
        }
        "HajjSubCat" -> {
            apiCall {
                // This branch mixes casing, with a capitalized Category and a lowercase language.
                val jsonObject = JSONObject().apply {
                    put("Category",appCategoryId)
                    put("language",language)
                }
                val requestBody = jsonObject.toString().toRequestBody(jsonMediaType)
                deenService.getHajjMenuSubCatList(requestBody)
            }
        }

        "PrayerLearning" -> apiCall {
            // Both prayer branches send only lowercase keys.
            val jsonObject = JSONObject().apply {
                put("language", language)
                put("category", appCategoryId)
            }
            val requestBody = jsonObject.toString().toRequestBody(jsonMediaType)
            deenService.getPrayerTopicByCategory(requestBody)
        }
        "PrayerLearningDetails" -> apiCall {
            val jsonObject = JSONObject().apply {
                put("language", language)
                put("category", appCategoryId)
            }
            val requestBody = jsonObject.toString().toRequestBody(jsonMediaType)
            deenService.getPrayerCapsule(requestBody)
        }
        else -> null
    }

    /**
     * Only "PrayerLearning" builds a request, and any other type returns null. The device is fixed
     * to android, and item goes under the capitalized key Item while language stays lowercase.
     */
    suspend fun patchPrayerLearningSubCat(item:String,language: String,type: String): ApiResource<DashboardResponse>? = when(type){
        "PrayerLearning" -> apiCall {
            val jsonObject = JSONObject().apply {
                put("language",language)
                put("device","android")
                put("Item",item)
            }
            val requestBody = jsonObject.toString().toRequestBody(jsonMediaType)
            deenService.getPrayerLearningPatch(requestBody)
        }
        else -> null
    }


}
