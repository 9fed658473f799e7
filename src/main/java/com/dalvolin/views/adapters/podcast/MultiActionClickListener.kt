/*
 * Routes one View.OnClickListener class to many screens: each instance carries an integer action
 * id, an owner object and a payload, and onClick uses the id to pick a branch. Each branch casts
 * owner and payload to the adapter, view holder, fragment or model it expects, then forwards to a
 * callback or a navigation call. Most branches read a callback field from the owning adapter and
 * pass the payload to it. Position-based branches instead receive a view holder and look up the
 * row in the adapter's list at click time. No state is kept beyond the three constructor values,
 * so the caller must pair each id with owner and payload of the matching types.
 */
package com.dalvolin.views.adapters.podcast

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible

import coil.Coil
import coil.request.ImageRequest

import com.dalvolin.R
import com.dalvolin.service.callback.DashboardPatchCallback
import com.dalvolin.service.callback.common.BasicCardListCallback
import com.dalvolin.service.callback.common.HorizontalCardListCallback
import com.dalvolin.service.models.islamicbook.BookDownloadPayload
import com.dalvolin.service.models.quran.OptionList
import com.dalvolin.service.models.quran.quranplayer.PlayerCommonSelectionData
import com.dalvolin.service.models.ramadan.StateModel
import com.dalvolin.service.models.subscription.DonateAmount
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.service.network.response.hajjandumrah.preregistration.reg.PreRegistrationListResponse
import com.dalvolin.service.network.response.podcast.comment.Comment
import com.dalvolin.service.network.response.prayerlearning.Data
import com.dalvolin.service.network.response.quran.learning.quransikkhaacademy.ContentListResponse
import com.dalvolin.service.network.response.quran.qurangm.ayat.Ayath
import com.dalvolin.service.network.response.ramadan.RamadanDua
import com.dalvolin.service.network.response.subscription.PaymentType
import com.dalvolin.utils.setVisibleIf
import com.dalvolin.utils.toSurahData
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.prayerlearning.GridMenuAdapter
import com.dalvolin.views.adapters.prayerlearning.ListMenuAdapter
import com.dalvolin.views.adapters.prayerlearning.PrayerLearningCatAdapterOld
import com.dalvolin.views.adapters.quran.AlQuranAyatAdapter
import com.dalvolin.views.adapters.quran.OfflineDownloadListAdapter
import com.dalvolin.views.adapters.quran.Quran3DotAdapter
import com.dalvolin.views.adapters.quran.QuranJuzAdapter
import com.dalvolin.views.adapters.quran.RecentlyReadAdapter
import com.dalvolin.views.adapters.quran.learning.QuranCourseCurriculumAdapter
import com.dalvolin.views.adapters.quran.quranplayer.PlayerCommonSelectionList
import com.dalvolin.views.adapters.qurbani.QurbaniCommonContentAdapter
import com.dalvolin.views.adapters.qurbani.QurbaniHaatAdapter
import com.dalvolin.views.adapters.qurbani.QurbaniMenuAdapter
import com.dalvolin.views.adapters.qurbani.QurbaniOnlineHaatAdapter
import com.dalvolin.views.adapters.ramadan.RamadanDuaListAdapter
import com.dalvolin.views.adapters.ramadan.RamadanPatchMenuAdapter
import com.dalvolin.views.adapters.ramadan.RamadanSearchStateAdapter
import com.dalvolin.views.adapters.subscription.DonationAmountAdapter
import com.dalvolin.views.adapters.subscription.PackListAdapter
import com.dalvolin.views.dashboard.patch.Compass
import com.dalvolin.views.dashboard.patch.Quiz
import com.dalvolin.views.dashboard.patch.Ramadan
import com.dalvolin.views.forgetpass.ResetPassFragment
import com.dalvolin.views.hajjandumrah.preregistration.PreRegistrationDetailsFragment
import com.dalvolin.views.islamicbook.adapter.IslamicBookHomeItemAdapter
import com.dalvolin.views.islamicbook.callback.IslamicBookHomeItemCallback
import com.dalvolin.views.islamicboyan.adapter.BoyanCategoriesPagingAdapter

import kotlin.jvm.internal.Ref

/**
 * Shared click listener; [actionId] selects which action runs with the given [owner] and [payload].
 */
class MultiActionClickListener(
    val actionId: Int,
    val owner: Any?,
    val payload: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Every branch uses plain as casts, so an id paired with the wrong owner or payload type
        // throws ClassCastException, and a null cast to a non-null type throws too; only branches
        // 23, 24, 25 and 27 cast to nullable types.
        when (actionId) {
            0 -> {
                val myOwner = owner as LivePodcastChatAdapter
                val message = payload as Comment
                myOwner.callback?.onCommentReply(message)
            }
            // Unlike branch 2, this branch reassigns both adapter callbacks from
            // CallBackProvider.currentFragment on every click, so whichever fragment is current at
            // click time receives the event.
            1 -> {
                val myOwner = owner as LivePodcastRecentAdapter
                val item = payload as Item
                // The as? casts yield null when the current fragment does not implement the
                // interface, and the ?. calls below then skip that callback silently.
                myOwner.cardListCallback = CallBackProvider.currentFragment as? HorizontalCardListCallback
                myOwner.patchCallback = CallBackProvider.currentFragment as? DashboardPatchCallback
                // The card callback runs before the patch callback; if both are set, both receive
                // the same item, with the patch callback also getting its content type.
                myOwner.cardListCallback?.onHorizontalCardClicked(item)
                myOwner.patchCallback?.onItemPatched(item, item.contentType)
            }
            2 -> {
                // This branch uses whatever cardListCallback the adapter already holds; if it was
                // never set, the click does nothing.
                val myOwner = owner as LivePodcastSeriesAdapter
                val item = payload as Item
                myOwner.cardListCallback?.onHorizontalCardClicked(item)
            }
            3 -> {
                val thisOwner = this.owner as GridMenuAdapter
                val item = payload as Item
                thisOwner.callback?.onHorizontalCardClicked(item)
            }
            4 -> {
                val thisOwner = this.owner as ListMenuAdapter
                val item = payload as Item
                thisOwner.callback?.onHorizontalCardClicked(item)
            }
            5 -> {
                val thisOwner = this.owner as PrayerLearningCatAdapterOld
                val model = payload as Data
                thisOwner.callback?.onLessonOpen(model)
            }
            // Position-based: the payload is the view holder, so the row is read from the
            // adapter's list when the click happens rather than being captured at bind time.
            6 -> {
                val thisOwner = this.owner as AlQuranAyatAdapter
                val vh = payload as AlQuranAyatAdapter.ViewHolder

                // absoluteAdapterPosition is negative (RecyclerView.NO_POSITION) when the holder
                // is no longer bound, for example during removal, and indexing ayatList with it
                // would throw.
                if (vh.absoluteAdapterPosition < 0) return
                // callback is called without ?. here, so this adapter must have a non-null
                // callback.
                thisOwner.callback.onAyatPlay(
                    thisOwner.ayatList[vh.absoluteAdapterPosition] as Ayath,
                    vh.absoluteAdapterPosition
                )
            }
            7 -> {
                val thisOwner = this.owner as OfflineDownloadListAdapter
                val item = payload as com.dalvolin.service.network.response.quran.qurangm.surahlist.Data
                thisOwner.downloadCallback?.onQuranSurahDownloadRequested(item)
            }
            8 -> {

                val thisOwner = this.owner as Quran3DotAdapter
                val item = payload as OptionList
                // The selected option is sent together with the ayat currently stored on the
                // adapter, so that field must be set before the menu is shown.
                thisOwner.callback?.onOptionSelected(item, thisOwner.ayat)
            }
            9 -> {

                val thisOwner = this.owner as QuranJuzAdapter
                val vh = payload as QuranJuzAdapter.ViewHolder

                // Same guard as branch 6; the element of items is cast to the para-list Data type
                // before it is passed on.
                if (vh.absoluteAdapterPosition < 0) return
                thisOwner.callback?.onJuzSelected(thisOwner.items[vh.absoluteAdapterPosition] as  com.dalvolin.service.network.response.quran.qurangm.paralist.Data)
            }
            10 -> {
                val thisOwner = this.owner as RecentlyReadAdapter
                val vh = payload as RecentlyReadAdapter.ViewHolder
                if (vh.absoluteAdapterPosition < 0) return
                // The recently-read entry is converted with toSurahData so the callback receives
                // the same shape as a normal surah selection.
                thisOwner.callback?.onSurahSelected(thisOwner.items[vh.absoluteAdapterPosition].toSurahData())
            }
            11 -> {
                val thisOwner = this.owner as QuranCourseCurriculumAdapter
                val item = payload as ContentListResponse.Data.Result
                thisOwner.callback?.onContentClick(item)
            }
            12 -> {
                val thisOwner = this.owner as PlayerCommonSelectionList
                val vh = payload as PlayerCommonSelectionList.ViewHolder
                if (vh.absoluteAdapterPosition < 0) return
                // The adapter passes itself as the second argument, which lets one callback tell
                // apart several PlayerCommonSelectionList instances.
                val data = thisOwner.commonData[vh.absoluteAdapterPosition] as PlayerCommonSelectionData
                thisOwner.callback.onItemSelected(data,thisOwner)
            }
            13 ->{
                val thisOwner = this.owner as QurbaniCommonContentAdapter
                val item = payload as com.dalvolin.service.network.response.common.subcatcardlist.Data
                thisOwner.callback?.onAnimalSelected(item)
            }
            14 ->{
                val thisOwner = this.owner as QurbaniHaatAdapter
                val item = payload as com.dalvolin.service.network.response.common.subcatcardlist.Data
                thisOwner.callback?.onDetailsOpen(item)
            }
            15 ->{
                val thisOwner = this.owner as QurbaniMenuAdapter
                val item = payload as Item
                thisOwner.callback?.onItemClick(item)
            }
            16 ->{
                val thisOwner = this.owner as QurbaniOnlineHaatAdapter
                val item = payload as com.dalvolin.service.network.response.common.subcatcardlist.Data
                thisOwner.callback?.onDetailsOpen(item)
            }
            17 ->{
                // Here owner is the view holder itself, not an adapter, and the payload is the dua
                // bound to it.
                val vh = owner as RamadanDuaListAdapter.ViewHolder
                val item = payload as RamadanDua

                // Each condition holds only when the section has text and is currently hidden, so
                // a click on a collapsed row opens it and a click on an open row closes it. For
                // example, with non-empty Arabic text and arabicText hidden, the first click
                // passes true and the second passes false. Sections with empty text always get
                // false.
                setVisibleIf(vh.arabicText, item.textInArabic.isNotEmpty() && vh.arabicText.isVisible == false)
                setVisibleIf(vh.banglaLayout, item.text.isNotEmpty() && vh.banglaLayout.isVisible == false)
                setVisibleIf(vh.translateLayout, item.pronunciation.isNotEmpty() && vh.translateLayout.isVisible == false)

                // The arrow icon follows the new state: the down drawable if any section ended up
                // visible, the next drawable if all three are hidden. Coil loads it asynchronously
                // into rightIcon.
                if(vh.arabicText.isVisible || vh.banglaLayout.isVisible || vh.translateLayout.isVisible){
                    val imageLoader = Coil.imageLoader(vh.rightIcon.context)
                    val request = ImageRequest.Builder(vh.rightIcon.context)
                        .data(R.drawable.ic_dua_down)
                        .target(vh.rightIcon)
                        .build()
                    imageLoader.enqueue(request)
                }else{
                    val imageLoader = Coil.imageLoader(vh.rightIcon.context)
                    val request = ImageRequest.Builder(vh.rightIcon.context)
                        .data(R.drawable.ic_dua_next)
                        .target(vh.rightIcon)
                        .build()
                    imageLoader.enqueue(request)
                }
            }
            18 ->{
                val thisOwner = this.owner as RamadanPatchMenuAdapter
                val item = payload as Item
                thisOwner.callback?.onItemOpen(item)
            }
            19 ->{
                val thisOwner = this.owner as RamadanSearchStateAdapter
                val vh = payload as RamadanSearchStateAdapter.ViewHolder
                if (vh.absoluteAdapterPosition < 0) return
                // The row is read from dataFilter, the filtered list, so the position must index
                // the filtered data the adapter currently shows.
                thisOwner.callback?.onStateChanged(thisOwner.dataFilter[vh.absoluteAdapterPosition] as StateModel)
            }
            20 ->{
                val thisOwner = this.owner as DonationAmountAdapter
                val item = payload as DonateAmount
                thisOwner.subscriptionCallback?.onAmountSelected(item)
            }
            21 ->{
                val thisOwner = this.owner as PackListAdapter
                val item = payload as PaymentType
                thisOwner.subscriptionCallback?.onPaymentSelected(item)
            }
            22 ->{
                // For dashboard patches the owner is the patch object itself, and its callback
                // receives the item plus its content type.
                val thisOwner = owner as Compass
                val item = payload as Item
                thisOwner.callback?.onItemPatched(item, item.contentType)
            }
            23 ->{
                // Owner and payload are swapped compared with most branches: owner is the nullable
                // Item and payload is the Quiz patch. A null item makes the click a no-op.
                val item = owner as Item?
                val thisOwner = payload as Quiz
                item?.let {
                    thisOwner.callback?.onItemPatched(it, it.contentType)
                }
            }
            24 ->{
                // Owner is the callback itself rather than an adapter, and it may be null, in
                // which case nothing happens.
                val thisOwner = owner as BasicCardListCallback?
                val item = payload as com.dalvolin.service.network.response.common.subcatcardlist.Data
                thisOwner?.onBasicCardSelected(item)
            }
            25 ->{
                // Same swapped layout as branch 23, for the Ramadan patch; a null item is ignored.
                val item = owner as Item?
                val thisOwner = payload as Ramadan
                item?.let {
                    thisOwner.callback?.onItemPatched(it, it.contentType)
                }
            }
            26 ->{
                // The dialog is shared through a Ref.ObjectRef so the code that created it and
                // this listener see the same slot. The slot must hold a dialog on entry, because
                // element!! throws otherwise.
                @Suppress("UNCHECKED_CAST")
                val dialog = owner as Ref.ObjectRef<AlertDialog?>
                val thisOwner = payload as ResetPassFragment
                dialog.element!!.dismiss()
                // The reference is cleared after dismissing, so the slot holds null once the user
                // leaves for the login screen.
                dialog.element = null
                thisOwner.navigateTo(R.id.resetPassFragmentToLoginFragment)
            }
            27 ->{
                val thisOwner = owner as PreRegistrationDetailsFragment
                val item = payload as PreRegistrationListResponse.Data?
                val bundle = Bundle()
                // The possibly-null item is stored under the key "detailsPreReg" and passed with
                // the navigation action to the details screen.
                bundle.putParcelable("detailsPreReg", item)
                thisOwner.navigateTo(R.id.preRegistrationFragmentToPreRegistrationDetailsFragment, bundle)
            }

            28 ->{
                val thisOwner = owner as IslamicBookHomeItemAdapter
                val item = payload as BookDownloadPayload
                // As in branch 1, the callback is refreshed from the current fragment on each
                // click. Only the payload's notificationId reaches onBookClicked.
                thisOwner.callback = CallBackProvider.currentFragment as? IslamicBookHomeItemCallback
                thisOwner.callback?.onBookClicked(item.notificationId)
            }
            else -> {
                // Any actionId not matched above, including negatives and ids above 28, falls
                // through to this Boyan category branch and is cast accordingly. Its callback is
                // called without ?., so it must be non-null.
                val thisOwner = this.owner as BoyanCategoriesPagingAdapter
                val item = payload as com.dalvolin.service.network.response.boyan.categoriespaging.Data
                thisOwner.callback.onCategorySelected(item)
            }
        }
    }
}
