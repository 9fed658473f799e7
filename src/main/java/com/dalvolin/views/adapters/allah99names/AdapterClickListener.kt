/*
 * Routes click handling for many RecyclerView adapters, plus one font settings dialog, through a
 * single View.OnClickListener, choosing the behavior by the integer branch given at construction.
 * Each branch casts the untyped slots target, payload and extra to the adapter, view holder and
 * item types it expects, so callers must pass them in that branch's order, or a ClassCastException
 * is thrown at click time. Most branches read the holder's bindingAdapterPosition when the click
 * happens, update selection or expansion state kept on the adapter or the item, rebind the
 * affected rows and then forward the event to a callback stored on the adapter. Several branches
 * first reassign that callback from CallBackProvider.currentFragment. Branch 21 builds a dialog
 * whose state lives in static fields of CommonContentSetting, and every branch value not matched
 * from 0 to 21 falls through to the Islamic book home item handling.
 */
package com.dalvolin.views.adapters.allah99names

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.models.MenuModel
import com.dalvolin.service.models.more.LanguageData
import com.dalvolin.service.models.share.ColorList
import com.dalvolin.service.models.tasbeeh.CountCycle
import com.dalvolin.service.network.response.allah99name.Data
import com.dalvolin.service.network.response.common.CommonCardData
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.service.network.response.nearestmosque.Result
import com.dalvolin.service.network.response.quran.learning.digital_quran_class.quiz.Option
import com.dalvolin.service.network.response.quran.qurangm.ayat.Ayath
import com.dalvolin.service.callback.NearestMosqueCallback
import com.dalvolin.service.callback.islamicname.IslamicnameAlphabetCallback
import com.dalvolin.utils.getFontLists
import com.dalvolin.utils.hideView
import com.dalvolin.utils.setViewGone
import com.dalvolin.utils.setViewVisible
import com.dalvolin.utils.toPlayerSelectionData
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.common.CommonCardAdapter
import com.dalvolin.views.adapters.common.gridmenu.MenuAdapter
import com.dalvolin.views.adapters.dailydua.DuaByCatAdapter
import com.dalvolin.views.adapters.dailydua.FavoriteDuaAdapter
import com.dalvolin.views.adapters.hadith.HadithPreviewAdapter
import com.dalvolin.views.adapters.islamicbook.IslamicBookItemAdapter
import com.dalvolin.views.adapters.islamicname.IslamicNameAlphabetAdapter
import com.dalvolin.views.adapters.more.LanguageAdapter
import com.dalvolin.views.adapters.nearestmosque.FavNearestMosqueListAdapter
import com.dalvolin.views.adapters.nearestmosque.NearestMosqueAdapter
import com.dalvolin.views.adapters.quran.AlQuranAyatAdapter
import com.dalvolin.views.adapters.quran.OfflineDownloadListAdapter
import com.dalvolin.views.adapters.quran.learning.QuizMultipleChoiceAdapter
import com.dalvolin.views.adapters.quran.quranplayer.PlayerCommonSelectionList
import com.dalvolin.views.adapters.qurbani.QurbaniCommonContentAdapter
import com.dalvolin.views.adapters.share.BackgroundAdapter
import com.dalvolin.views.adapters.share.ColorListAdapter
import com.dalvolin.views.adapters.tasbeeh.TasbeehCountCycleAdapter
import com.dalvolin.views.common.CommonContentSetting
import com.dalvolin.views.islamicbook.adapter.IslamicBookHomeItemAdapter
import com.dalvolin.views.islamicbook.callback.IslamicBookHomeItemCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/**
 * The four constructor values never change, so the item reported on click is the one this listener
 * was created with, even if the holder has since been bound to other data and no new listener was
 * set.
 */
class AdapterClickListener(
    val branch: Int,
    val target: Any?,
    val payload: Any?,
    val extra: Any?
) : View.OnClickListener {

    /**
     * The clicked view argument is not read; everything comes from branch and the three slots.
     */
    override fun onClick(view: View) {

        when (branch) {
            0 -> {
                val adapter = target as Allah99NamesHomeAdapter
                val holder = payload as Allah99NamesHomeAdapter.ViewHolder
                val item = extra as Data

                // While the adapter is in load-more mode, a click only asks for more data and does
                // not open the item.
                if (adapter.isLoadMore) {
                    adapter.callback?.onLoadMore()
                } else {
                    // Hides the loading placeholder and shows the content before reporting the
                    // item with its current adapter position.
                    holder.loadingView.hideView()
                    holder.contentView.setViewVisible(true)
                    adapter.callback?.onItemClick(item,holder.bindingAdapterPosition)
                    holder.bindingAdapterPosition
                }
            }
            1 -> {
                val adapter = target as CommonCardAdapter
                val item = payload as CommonCardData
                val holder = extra as CommonCardAdapter.ViewHolder

                adapter.callback?.onCommonCardClicked(item, holder.bindingAdapterPosition)
            }
            2 -> {
                val holder = target as MenuAdapter.ViewHolder
                val menu = payload as MenuModel?
                val adapter = extra as MenuAdapter

                // The checked state is read before it is flipped. A checked radio reports
                // onFavAdded and is then unchecked with no stroke, and an unchecked one reports
                // onFavRemoved and is then checked with a stroke width of 2. A null menu still
                // flips the visuals but reports nothing.
                if (holder.menuRadioBtn.isChecked) {
                    if (menu != null) {
                        adapter.favCallback?.onFavAdded(menu)
                    }
                    holder.menuRadioBtn.isChecked = false
                    holder.menuCardview.strokeWidth = 0
                } else {
                    if (menu != null) {
                        adapter.favCallback?.onFavRemoved(menu)
                    }
                    holder.menuRadioBtn.isChecked = true
                    holder.menuCardview.strokeWidth = 2
                }
            }
            3 -> {
                val item = target as com.dalvolin.service.network.response.common.subcatcardlist.Data?
                val adapter = payload as MenuAdapter
                val holder = extra as MenuAdapter.ViewHolder
                // A null item causes no callback at all.
                item?.let {
                    adapter.basicCardCallback?.onBasicCardPositionSelected(
                        it,
                        holder.bindingAdapterPosition
                    )
                }
            }
            4 -> {
                val item = target as com.dalvolin.service.network.response.dailydua.duabycategory.Data
                val adapter = payload as DuaByCatAdapter
                val holder = extra as DuaByCatAdapter.ViewHolder

                // Toggles expansion on the item, rebinds its row so the layout matches, then
                // reports the new state; for example, collapsed false becomes true, the row
                // rebinds and the callback receives (position, true).
                item.isExpanded = !item.isExpanded
                adapter.notifyItemChanged(holder.bindingAdapterPosition)
                adapter.callback.onItemExpanded(holder.bindingAdapterPosition,item.isExpanded)
            }
            5 -> {
                val item = target as com.dalvolin.service.network.response.dailydua.favdua.Data
                val adapter = payload as FavoriteDuaAdapter
                val holder = extra as FavoriteDuaAdapter.ViewHolder

                // Logged before the toggle, so the value shown is the old expansion state.
                android.util.Log.e("FavDua", "${item.isExpanded}")

                item.isExpanded = !item.isExpanded
                adapter.notifyItemChanged(holder.bindingAdapterPosition)
                adapter.callback.onItemExpanded(holder.bindingAdapterPosition,item.isExpanded)
            }
            6 -> {
                val adapter = target as HadithPreviewAdapter
                val item = payload as com.dalvolin.service.network.response.hadith.preview.Data
                val holder = extra as HadithPreviewAdapter.ViewHolder

                // The stored IsFavorite value is passed as is, not inverted, so the callback
                // receives the state from before the click and decides what to change.
                val isFavorite = item.IsFavorite
                val hadithId = item.id
                val position = holder.bindingAdapterPosition

                adapter.callback.onFavoriteChanged(position, hadithId, isFavorite)
            }
            7 -> {
                val holder = target as IslamicBookItemAdapter.ViewHolder
                val adapter = payload as IslamicBookItemAdapter
                val item = extra as com.dalvolin.service.network.response.islamicbook.Data

                // A bitmap is only taken when the preview holds a BitmapDrawable; any other
                // drawable or an empty view gives null, so the download callback must accept a
                // missing cover.
                val bitmap: Bitmap? =
                    when (val drawable = holder.imagePreview.drawable) {
                        is android.graphics.drawable.BitmapDrawable -> drawable.bitmap
                        else -> null
                    }

                adapter.callback.onBookDownloadRequest(
                    item.contenturl,
                    item.id,
                    item.title,
                    item.authorName,
                    bitmap
                )
            }
            8 -> {
                val adapter = target as IslamicNameAlphabetAdapter
                val holder = payload as IslamicNameAlphabetAdapter.ViewHolder
                val item = extra as String

                val position = holder.bindingAdapterPosition
                // The old selection is captured before it is overwritten so that both the
                // previously selected row and the new one rebind. Clicking the already selected
                // letter rebinds that row twice and still reports the letter.
                val previousPosition = adapter.selectedPosition

                adapter.selectedPosition = position

                // Notify both previous and current selected items to update UI
                adapter.notifyItemChanged(previousPosition)
                adapter.notifyItemChanged(adapter.selectedPosition)
                // The callback is taken from the current fragment on every click; if that fragment
                // does not implement IslamicnameAlphabetCallback it becomes null and the selection
                // is not reported.
                adapter.callback = CallBackProvider.currentFragment as? IslamicnameAlphabetCallback

                adapter.callback?.onAlphabetSelected(item)
            }
            9 -> {
                val adapter = target as LanguageAdapter
                val holder = payload as LanguageAdapter.ViewHolder
                val item = extra as LanguageData

                val position = holder.bindingAdapterPosition
                // Clicking the language that is already selected does nothing: no rebind and no
                // callback.
                if (adapter.selectedPosition != position) {
                    val previousPosition = adapter.selectedPosition
                    adapter.selectedPosition = position
                    adapter.notifyItemChanged(previousPosition)
                    adapter.notifyItemChanged(adapter.selectedPosition)
                    adapter.callback?.onLanguageSelected(item)
                }
            }
            10 -> {
                val adapter = target as FavNearestMosqueListAdapter
                val item = payload as com.dalvolin.service.network.response.nearestmosque.favlist.Data
                val holder = extra as FavNearestMosqueListAdapter.ViewHolder

                // The adapter's callback is replaced by the current fragment on each click and
                // becomes null when that fragment does not implement NearestMosqueCallback.
                adapter.callback = CallBackProvider.currentFragment as? NearestMosqueCallback
                adapter.callback?.onFavoriteItemClick(item, holder.bindingAdapterPosition)
            }
            11 -> {
                val adapter = target as NearestMosqueAdapter
                val result = payload as Result
                val holder = extra as NearestMosqueAdapter.ViewHolder

                // Same reassignment as the favorite list branch, after which the mosque result and
                // row position are reported.
                adapter.callback = CallBackProvider.currentFragment as? NearestMosqueCallback
                adapter.callback?.onMosqueClick(result,holder.bindingAdapterPosition)
            }
            12 -> {
                val adapter = target as com.dalvolin.views.adapters.onboarding.LanguageAdapter
                val holder = payload as com.dalvolin.views.adapters.onboarding.LanguageAdapter.ViewHolder
                val item = extra as LanguageData

                val position = holder.bindingAdapterPosition
                // Same selection rule as branch 9, applied to the onboarding language adapter.
                if (adapter.selectedPosition != position) {
                    val previousPosition = adapter.selectedPosition
                    adapter.selectedPosition = position
                    adapter.notifyItemChanged(previousPosition)
                    adapter.notifyItemChanged(adapter.selectedPosition)
                    adapter.callback?.onLanguageSelected(item)
                }
            }
            13 -> {
                val adapter = target as AlQuranAyatAdapter
                val item = payload as Ayath
                val arabOrTafsir = extra as Ref.ObjectRef<String>

                // Sends the adapter-wide currentPosition rather than the holder's position. The
                // string is read from the ObjectRef when the click happens, so the value reported
                // is whatever was last written into that box.
                adapter.callback.onAyatClicked(item.surahId,item.verseId,adapter.currentPosition,arabOrTafsir.element)

            }
            14 -> {
                val adapter = target as AlQuranAyatAdapter
                val holder = payload as AlQuranAyatAdapter.ViewHolder
                val item = extra as Ayath

                holder.binding.run {
                    // Shared texts are read from what the three TextViews currently display, so
                    // they match the rendered row rather than raw item fields.
                    adapter.callback.onShareAyat(arabicTextView.text.toString(),translationTextView.text.toString(),transliterationTextView.text.toString(),item.verseKey)

                }

            }
            15 -> {
                val adapter = target as OfflineDownloadListAdapter
                val item = payload as com.dalvolin.service.network.response.quran.qurangm.surahlist.Data
                val holder = extra as OfflineDownloadListAdapter.ViewHolder

                // Reports the row position and the item's folder location; what happens next is up
                // to the download callback.
                adapter.downloadCallback?.onQuranDownloadStatus(holder.bindingAdapterPosition,item.folderLocation)
            }
            16 -> {
                val adapter = target as QuizMultipleChoiceAdapter
                val option = payload as Option
                val holder = extra as QuizMultipleChoiceAdapter.ViewHolder

                // The answered flag makes each quiz single-answer: once any option of this adapter
                // is chosen, every later click on any option returns here.
                if (adapter.answered) return

                option.selected = true
                adapter.answered = true

                // Reveal the correct option(s)
                for (item in adapter.options) {
                    if (item.isCorrect){
                        item.showCorrect = true
                    }
                }

                // A full rebind is used because the selected and showCorrect flags may change on
                // several rows at once.
                adapter.notifyDataSetChanged()


                adapter.callback?.onQuizOptionClick(option)
                // Only this row's view is disabled; the other rows are blocked by the answered
                // flag.
                holder.itemView.isEnabled = false // disable further clicks on this option

            }
            17 -> {
                val adapter = target as QurbaniCommonContentAdapter
                val item = payload as com.dalvolin.service.network.response.common.subcatcardlist.Data
                val holder = extra as QurbaniCommonContentAdapter.ViewHolder

                // Expansion only works when the adapter holds at least four items; with three
                // items, for example, clicks do nothing.
                if(adapter.items.size >= 4) {
                    item.isExpanded = !item.isExpanded
                    // Elevation is set on the current holder's card directly and is not reset when
                    // the row collapses.
                    holder.cardView.cardElevation = 1.0F
                    adapter.notifyItemChanged(holder.bindingAdapterPosition)
                    adapter.callback?.onQuantityChanged(holder.bindingAdapterPosition, item.isExpanded)
                }
            }
            18 -> {
                val holder = target as BackgroundAdapter.ViewHolder
                val adapter = payload as BackgroundAdapter
                val item = extra as Ref.ObjectRef<com.dalvolin.service.network.response.share.Data>

                // Same bitmap rule as the book list: the image is passed only when it is a
                // BitmapDrawable, otherwise null, along with the share data currently in the
                // ObjectRef.
                val drawable = holder.bgImage.drawable
                if (drawable is BitmapDrawable) {
                    val bitmap = drawable.bitmap
                    adapter.shareCallback?.onShareImage(holder.bindingAdapterPosition, bitmap, item.element)
                } else {
                    adapter.shareCallback?.onShareImage(holder.bindingAdapterPosition, null, item.element)
                }

            }
            19 -> {
                val adapter = target as ColorListAdapter
                val holder = payload as ColorListAdapter.ViewHolder
                val item = extra as ColorList

                // The previous row is rebound only when it differs from the new one, which avoids
                // a double rebind. The selected row always rebinds, and the color is reported even
                // when it is clicked again.
                val previousPosition = adapter.selectedPosition
                adapter.selectedPosition = holder.bindingAdapterPosition
                if (previousPosition != adapter.selectedPosition) {
                    adapter.notifyItemChanged(previousPosition)
                }
                adapter.notifyItemChanged(adapter.selectedPosition)
                adapter.shareCallback?.onColorSelected(holder.bindingAdapterPosition,item)
            }
            20 -> {
                val adapter = target as TasbeehCountCycleAdapter
                val item = payload as CountCycle
                val holder = extra as TasbeehCountCycleAdapter.ViewHolder

                // The chosen count comes from the item's countPos, not from the row position.
                adapter.selectedCount = item.countPos

                // NO_POSITION means nothing was selected yet, so there is no old row to refresh.
                // The old row is notified before selectedPosition is overwritten.
                if (adapter.selectedPosition != RecyclerView.NO_POSITION) {
                    adapter.notifyItemChanged(adapter.selectedPosition)
                }
                adapter.selectedPosition = holder.bindingAdapterPosition

                // Refresh the newly selected item
                adapter.notifyItemChanged(holder.bindingAdapterPosition)
            }
            21 -> {
                // target supplies the dialog's theme context, payload supplies strings and the
                // font list, and extra inflates the layout.
                val context = target as Context
                val activity = payload as Context
                val layoutView = extra as LayoutInflater

                // Any dialog already open is dismissed first, so repeated clicks do not stack
                // dialogs.
                CommonContentSetting.dialog?.dismiss()
                CommonContentSetting.materialAlertDialogBuilder1 = MaterialAlertDialogBuilder(
                    context,
                    R.style.Theme_QuranFullSetting
                )

                val contentSettingView = WeakReference(
                    layoutView.inflate(
                        R.layout.quran_full_setting,
                        null,
                        false
                    )
                ).get()

                contentSettingView?.run {
                    val hTSBSettingByTxt = findViewById<AppCompatTextView>(R.id.translationByTxt)
                    val bnLanguageRv = findViewById<RecyclerView>(R.id.banglaTranList)
                    val enTxtLabel = findViewById<AppCompatTextView>(R.id.translationByTxt1)
                    val enLanguageRv = findViewById<RecyclerView>(R.id.englishTranList)
                    val container = findViewById<ImageButton>(R.id.backBtn)
                    val headingTxt = findViewById<AppCompatTextView>(R.id.pageTitle)
                    // The layout's English section is hidden, and its first list and label are
                    // relabeled to show Arabic fonts under a change font title.
                    enTxtLabel.setViewGone()
                    enLanguageRv.setViewGone()
                    headingTxt.text = activity.getString(R.string.change_font)
                    hTSBSettingByTxt.text = activity.getString(R.string.arabic)

                    //Arabic
                    CallBackProvider.currentFragment.let {

                        val callback =   it as? PlayerCommonSelectionList.PlayerCommonSelectionListCallback

                        // When the current fragment does not implement the selection callback, no
                        // new list is built or attached, and the static list from an earlier
                        // opening, if any, stays in CommonContentSetting.
                        if (callback != null) {
                            CommonContentSetting.arabicFontCommonSelectionList =
                                PlayerCommonSelectionList(
                                    ArrayList(activity.getFontLists().map { it.toPlayerSelectionData() }),
                                    callback
                                )
                            bnLanguageRv.adapter = CommonContentSetting.arabicFontCommonSelectionList
                        }

                    }

                    // The content setting is reloaded from preferences each time the dialog opens,
                    // so the marked font reflects the saved choice.
                    CommonContentSetting.contentSetting = AppPreference.getContentSetting()

                    // Exactly the entries whose fontId equals the saved arabicFont are marked
                    // selected, and all others are cleared; with a saved font of 2, only the entry
                    // with fontId 2 is selected.
                    CommonContentSetting.arabicFontCommonSelectionList?.updateItems(
                        CommonContentSetting.arabicFontCommonSelectionList!!.commonData.map {
                            it.copy(isSelected = (it.fontId == CommonContentSetting.contentSetting!!.arabicFont))
                        }
                    )

                    // The back button dismisses whichever dialog the static field holds at that
                    // moment.
                    container?.setOnClickListener {
                        CommonContentSetting.dialog?.dismiss()
                    }
                    // The shown dialog is stored statically so that the back button and the next
                    // opening can dismiss it.
                    CommonContentSetting.dialog =  CommonContentSetting.materialAlertDialogBuilder1.setView(this).setCancelable(true).show()
                }

            }
            else -> {
                // Fallback for every other branch value: it clears the holder's listenerAttached
                // flag, refreshes the callback from the current fragment and reports the book with
                // its cover.
                val holder = target as IslamicBookHomeItemAdapter.ViewHolder
                val adapter = payload as IslamicBookHomeItemAdapter
                val item = extra as Item

                holder.listenerAttached = false
                adapter.callback = CallBackProvider.currentFragment as? IslamicBookHomeItemCallback
                val drawable = holder.bookImage.drawable

                // The cover is passed only when the image holds a BitmapDrawable; otherwise null
                // is sent. With no matching fragment, the callback is null and nothing is reported
                // beyond the log line.
                if (drawable is BitmapDrawable) {
                    val bitmap = drawable.bitmap
                    Log.d("IslamicBookHomeItem", "if${adapter.callback}")
                    adapter.callback?.onBookDownloaded(item.reference, item.id,item.title,item.mText, bitmap)
                } else {
                    Log.d("IslamicBookHomeItem", "else${adapter.callback}")
                    adapter.callback?.onBookDownloaded(item.reference,item.id,item.title,item.mText, null)
                }
            }
        }
    }
}
