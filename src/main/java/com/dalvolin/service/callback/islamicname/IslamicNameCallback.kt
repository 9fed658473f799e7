/*
 * Reports which IslamicNameHomeResponse.Data.Item name entry was selected.
 */
package com.dalvolin.service.callback.islamicname

import com.dalvolin.service.models.islamic_names.IslamicNameHomeResponse

interface IslamicNameCallback {
    fun onIslamicNameSelected(item: IslamicNameHomeResponse.Data.Item)
}
