/*
 * Lets the user set three player font sizes with sliders, previews each size on one sample text,
 * and stores the size through PlayerControlViewModel. onCreateView binds the labels and registers
 * one PlayerThemeSliderListener per slider, with index 0, 1 or 2. onViewCreated then reads the
 * saved settings and moves the labels and sliders to them. The skip flags are public so those
 * listeners can read them, and each flag is raised just before its slider is moved from code.
 */
package com.dalvolin.views.quran.quranplayer

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.dalvolin.R
import com.dalvolin.viewmodels.quran.quranplayer.PlayerControlViewModel
import com.google.android.material.slider.Slider
import dagger.hilt.android.AndroidEntryPoint
import androidx.lifecycle.lifecycleScope
import com.dalvolin.utils.formatPercent
import kotlinx.coroutines.launch

/**
 * Player page with the three font-size sliders (default, Bangla, English); each shows its value in
 * percent and is saved in the background.
 */
@AndroidEntryPoint
class PlayerThemeFragment : Hilt_PlayerThemeFragment() {

    /**
     * viewModels() scopes this to the fragment, so each instance gets its own
     * PlayerControlViewModel.
     */
    val playerControlViewModel: PlayerControlViewModel by viewModels()

    /** One-shot flags: a slider value set from code skips one listener call. */
    var skipDefaultFont = false
    var skipBanglaDefaultFont = false
    var skipEnglishDefaultFont = false

    /**
     * Labels that show each size in percent; they are lateinit, so onCreateView must set them
     * before anything reads them.
     */
    lateinit var defaultFontBtn: TextView
    lateinit var banglaDefaultFontBtn: TextView
    lateinit var englishDefaultFontBtn: TextView
    private lateinit var sampleText: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_player_theme, container, false)
        defaultFontBtn = layout.findViewById(R.id.defaultFontBtn)
        banglaDefaultFontBtn = layout.findViewById(R.id.banglaDefaultFontBtn)
        englishDefaultFontBtn = layout.findViewById(R.id.englishDefaultFontBtn)
        sampleText = layout.findViewById(R.id.sampleText)
        // Indexes 0, 1 and 2 tie the sliders to the default, Bangla and English sizes, the same
        // order the saved values are listed in onViewCreated.
        layout.findViewById<Slider>(R.id.defaultFontSlider).addOnChangeListener(PlayerThemeSliderListener(this, 0))
        layout.findViewById<Slider>(R.id.banglaFontSlider).addOnChangeListener(PlayerThemeSliderListener(this, 1))
        layout.findViewById<Slider>(R.id.englishFontSlider).addOnChangeListener(PlayerThemeSliderListener(this, 2))
        return layout
    }

    /** The sliders and labels start at the saved sizes; a slider set from code skips its one save. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getSettings suspends, so the read runs in a coroutine; the labels and sliders keep their
        // layout values until it returns.
        lifecycleScope.launch {
            val saved = playerControlViewModel.getSettings()
            val values = listOf(saved.themeFontSize, saved.translationFontSize, saved.englishFontSize)
            // For example, a saved 37.8 becomes the text 37%, because toInt truncates; that text
            // is then passed through formatPercent.
            listOf(defaultFontBtn, banglaDefaultFontBtn, englishDefaultFontBtn).forEachIndexed { i, label -> label.text = formatPercent("${values[i].toInt()}%") }
            val sliders = listOf(R.id.defaultFontSlider, R.id.banglaFontSlider, R.id.englishFontSlider).map { view.findViewById<Slider>(it) }
            // The flag is raised only when the value really changes, because a Material Slider
            // notifies its listeners only on a change. A raised flag with no notification would
            // stay up until the next real move. A saved size outside the slider's range makes the
            // Slider throw when it validates its values.
            if (sliders[0].value != values[0]) { skipDefaultFont = true; sliders[0].value = values[0] }
            if (sliders[1].value != values[1]) { skipBanglaDefaultFont = true; sliders[1].value = values[1] }
            if (sliders[2].value != values[2]) { skipEnglishDefaultFont = true; sliders[2].value = values[2] }
        }
    }

    /** Shows [value] (0-100 %) on the sample text: 0 % is the base size, 100 % twice it. */
    fun updateFontSize(value: Float, isDefault: Boolean = false, isBanglaFont: Boolean = false, isEnglishFont: Boolean = false) {
        // Bangla wins if both language flags are true, and with neither set the Arabic base is
        // used. For example, Bangla at 50 % gives 16 × 1.5 = 24 sp, and the default slider at 0 %
        // gives 22 sp.
        val base = when {
            isBanglaFont -> BANGLA_BASE_SP
            isEnglishFont -> ENGLISH_BASE_SP
            else -> ARABIC_BASE_SP
        }
        // Sizes are in sp, so the user's system font scale multiplies the result.
        sampleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, base * (1 + value / 100f))
    }

    /**
     * These are suspend functions, so a caller needs a coroutine; each value goes to the view
     * model exactly as the slider reported it.
     */
    suspend fun saveDefaultFontSize(value: Float) = playerControlViewModel.setFontSize(value)

    suspend fun saveBanglaDefaultFontSize(value: Float) = playerControlViewModel.setBanglaFontSize(value)

    suspend fun saveEnglishDefaultFontSize(value: Float) = playerControlViewModel.setEnglishFontSize(value)

    companion object {
        private const val ARABIC_BASE_SP = 22f
        private const val BANGLA_BASE_SP = 16f
        private const val ENGLISH_BASE_SP = 16f
    }
}
