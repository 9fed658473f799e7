/*
 * Handles taps on the tasbeeh screen, with the integer action choosing what a tap does. Every
 * branch works on one shared Tasbeeh object, reading or changing its position, counter and
 * callback. The navigation and edit branches fetch the callback from CallBackProvider and store it
 * on the Tasbeeh, where the count branch later reads it.
 */
package com.dalvolin.views.dashboard.patch

import android.view.View
import com.dalvolin.service.callback.TasbeehCallback
import com.dalvolin.service.libs.media3.AudioManager
import com.dalvolin.utils.singleton.CallBackProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Actions 0 to 3 select fixed branches, and any other value falls through to the title-edit
 * branch.
 */
class TasbeehClickListener(
    private val tasbeeh: Tasbeeh, private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            // Count tap: optional background effect, then report the current count
            0 -> {

                if (tasbeeh.userPref?.countEffectEnabled == true)
                    // The effect runs in a new IO coroutine that is not awaited, so the count is
                    // reported below without waiting for it.
                    CoroutineScope(Dispatchers.IO).launch {
                        tasbeeh.runCountEffect()
                    }

                // Nothing is reported when entity is null.
                tasbeeh.entity?.apply {
                    tasbeeh.callback?.onTasbeehSaved(
                        tasbeeh.count, this, tasbeeh.title
                    )
                }
            }

            // Play the audio of the selected tasbeeh
            1 -> {
                // The title comes from the list entry at the current position, cast to the
                // database entity type.
                val title =
                    (tasbeeh.items[tasbeeh.position] as com.dalvolin.service.database.entity.Tasbeeh).title

                AudioManager.play(
                    tasbeeh.context,
                    title,
                    0,
                    2
                )
            }

            // Previous tasbeeh, wrapping around to the last one
            2 -> {

                // The callback is fetched again on each tap. If it is not a TasbeehCallback, the
                // field becomes null, the block is skipped and the position stays unchanged.
                tasbeeh.callback =
                    (CallBackProvider.callback as? TasbeehCallback)

                tasbeeh.callback?.apply {

                    // With 5 items, position 0 wraps to 4, while position 3 becomes 2.
                    if (tasbeeh.position == 0)
                        tasbeeh.position = tasbeeh.items.size - 1
                    else
                        tasbeeh.position--

                    tasbeeh.counter = 0
                    // The counter is already reset, so listeners see the new position with a zero
                    // count before the view is refreshed.
                    onCountChanged(tasbeeh.position, tasbeeh.title)
                    tasbeeh.refresh()
                }
            }

            // Next tasbeeh, wrapping around to the first one
            3 -> {

                tasbeeh.callback =
                    (CallBackProvider.callback as? TasbeehCallback)

                tasbeeh.callback?.apply {
                    // With 5 items, position 4 wraps to 0.
                    if (tasbeeh.position == (tasbeeh.items.size - 1))
                        tasbeeh.position = 0
                    else
                        tasbeeh.position++

                    tasbeeh.counter = 0
                    onCountChanged(tasbeeh.position, tasbeeh.title)
                    tasbeeh.refresh()
                }
            }

            else -> {

                tasbeeh.callback =
                    (CallBackProvider.callback as? TasbeehCallback)

                tasbeeh.callback?.apply {
                    // Both strings are read from the edit fields at the moment of the tap.
                    val title = tasbeeh.titleEdit.text.toString()
                    val subTitle = tasbeeh.subtitleEdit.text.toString()
                    onTitleChanged(title, subTitle)
                }
            }
        }
    }

}
