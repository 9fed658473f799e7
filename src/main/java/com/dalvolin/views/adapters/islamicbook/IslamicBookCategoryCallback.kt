/*
 * Lets a host receive the category that a user tapped.
 */
package com.dalvolin.views.adapters.islamicbook

import com.dalvolin.service.network.response.boyan.categoriespaging.Data

interface IslamicBookCategoryCallback {
    fun onCategoryClicked(data: Data)
}
