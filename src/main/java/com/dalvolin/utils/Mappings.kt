package com.dalvolin.utils

import com.dalvolin.service.models.quran.quranplayer.PlayerCommonSelectionData
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.service.network.response.quran.qurangm.surahlist.Data

/** A dashboard surah item (name in mText, meaning, ayat count in eCount) as a surah list entry. */
fun Item.toSurahData(): Data = Data(
    id = surahId,
    surahId = surahId,
    surahName = mText ?: title,
    surahNameInArabic = arabicText,
    surahNameMeaning = meaning,
    totalAyat = eCount.toString(),
)

/** This item shown as a card: [title] on top, [titlearabic] in the middle, [subtitle] below. */
fun Item.toCardItem(titlearabic: String?, subtitle: String?, title: String?, featureButton: String?): Item =
    copy(itemTitle = title, itemMidContent = titlearabic, itemSubTitle = subtitle, itemBtnText = featureButton)

/** This item shown in a patch card, field by field in the card's order. */
fun Item.toPatchItem(title: String?, midContent: String?, buttonText: String?, subTitle: String?): Item =
    copy(itemTitle = title, itemMidContent = midContent, itemBtnText = buttonText, itemSubTitle = subTitle)

fun ArabicFont.toPlayerSelectionData(): PlayerCommonSelectionData =
    PlayerCommonSelectionData(id = fontId, title = name, isSelected = false, fontId = fontId)
