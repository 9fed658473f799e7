/*
 * Turns one View.OnClickListener class into many different click handlers by pairing an arbitrary
 * target object with an integer code. onClick switches on that code, casts the target to the class
 * that code expects, and then dismisses a dialog, toggles a section, forwards to a callback,
 * drives audio or calls a static helper on the fragment. Codes 0 to 28 each have their own branch,
 * and every other value falls to the ForbiddenTimes branch. Because each cast is unchecked, a code
 * paired with a target of another class throws ClassCastException when the view is clicked.
 */
package app.click

import android.view.View
import androidx.core.content.ContextCompat
import coil.load
import com.dalvolin.service.callback.DashboardPatchCallback
import com.dalvolin.service.callback.FivePillarsCallback
import com.dalvolin.service.callback.PrayerTimeAdapterCallback
import com.dalvolin.service.libs.ccp.Ccp
import com.dalvolin.service.libs.media3.AudioManager
import com.dalvolin.service.network.response.islamicevent.IslamicEventListResponse
import com.dalvolin.utils.copyToClipboard
import com.dalvolin.utils.toast
import com.dalvolin.utils.visible
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.common.FaqListAdapter
import com.dalvolin.views.adapters.hajjandumrah.PreRegistrationListAdapter
import com.dalvolin.views.adapters.podcast.LivePodcastListAdapter
import com.dalvolin.views.adapters.quran.AlQuranAyatAdapter
import com.dalvolin.views.adapters.quran.learning.QuranClassFaqList
import com.dalvolin.views.adapters.qurbani.QurbaniContentAdapter
import com.dalvolin.views.allah99names.Allah99NamesFragment
import com.dalvolin.views.base.BaseFragment
import com.dalvolin.views.common.patch.SingleCardItemPatch
import com.dalvolin.views.compass.CompassFragment
import com.dalvolin.views.dashboard.patch.Menu
import com.dalvolin.views.dashboard.patch.RamadanBillboard
import com.dalvolin.views.forgetpass.ResetPassFragment
import com.dalvolin.views.hadith.HadithChapterFragment
import com.dalvolin.views.hadith.HadithFavoriteFragment
import com.dalvolin.views.hadith.HadithHomeFragment
import com.dalvolin.views.hajjandumrah.HajjMapFragment
import com.dalvolin.views.hajjandumrah.preregistration.AddressEditFragment
import com.dalvolin.views.hajjandumrah.preregistration.AddressFragment
import com.dalvolin.views.hajjandumrah.preregistration.RefundRequestHomeFragment
import com.dalvolin.views.home.HomeFragment
import com.dalvolin.views.islamicbook.IslamicBookViewPagerFragment
import com.dalvolin.views.khatamquran.patch.KhatamQuranVideoList
import com.dalvolin.views.main.MainActivity
import com.dalvolin.views.onboarding.OnboardingFragment
import com.dalvolin.views.prayertimes.PrayerTimesFragment
import com.dalvolin.views.prayertimes.patch.ForbiddenTimes

/** Shared click listener; [type] selects which action runs on [target]. */
class ClickDispatcher(val target: Any, val type: Int) : View.OnClickListener {

    /**
     * Each click runs exactly one branch. No state is kept between clicks except what the target
     * objects hold themselves.
     */
    override fun onClick(view: View) {
        when(type){
            // The safe call means a click does nothing if no paste dialog is currently held.
            0 -> (target as Ccp).dialogPaste?.dismiss()
            // Flips the FAQ body's visibility. The icon is then chosen by reading visibility again
            // after the visible() call, so it matches whatever state that call leaves: one
            // drawable id when shown, another when hidden.
            1 -> (target as FaqListAdapter.ViewHolder).run {
                visible(content, content.visibility != View.VISIBLE)
                if(content.visibility == View.VISIBLE) {
                    ic_right.load(2131231365)
                }
                else{
                    ic_right.load(2131231364)
                }
            }
            // Passes the clicked event data itself to the current fragment. This happens only when
            // that fragment implements FivePillarsCallback; otherwise the safe cast yields null
            // and nothing runs.
            2 -> (target as IslamicEventListResponse.Data).run {
                (CallBackProvider.fragment as? FivePillarsCallback)?.onPillarSelected(this)
            }
            // Copies the tracking number's current text and then confirms with a toast, using the
            // copy icon's context for both calls.
            3 -> (target as PreRegistrationListAdapter.ViewHolder).run {
                copyToClipboard(copyImage.context, trackingNumText.text.toString())
                toast(copyImage.context, "Copied to clipboard!")
            }
            4 -> (target as LivePodcastListAdapter).run {
                 callback?.onLiveEnd()
            }

            5 -> (target as LivePodcastListAdapter).run {
                callback?.onLiveStart()
            }
            // The holder's bindingAdapterPosition is read at click time, so it reflects the item's
            // current position in the adapter.
            6 -> (target as AlQuranAyatAdapter.ViewHolder).run {
                onAyatClicked(bindingAdapterPosition)
            }
            7 -> (target as AlQuranAyatAdapter).run {
                callback.onActionClick()
            }
            // Does the same visibility toggle and icon swap as code 1, for the Quran class FAQ
            // rows.
            8 -> (target as QuranClassFaqList.ViewHolder).run {
                visible(contentView, contentView.visibility != View.VISIBLE)
                if(contentView.visibility == View.VISIBLE) {
                    iconRight.load(2131231365)
                }
                else{
                    iconRight.load(2131231364)
                }
            }
            9 -> (target as QurbaniContentAdapter).run {
                callback?.toggleExpanded(this.parentPosition)
            }

            10 -> (target as Allah99NamesFragment).run {
                // There are three outcomes. If the player is playing this exact track, it is
                // stopped. If this track is loaded but not playing, the player UI is shown,
                // playback resumes and onPlay is signalled. If any other track is loaded, the
                // player is initialised with this URL.
                if(AudioManager.instance?.audioPlayer?.isPlaying == true && audioManager.currentAudio == "https://media.example/Content/Audios/allahnames/AsmaulHusna_The_99_Names.mp3") {
                    audioManager.stop()
                }
                else{
                    if (audioManager.currentAudio == "https://media.example/Content/Audios/allahnames/AsmaulHusna_The_99_Names.mp3") {
                        MainActivity.instance?.showAudioPlayer()
                        AudioManager.instance?.audioPlayer?.start()
                        audioManager.callback?.onPlay()
                    }
                    else {
                        audioManager.initPlayer("https://media.example/Content/Audios/allahnames/AsmaulHusna_The_99_Names.mp3")
                    }
                }
            }
            11 -> (target as BaseFragment<*>).back()
            12 -> (target as SingleCardItemPatch).commonCardActionCallback?.onCommonCardActionClicked()
            13 -> (target as CompassFragment).run {
                bottomSheet?.dismiss()
            }
            // First flips the adapter's expanded flag and rebinds every row with
            // notifyDataSetChanged.
            14 -> (target as Menu).run {
                adapter?.run {
                    expanded = !expanded
                    notifyDataSetChanged()
                }

                // The label and icon are read after the toggle. If the adapter is null, this
                // comparison is false and the collapsed text and icon are applied.
                if(adapter?.expanded ==true){
                    seeMoreMenu.text = seeMoreMenu.context.getString(2132017941)
                    seeMoreMenu.icon = ContextCompat.getDrawable(menuView.context, 2131231365)
                }else{
                    seeMoreMenu.text = seeMoreMenu.context.getString(2132017942)
                    seeMoreMenu.icon = ContextCompat.getDrawable(menuView.context, 2131231364)
                }
            }
            15 -> (target as RamadanBillboard).run {
                // The callback is re-read from CallBackProvider on every click, so it follows
                // whichever fragment is current. If that fragment doesn't implement
                // DashboardPatchCallback, the callback becomes null and nothing is called.
                callback = CallBackProvider.fragment as? DashboardPatchCallback
                callback?.onItemPatched(
                    item,
                    item.contentType
                )
            }
            16 -> ResetPassFragment.submit(target as ResetPassFragment)
            17 -> (target as HadithChapterFragment).navigateBack()

            18 -> (target as HadithFavoriteFragment).onBackClicked()

            19 -> (target as HadithHomeFragment).goBack()
            20 -> (target as HajjMapFragment).run {
                // Advances only while there is a next item. For example, with itemCount 5,
                // position 3 moves to 4, while position 4 or a negative position does nothing. The
                // selection, the header scroll and the map then all move to the same index.
                if(currentLottiePosition >= 0 && currentLottiePosition < materialButtonHorizontalAdapter.itemCount-1) {
                    materialButtonHorizontalAdapter.selectedPosition = currentLottiePosition+1
                    header.smoothScrollToPosition(currentLottiePosition+1)
                    selectMapPosition(currentLottiePosition+1)
                }
            }
            21 -> AddressEditFragment.validateAndSave(target as AddressEditFragment)
            22 -> AddressFragment.submitAddress(target as AddressFragment)
            23 -> (target as RefundRequestHomeFragment).gotoFrag(2131361865)
            24 -> (target as HomeFragment).run {
                dialog?.dismiss()
                // Clearing the field after dismissing means a repeated click finds no dialog and
                // does nothing.
                dialog = null
            }
            25 -> (target as IslamicBookViewPagerFragment).dialog.dismiss()
            26 -> (target as KhatamQuranVideoList).run {
                callback?.onCommonCardClicked(getData,index)
            }
            27 -> OnboardingFragment.onBoardingFinished(target as OnboardingFragment)
            28 -> (target as PrayerTimesFragment).run {
                prayerTimesLocationDialog?.dismiss()
            }
            else -> (target as ForbiddenTimes).run {
                callback = CallBackProvider.fragment as? PrayerTimeAdapterCallback
                callback?.onTimeRefresh()
            }
        }
    }

}
