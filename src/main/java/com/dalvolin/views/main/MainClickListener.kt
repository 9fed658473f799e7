package com.dalvolin.views.main

import android.view.View
import com.dalvolin.R
import com.dalvolin.utils.hide

/** Shared click listener for MainActivity; [kind] selects the handler. */
class MainClickListener(@JvmField val target: MainActivity, @JvmField val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val activity = target
        when (kind) {
            0 -> {
                // The flag stays true while the dialog closes and navigation runs, so code reading
                // it during these steps keeps the card hidden. It is cleared afterwards.
                activity.isRamadanCardHidden = true
                val dialog = activity.dialog
                if (dialog != null) {
                    dialog.dismiss()
                }
                activity.navController.navigate(R.id.ramadan, null, null, null)
                activity.ramadanRemainCard.hide()
                activity.isRamadanCardHidden = false
            }

            1 -> {
            }

            2 -> {
            }

            3 -> {
                // With no search callback set, the click does nothing.
                val searchCallback = activity.searchCallback
                if (searchCallback != null) {
                    searchCallback.onSearchClicked()
                }
            }

            else -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
