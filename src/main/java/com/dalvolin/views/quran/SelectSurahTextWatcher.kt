package com.dalvolin.views.quran

import android.text.Editable
import android.text.TextWatcher

/**
 * Search box of the surah picker: each edit filters the picker's list by the typed text.
 */
fun dialogSelectSurah(fragment: AlQuranFragment): TextWatcher = object : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        fragment.selectSurahAdapter.filter(s?.toString()?.trim() ?: "")
    }
}
