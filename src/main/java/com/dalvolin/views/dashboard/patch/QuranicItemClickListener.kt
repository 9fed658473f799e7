/*
 * Click listener for a Quranic dashboard item that forwards the bound item and its content type to
 * the owner's callback. Each branch of the mode switch, 0 through 7 and the fallback, makes the
 * same onItemPatched call, so the result never depends on mode. If the owner has no callback, the
 * call is skipped and the click does nothing.
 */
package com.dalvolin.views.dashboard.patch

import android.view.View
import com.dalvolin.service.network.response.dashboard.Item

class QuranicItemClickListener(
    private val owner: QuranicItem,
    private val data: Item,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                owner.callback?.onItemPatched(
                    data,
                    data.contentType
                )
            }

            1 -> {
                owner.callback?.onItemPatched(
                    data,
                    data.contentType
                )
            }

            2 -> {
                owner.callback?.onItemPatched(
                    data,
                    data.contentType
                )
            }

            3 -> {
                owner.callback?.onItemPatched(
                    data,
                    data.contentType
                )
            }

            4 -> {
                owner.callback?.onItemPatched(
                    data,
                    data.contentType
                )
            }

            5 -> {
                owner.callback?.onItemPatched(
                    data,
                    data.contentType
                )
            }

            6 -> {
                owner.callback?.onItemPatched(
                    data,
                    data.contentType
                )
            }

            7 -> {
                owner.callback?.onItemPatched(
                    data,
                    data.contentType
                )
            }

            else -> {
                // Modes outside 0 to 7, including negative values, land here and still forward the
                // item with its content type.
                owner.callback?.onItemPatched(
                    data,
                    data.contentType
                )
            }
        }
    }
}
