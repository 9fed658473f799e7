/*
 * Reports which IslamicNameCategoriesResponse.Data category entry was selected.
 */
package com.dalvolin.service.callback.islamicname

import com.dalvolin.service.models.islamic_names.IslamicNameCategoriesResponse

interface IslamicNameCatCallback {
    fun onIslamicNameCategorySelected(data: IslamicNameCategoriesResponse.Data)
}
