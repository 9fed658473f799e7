/*
 * Shows one switch that turns the translation on or off in the player settings. onCreateView hands
 * the switch to an EducationVideoCheckedListener with code 4. onViewCreated reads the settings in
 * a coroutine and sets the switch to the stored bnMeaning value. onTranslationToggled stores a new
 * choice through applyOption2.
 */
package com.dalvolin.views.quran.quranplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dalvolin.R
import com.dalvolin.viewmodels.quran.quranplayer.PlayerControlViewModel
import com.dalvolin.views.islamiceducationvideo.EducationVideoCheckedListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Player page with the translation switch.
 */
@AndroidEntryPoint
class PlayerTranslationFragment : Hilt_PlayerTranslationFragment() {

    val playerControlViewModel: PlayerControlViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_player_translation, container, false)
        layout.findViewById<SwitchCompat>(R.id.translationSwitch)
            .setOnCheckedChangeListener(EducationVideoCheckedListener(this, 4))
        return layout
    }

    /** The switch starts at the saved choice. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setting isChecked from code fires the checked listener registered in onCreateView
        // whenever the value differs, so that listener also runs for the loaded value.
        lifecycleScope.launch { view.findViewById<SwitchCompat>(R.id.translationSwitch).isChecked = playerControlViewModel.getSettings().bnMeaning }
    }

    /** Saves whether the translation is shown with the ayat. */
    fun onTranslationToggled(isChecked: Boolean) {
        // The save runs in the fragment's lifecycleScope, so it is cancelled if the fragment is
        // destroyed first.
        lifecycleScope.launch { playerControlViewModel.applyOption2(isChecked) }
    }
}
