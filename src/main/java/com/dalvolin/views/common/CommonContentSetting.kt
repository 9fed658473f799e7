package com.dalvolin.views.common

import androidx.appcompat.app.AlertDialog
import com.dalvolin.service.models.common.ContentSetting
import com.dalvolin.views.adapters.quran.quranplayer.PlayerCommonSelectionList
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The content-setting dialog (Arabic font, font sizes) shared by the content screens: the one
 * dialog open, its builder, the font list and the settings it shows.
 */
object CommonContentSetting {
    var dialog: AlertDialog? = null
    lateinit var materialAlertDialogBuilder1: MaterialAlertDialogBuilder
    var arabicFontCommonSelectionList: PlayerCommonSelectionList? = null
    var contentSetting: ContentSetting? = null
}
