/*
 * Covers hadith results: collection and chapter lists with nullable items, preview and favourite
 * responses, a favourite change at one list position, and a failed favourite update.
 */
package com.dalvolin.service.models

import com.dalvolin.service.network.response.hadith.preview.HadithPreviewResponse

sealed interface  HadithResource {

    data class hadithCollection(val data: List<com.dalvolin.service.network.response.hadith.DataX?>): HadithResource

    data class hadithChapterByCollection(val data: List<com.dalvolin.service.network.response.hadith.chapter.Data?>): HadithResource

    data class hadithPreview(val value: HadithPreviewResponse): HadithResource

    data class hadithFavData(val value: HadithPreviewResponse): HadithResource

    data class setFavHadith(val position: Int, val fav: Boolean): HadithResource

    /**
     * Carries no data, so observers cannot tell which item failed to update.
     */
    object updateFavFailed: HadithResource

}
