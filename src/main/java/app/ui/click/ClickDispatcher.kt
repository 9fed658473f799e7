/*
 * Routes clicks from many list adapters through one View.OnClickListener, choosing a branch by the
 * integer kind and casting owner and payload to the types that branch expects. Each branch reads a
 * callback from the adapter, or from the adapter carried by a view holder, and passes it the
 * clicked data: the payload itself, the entry at the holder's current position, or a value built
 * from the payload. In most branches owner is the adapter and payload the data, but kinds 4 and 15
 * reverse the pair and kinds 6 and 9 take a view holder as owner. If kind does not match the
 * runtime types, the cast throws ClassCastException when the view is clicked.
 */
package app.ui.click

import android.util.Log
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.doOnLayout
import com.dalvolin.service.callback.IslamiMasailCallback
import com.dalvolin.service.callback.common.BoyanCategoryCardListCallback
import com.dalvolin.service.callback.common.HorizontalCardListCallback
import com.dalvolin.service.models.islamicbook.BookDownloadPayload
import com.dalvolin.service.models.more.WidgetSelection
import com.dalvolin.service.models.quran.OptionList
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.service.network.response.hadith.DataX
import com.dalvolin.service.network.response.islamifazael.bycat.FazaelDataItem
import com.dalvolin.service.weakref.dashboard.DashboardPatchClass
import com.dalvolin.utils.formatDisplayText
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.CarouselAdapter
import com.dalvolin.views.adapters.ZakatSavedAdapter
import com.dalvolin.views.adapters.common.BasicCardListAdapter
import com.dalvolin.views.adapters.common.Common3DotMenuAdapter
import com.dalvolin.views.adapters.common.MaterialButtonHorizontalAdapter
import com.dalvolin.views.adapters.dailydua.DailyDuaPatchAdapter
import com.dalvolin.views.adapters.dailydua.DuaByCatAdapter
import com.dalvolin.views.adapters.dailydua.FavoriteDuaAdapter
import com.dalvolin.views.adapters.dailydua.TodayDuaAdapter
import com.dalvolin.views.adapters.dashboard.DashboardBillboardAdapter
import com.dalvolin.views.adapters.dashboard.DashboardPatchAdapter
import com.dalvolin.views.adapters.dashboard.FavoriteAdapter
import com.dalvolin.views.adapters.hadith.HadithChapterAdapter
import com.dalvolin.views.adapters.hadith.HadithCollectionAdapter
import com.dalvolin.views.adapters.hadith.HadithPreviewAdapter
import com.dalvolin.views.adapters.islamicbook.IslamicBookCategoryPagingAdapter
import com.dalvolin.views.adapters.islamicbook.IslamicBookItemAdapter
import com.dalvolin.views.adapters.islamicboyan.BoyanCategoryAdapter
import com.dalvolin.views.adapters.islamicboyan.BoyanScholarsAdapter
import com.dalvolin.views.adapters.islamicevents.IslamicEventsHomeAdapter
import com.dalvolin.views.adapters.islamicname.IslamicNameAdapter
import com.dalvolin.views.adapters.islamicname.IslamicNameCatAdapter
import com.dalvolin.views.adapters.islamicname.IslamicNameHomeAdapter
import com.dalvolin.views.adapters.islamicquiz.QuizOptionAdapter
import com.dalvolin.views.adapters.islamifazael.IslamiFazaelByCatAdapter
import com.dalvolin.views.adapters.islamifazael.IslamiFazaelListAdapter
import com.dalvolin.views.adapters.islamimasail.MasailQuestionCatAdapter
import com.dalvolin.views.adapters.more.WidgetSelectionAdapter
import com.dalvolin.views.dashboard.patch.Tasbeeh

/**
 * Holds only the three constructor values, so whoever creates it must pair each kind with the
 * owner and payload types its branch casts to.
 */
class ClickDispatcher(
    val kind: Int,
    val owner: Any,
    val payload: Any,
) : View.OnClickListener {
    /**
     * The clicked view is not read; the branch is fixed when the dispatcher is built.
     */
    override fun onClick(view: View) {
        when (kind) {
            // A null callback makes the click a no-op.
            0 -> with(owner as CarouselAdapter) {
                val binding = payload as Item
                this.callback?.onItemSelected(binding)
            }
            1 -> with(owner as ZakatSavedAdapter) {
                val binding = payload as com.dalvolin.service.network.response.zakat.Data
                callback.onZakatSavedClicked(binding)
            }
            // The holder's position is read when the click happens, so the item comes from where
            // the row sits in the adapter now, not where it was when bound.
            2 -> with(owner as BasicCardListAdapter) {
                val binding = payload as BasicCardListAdapter.ViewHolder
                val listener = callback
                listener?.onBasicCardSelected(items[binding.bindingAdapterPosition])
            }
            3 -> with(owner as Common3DotMenuAdapter<*>) {
                val binding = payload as OptionList

                // The adapter's tag is sent with the option so the receiver can tell which menu
                // raised it.
                callback?.onMenuOptionSelected(binding, tag)
            }
            // Here payload is the adapter and owner the view holder, the reverse of most branches.
            4 -> with(payload as MaterialButtonHorizontalAdapter) {
                val binding = owner as MaterialButtonHorizontalAdapter.ViewHolder
                val position = binding.bindingAdapterPosition

                // Clicking the button that is already selected does nothing: no rebind and no
                // callback. Example: selected 2, click row 5, so previous is 2, selectedPosition
                // becomes 5, rows 2 and 5 are rebound, and the callback gets 5.
                if (position != selectedPosition) {
                    val previous = selectedPosition

                    selectedPosition = binding.bindingAdapterPosition

                    if (previous != selectedPosition) {
                        // Rebinds the old row so it redraws in its unselected state.
                        notifyItemChanged(previous)
                    }
                    notifyItemChanged(selectedPosition)

                    callback?.onMaterialButtonSelected(binding.bindingAdapterPosition)
                }
            }
            5 -> with(owner as DailyDuaPatchAdapter) {
                val binding = payload as Item
                // The item's own contentType is sent as the second argument.
                callback?.onItemPatched(binding,binding.contentType)
            }
            // Owner is the view holder and payload its adapter, the reverse of kind 5.
            6 -> with(owner as DailyDuaPatchAdapter.ViewHolder) {
                val binding = payload as DailyDuaPatchAdapter

                // Reads the image's bitmap once the view has been laid out
                dailyDuaImg.doOnLayout {
                    val drawable = dailyDuaImg.drawable
                    // If the image has no drawable yet, no bitmap is sent.
                    if (drawable != null) {
                        val bitmap = drawable.toBitmap()
                        binding.callback?.onBitmapLoaded(bitmap)
                    }
                }
            }
            7 -> with(owner as DuaByCatAdapter) {
                val binding = payload as com.dalvolin.service.network.response.dailydua.duabycategory.Data
                callback.onDotMenuClicked(binding)
            }
            8 -> with(owner as FavoriteDuaAdapter) {
                val binding = payload as com.dalvolin.service.network.response.dailydua.favdua.Data
                callback.onDotMenuClicked(binding)
            }
            // Same bitmap hand-off as kind 6, but this adapter's callback is accessed without a
            // null check.
            9 -> with(owner as TodayDuaAdapter.ViewHolder) {
                val binding = payload as TodayDuaAdapter

                // Reads the banner's bitmap once the view has been laid out
                banner.doOnLayout {
                    val drawable = banner.drawable
                    if(drawable != null) {
                        val bitmap = drawable.toBitmap()
                        binding.callback.onBitmapLoaded(bitmap)
                    }
                }
            }
            10 -> with(owner as DashboardBillboardAdapter) {
                val binding = payload as Item
                callback?.onItemPatched(binding,binding.contentType)
            }
            11 -> with(owner as DashboardPatchAdapter) {
                val binding = payload as com.dalvolin.service.network.response.dashboard.Data
                val listener = callback
                if(listener != null) {
                    // Expects the patch data to hold at least one entry and uses only the first,
                    // cast to Item.
                    val item = binding.items[0] as Item
                    // The tasbeeh view is reached through a weak reference; if it is unset or has
                    // been collected, the count falls back to 0.
                    val tasbeeh = DashboardPatchClass.tasbeehRef?.get() as Tasbeeh?
                    val patchedItem = item.copy(count = tasbeeh?.tasbeehCount ?: 0)
                    // Sends the fixed type "tb" instead of the item's contentType.
                    listener.onItemPatched(patchedItem, "tb")
                }
            }
            12 -> with(owner as FavoriteAdapter) {
                val binding = payload as Item
                val listener = callback
                listener?.onItemPatched(binding, binding.contentType)
            }
            13 -> with(owner as HadithChapterAdapter) {
                val binding = payload as com.dalvolin.service.network.response.hadith.chapter.Data
                // Passes three fields of the chapter rather than the whole object.
                callback.onChapterSelected(binding.chapterNo, binding.bookId, binding.name)
            }
            14 -> with(owner as HadithCollectionAdapter) {
                val binding = payload as DataX
                callback.onCollectionSelected(binding.id, binding.name, binding.title)
            }
            // Payload is the adapter and owner the hadith preview, the reverse of most branches.
            15 -> with(payload as HadithPreviewAdapter) {
                val binding = owner as com.dalvolin.service.network.response.hadith.preview.Data

                // Joins the formatted Arabic text, a blank line, the formatted translation and a
                // trailing blank line into one shareable string.
                val hadithText = StringBuilder()
                    .append(binding.hadithArabicText.formatDisplayText())
                    .append("\n\n")
                    .append(binding.hadithText.formatDisplayText())
                    .append("\n\n")
                    .toString()

                callback.onShareRequested(hadithText)
            }
            16 -> with(owner as IslamicBookCategoryPagingAdapter) {
                val binding = payload as com.dalvolin.service.network.response.boyan.categoriespaging.Data
                callback.onCategoryClicked(binding)
            }
            // Kinds 17 and 18 share this adapter: 17 reports an action on an existing download
            // payload, 18 starts a new download.
            17 -> with(owner as IslamicBookItemAdapter) {
                val binding = payload as BookDownloadPayload
                callback.onBookAction(binding.id, binding.position, binding.fileName, binding.isCancelled)
            }
            18 -> with(owner as IslamicBookItemAdapter) {
                val binding = payload as com.dalvolin.service.network.response.islamicbook.Data
                // The file name is built from the id, so id 42 gives "42.pdf".
                callback.downloadBook(binding.id, "${binding.id}.pdf", binding.contenturl)
            }
            19 -> with(owner as BoyanCategoryAdapter) {
                val binding = payload as Item

                var fragment: BoyanCategoryCardListCallback? = null
                // The listener is resolved at click time from the shared provider rather than
                // taken from the adapter.
                val current = CallBackProvider.currentCallBack

                if (current != null && current is BoyanCategoryCardListCallback)
                    fragment = current

                // Overwrites the adapter's callback, setting it to null when the current callback
                // is not a BoyanCategoryCardListCallback, in which case the click is ignored.
                callback = fragment

                fragment?.onBoyanCategoryCardClicked(binding)
            }
            20 -> with(owner as BoyanScholarsAdapter) {
                val binding = payload as Item

                var fragment: HorizontalCardListCallback? = null

                // Same click-time lookup as kind 19, with HorizontalCardListCallback as the
                // required type.
                val current = CallBackProvider.currentCallBack
                if (current != null && current is HorizontalCardListCallback)
                    fragment = current

                callback = fragment

                // A plain click is reported through the long-click method of the callback.
                fragment?.onHorizontalCardLongClicked(binding)
            }
            21 -> with(owner as IslamicEventsHomeAdapter) {
                val binding = payload as IslamicEventsHomeAdapter.ViewHolder
                val listener = callback

                // Logs the callback, or "null", at error level before forwarding.
                Log.e("IEEVENT",listener.toString())

                // The event at the holder's current position is forwarded.
                listener?.onIslamicEventSelected(eventList[binding.bindingAdapterPosition])
            }
            22 -> with(owner as IslamicNameAdapter) {
                val binding = payload as com.dalvolin.service.network.response.islamicname.Data

                // Forwards the name, meaning and Arabic form as separate values.
                callback.onIslamicNameClicked(binding.name,binding.meaning,binding.nameinarabic)
            }
            23 -> with(owner as IslamicNameCatAdapter) {
                val binding = payload as IslamicNameCatAdapter.ViewHolder
                val listener = callback

                if(listener != null) {
                    // Position is taken when the click happens and used to index the adapter's
                    // category list.
                    val position = binding.bindingAdapterPosition
                    listener.onIslamicNameCategorySelected(categories[position])
                }
            }
            24 -> with(owner as IslamicNameHomeAdapter) {
                val binding = payload as IslamicNameHomeAdapter.ViewHolder
                val listener = callback
                if(listener != null) {
                    val position = binding.bindingAdapterPosition
                    // Same click-time position lookup as kind 23, into the adapter's items list.
                    listener.onIslamicNameSelected(items[position])
                }
            }
            25 -> with(owner as QuizOptionAdapter) {
                // Delegates to the adapter's own click control instead of a callback, passing the
                // clicked option.
                quizOptionClickControl.onClick(payload as com.dalvolin.service.network.response.islamicquiz.QuizQuestionListResponse.Data.Option)
            }
            26 -> with(owner as IslamiFazaelByCatAdapter) {
                val binding = payload as FazaelDataItem
                callback?.onFazaelItemClick(binding)
            }
            27 -> with(owner as IslamiFazaelListAdapter) {
                val binding = payload as com.dalvolin.service.network.response.islamifazael.Data
                val listener = callback
                // A null callback makes the click a no-op.
                listener?.onFazaelLoaded(binding)
            }
            28 -> with(owner as MasailQuestionCatAdapter) {
                val binding = payload as com.dalvolin.service.network.response.islamimasail.catlist.Data
                var listener: IslamiMasailCallback? = null

                // Same click-time lookup as kinds 19 and 20, requiring an IslamiMasailCallback.
                val current = CallBackProvider.currentCallBack
                if (current != null && current is IslamiMasailCallback) {
                    listener = current
                }

                // The adapter's callback is replaced on every click, becoming null if the current
                // callback has another type.
                callback = listener
                listener?.onCategorySelected(binding)
            }
            else -> with(owner as WidgetSelectionAdapter) {
                // Any kind not matched above, including negative values, lands in this widget
                // selection branch.
                val binding = payload as WidgetSelection
                callback?.onWidgetSelected(binding)
            }
        }
    }
}
