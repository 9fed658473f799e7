/*
 * Receives favourite toggles and share requests from hadith preview cards.
 */
package com.dalvolin.views.adapters.hadith

interface HadithPreviewCallback {
    fun onFavoriteChanged(holderPosition: Int, id: Int, isFavorite: Boolean)
    fun onShareRequested(itemData: String)
}
