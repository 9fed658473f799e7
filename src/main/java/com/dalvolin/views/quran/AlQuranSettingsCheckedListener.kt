/*
 * Routes a toggle change to one of four view-model option setters, chosen by the index given at
 * construction, and launches each call in the supplied lifecycle scope so it is cancelled with
 * that lifecycle.
 */
package com.dalvolin.views.quran

import android.widget.CompoundButton
import androidx.lifecycle.LifecycleCoroutineScope
import com.dalvolin.viewmodels.quran.quranplayer.PlayerControlViewModel
import kotlinx.coroutines.launch

class AlQuranSettingsCheckedListener(private val lifecycleScope: LifecycleCoroutineScope, private val viewModel: PlayerControlViewModel, private val index: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Indexes 0, 1 and 2 map to fixed setters; any other value, including a negative one,
        // falls through to applyOption7.
        when(index){

            0->lifecycleScope.launch { viewModel.applyOption1(isChecked) }

            1->lifecycleScope.launch { viewModel.applyOption2(isChecked) }

            2->lifecycleScope.launch { viewModel.applyOption6(isChecked) }

            else->lifecycleScope.launch { viewModel.applyOption7(isChecked) }
        }

    }
}
