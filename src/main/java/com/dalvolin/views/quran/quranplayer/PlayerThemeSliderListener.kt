/*
 * Reacts to font-size slider changes for one font: it shows the value as a percent on that font's
 * button, applies the size through the fragment, and saves it off the main thread. fromUser is
 * ignored, so changes made in code count too. Each font has a skip flag on the fragment; while it
 * is set, one change is swallowed and the flag is cleared, so one set flag skips exactly one
 * change.
 */
package com.dalvolin.views.quran.quranplayer

import androidx.lifecycle.lifecycleScope
import com.dalvolin.utils.formatPercent
import com.google.android.material.slider.Slider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// mode 0: default font, 1: Bangla font, other: English font
class PlayerThemeSliderListener(
    val fragment: PlayerThemeFragment,
    val mode:Int
):  Slider.OnChangeListener{
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        applyFontSize(slider,value)
    }

    fun applyFontSize(
        slider: Slider,
        value: Float,
    ) {
        if(mode == 0){
            if(!fragment.skipDefaultFont){
                // toInt truncates, so a value of 87.9 becomes the text 87% before formatPercent.
                fragment.defaultFontBtn.text = formatPercent("${value.toInt()}%")
                fragment.updateFontSize(
                    value,
                    isDefault = true
                )
                // The save runs on Dispatchers.Default within lifecycleScope, so it is cancelled
                // if that lifecycle ends before it runs.
                fragment.lifecycleScope.launch(Dispatchers.Default) {
                    fragment.saveDefaultFontSize(value)
                }
            }else{
                fragment.skipDefaultFont=false
            }
        }else if(mode == 1){

            if(!fragment.skipBanglaDefaultFont){
                fragment.banglaDefaultFontBtn.text = formatPercent("${value.toInt()}%")
                fragment.updateFontSize(
                    value,
                    isBanglaFont = true
                )
                fragment.lifecycleScope.launch(Dispatchers.Default) {
                    fragment.saveBanglaDefaultFontSize(value)

                }
            }else{
                fragment.skipBanglaDefaultFont=false
            }
        }else{

            if(!fragment.skipEnglishDefaultFont){
                fragment.englishDefaultFontBtn.text = formatPercent("${value.toInt()}%")
                fragment.updateFontSize(
                    value,
                    isEnglishFont = true
                )
                fragment.lifecycleScope.launch(Dispatchers.Default) {
                    fragment.saveEnglishDefaultFontSize(value)

                }
            }else{
                fragment.skipEnglishDefaultFont=false
            }
        }

    }
}
