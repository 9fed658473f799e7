/*
 * Forwards a book click to the fragment held by CallBackProvider: mode 0 requests a download with
 * the id, reference and title, and other modes request opening with the id, title and featureName.
 */
package dorbevio

import android.view.View
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.islamicbook.adapter.IslamicBookHomeItemAdapter
import com.dalvolin.views.islamicbook.callback.IslamicBookHomeItemCallback

class IslamicBookHomeClickListener(
    private val adapter: IslamicBookHomeItemAdapter,
    private val book: Item,
    private val mode:Int)
    : View.OnClickListener{

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // Looked up again on every click; if the fragment does not implement the callback,
                // the safe cast gives null and the request is skipped.
                adapter.callback = CallBackProvider.fragment as? IslamicBookHomeItemCallback
                adapter.callback?.onBookDownloadRequested(book.id, book.reference, book.title)
            }
            else -> {
                adapter.callback = CallBackProvider.fragment as? IslamicBookHomeItemCallback
                adapter.callback?.onBookOpenRequested(book.id,book.title,book.featureName)
            }
        }
    }

}
