/*
 * Holds one entry with its title, text, Arabic text, pronunciation, image URL, language, category
 * and serial number.
 */
package com.dalvolin.service.network.response.hajjandumrah.subcat

import androidx.annotation.Keep

@Keep
data class Data(
    val CategoryID: Int,
    val Id: Int,
    val Text: String,
    val Title: String,
    val category: String,
    val imageurl: String,
    val language: String,
    val pronunciation: String,
    val serial: Int,
    val textinarabic: String
)
