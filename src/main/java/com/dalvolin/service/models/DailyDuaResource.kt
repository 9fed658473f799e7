/*
 * Lists daily dua results as a closed set: category, by-category and dashboard lists with nullable
 * items, favourite and today lists with non-null items, and a favourite toggle.
 */
package com.dalvolin.service.models

sealed interface DailyDuaResource {

    data class duaALlCategory(
        val data: List<com.dalvolin.service.network.response.dailydua.alldua.Data?>
    ): DailyDuaResource

    data class duaPreview(
        val data: List<com.dalvolin.service.network.response.dailydua.duabycategory.Data?>
    ): DailyDuaResource

    data class DuaALlPatch(
        val data: List<com.dalvolin.service.network.response.dashboard.Data?>
    ): DailyDuaResource

    data class favDuaList(val data: List<com.dalvolin.service.network.response.dailydua.favdua.Data>): DailyDuaResource

    /**
     * Carries only the list position and the new favourite flag, not the item itself.
     */
    data class setFavDua(val position: Int, val fav: Boolean): DailyDuaResource

    data class todayDuaList(val data: List<com.dalvolin.service.network.response.dailydua.todaydua.Data>): DailyDuaResource
}
