/*
 * Forwards a row click to the adapter's callback with the stored position: mode 0 requests
 * deletion, and any other mode requests opening.
 */
package dorbevio

import android.view.View
import com.dalvolin.views.islamicbook.adapter.DownloadedBookAdapter

class DownloadedBookClickListener(
    private val adapter: DownloadedBookAdapter,
    private val position:Int,
    private val mode:Int)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 ->  adapter.callback.onBookDeleteClick(position)
            else ->  adapter.callback.onBookOpenClick(position)
        }


    }

}
