/*
 * Reacts to a font-size slider by writing the value as a percent label in the drawer binding and
 * passing it to the view model on an IO coroutine. The index picks which of three size settings is
 * handled. A per-setting skip flag on AlQuranSettings, shared by every instance, lets exactly one
 * change pass with no effect.
 */
package com.dalvolin.views.quran

import android.util.Log
import androidx.lifecycle.LifecycleCoroutineScope
import com.dalvolin.databinding.LayoutQuranNavDrawerBinding
import com.dalvolin.utils.formatPercent
import com.dalvolin.viewmodels.quran.quranplayer.PlayerControlViewModel
import com.google.android.material.slider.Slider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AlQuranSettingsSliderListener(private val binding: LayoutQuranNavDrawerBinding, private val lifecycleScope: LifecycleCoroutineScope, private val viewModel: PlayerControlViewModel, private val index: Int)
    : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        // fromUser is ignored, so a value set from code is handled exactly like a drag unless its
        // skip flag is set.
        applySliderValue(slider, value)
    }

    fun applySliderValue(slider: Slider, value: Float) {
        when(index){
            0->{
                // A set flag consumes this change: the label and the view model stay untouched,
                // and the flag is cleared so the following change applies normally.
                if(!AlQuranSettings.skipNextSize){
                    // toInt truncates, so 112.7 becomes "112%" before formatting.
                    binding.sizeValueText.text = "${value.toInt()}%".formatPercent()
                    lifecycleScope.launch(Dispatchers.IO) {
                        viewModel.setFontSize(value)
                    }
                } else {
                    AlQuranSettings.skipNextSize = false
                }
            }
            1->{
                if(!AlQuranSettings.skipNextBangla){
                    binding.banglaValueText.text = "${value.toInt()}%".formatPercent()
                    Log.e("FontSlider", "bangla")
                    lifecycleScope.launch(Dispatchers.IO) {
                        viewModel.setBanglaFontSize(value)
                    }
                } else {
                    AlQuranSettings.skipNextBangla = false
                }
            }

            else -> {
                if(!AlQuranSettings.skipNextEnglish){
                    binding.englishValueText.text = "${value.toInt()}%".formatPercent()
                    Log.e("FontSlider", "english")
                    lifecycleScope.launch(Dispatchers.IO) {
                        viewModel.setEnglishFontSize(value)
                    }
                } else {
                    AlQuranSettings.skipNextEnglish = false
                }
            }
        }
    }
}
