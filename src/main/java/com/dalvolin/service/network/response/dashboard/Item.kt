package com.dalvolin.service.network.response.dashboard

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One card of a patch. contentType names the card kind; every value defaults, so a key the server
 * leaves out keeps its default.
 */
@Keep
data class Item(
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("ContentType")
    val contentType: String = "",
    @SerializedName("Title")
    val title: String = "",
    @SerializedName("Text")
    val text: String = "",
    @SerializedName("ArabicText")
    val arabicText: String = "",
    @SerializedName("TextInArabic")
    val textInArabic: String = "",
    @SerializedName("Pronunciation")
    val pronunciation: String = "",
    @SerializedName("Meaning")
    val meaning: String = "",
    @SerializedName("Reference")
    val reference: String = "",
    @SerializedName("MText")
    val mText: String? = null,
    @SerializedName("imageurl1")
    val imageurl1: String = "",
    @SerializedName("imageurl2")
    val imageurl2: String = "",
    @SerializedName("contentBaseUrl")
    val contentBaseUrl: String = "",
    @SerializedName("CategoryId")
    val categoryId: Int = 0,
    @SerializedName("SubCategoryId")
    val subCategoryId: Int = 0,
    @SerializedName("DuaId")
    val duaId: Int = 0,
    @SerializedName("SurahId")
    val surahId: Int = 0,
    @SerializedName("VerseId")
    val verseId: Int = 0,
    @SerializedName("VerseKey")
    val verseKey: String = "",
    @SerializedName("ECount")
    val eCount: Int = 0,
    @SerializedName("Count")
    val count: Int = 0,
    @SerializedName("FeatureName")
    val featureName: String = "",
    @SerializedName("FeatureSize")
    val featureSize: String = "",
    @SerializedName("FeatureButton")
    val featureButton: String? = null,
    @SerializedName("ItemTitle")
    val itemTitle: String? = null,
    @SerializedName("ItemSubTitle")
    val itemSubTitle: String? = null,
    @SerializedName("ItemMidContent")
    val itemMidContent: String? = null,
    @SerializedName("ItemBtnText")
    val itemBtnText: String? = null,
    @SerializedName("IsLive")
    val isLive: Boolean = false,
    @SerializedName("IsVideo")
    val isVideo: Boolean = false,
    @SerializedName("Language")
    val language: String? = null,
    // set by the screen, not sent by the server
    var isExpanded: Boolean = false
) : Serializable
