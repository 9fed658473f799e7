/*
 * Routes a checked-state change to one of several fragments chosen by kind. Kinds 0, 1 and 3 copy
 * the checked state into the fragment's video manager autoplay flag. Kind 2 records the location
 * choice on the parent onboarding fragment, then either requests location permissions or restores
 * the description text. Kind 4 forwards to the translation toggle. Any other kind does nothing.
 */
package com.dalvolin.views.islamiceducationvideo

import android.Manifest
import android.widget.CompoundButton
import com.dalvolin.R
import com.dalvolin.views.khatamquran.KhatamEQuranVideoFragment
import com.dalvolin.views.onboarding.BoardingTwoFragment
import com.dalvolin.views.onboarding.OnboardingFragment
import com.dalvolin.views.podcast.OfflinePodcastDetailsFragment
import com.dalvolin.views.quran.quranplayer.PlayerTranslationFragment
import com.google.android.material.chip.Chip

class EducationVideoCheckedListener(
    val target: Any,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val f = target as EducationVideoFragment
                f.exoVideoManager.setAutoPLay = isChecked
            }
            1 -> {
                val f = target as KhatamEQuranVideoFragment
                f.exoVideoManager.setAutoPLay = isChecked
            }
            2 -> {
                val f = target as BoardingTwoFragment
                (f.parentFragment as OnboardingFragment?)?.locationEnabled = isChecked
                if (isChecked) {
                    // Requests fine and coarse location together in one launch.
                    f.permissionLauncher.launch(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        )
                    )
                } else if (!isChecked) {
                    // Unchecking only resets the explanatory text. It does not touch permissions
                    // already granted.
                    f.locationText.text = f.localContext.getString(R.string.onboarding_location_description)
                }
            }
            3 -> {
                val f = target as OfflinePodcastDetailsFragment
                f.exoVideoManager.setAutoPLay = isChecked
            }
            // Only the checked flag is passed on, and buttonView is not read in any active branch.
            4 -> (target as PlayerTranslationFragment)
                .onTranslationToggled(isChecked)
            // left out: reaches Material Chip internals (see README)
            // else -> {
            //     val chip = target as Chip
            //     // Either listener may be null. The first receives the chip, and the second
            //     // receives the original button.
            //     chip.w?.onCheckedChanged(chip, isChecked)
            //     chip.v?.onCheckedChanged(buttonView, isChecked)
            // }
        }
    }
}
