/*
 * Listener that receives the Data item of a juz when one is selected.
 */
package com.dalvolin.views.adapters.quran

import com.dalvolin.service.network.response.quran.qurangm.paralist.Data

interface JuzCallback {
    fun onJuzSelected(data: Data)
}
