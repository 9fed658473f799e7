package androidx.constraintlayout.helper.widget

import android.animation.ObjectAnimator

// left out with the branches that use it (see README): import androidx.lifecycle.Lifecycle
// left out with the branches that use it (see README): import androidx.lifecycle.ProcessLifecycleOwner
// left out with the branches that use it (see README): import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.recyclerview.widget.LinearLayoutManager
// left out with the branches that use it (see README): import androidx.room.InvalidationTracker

import com.dalvolin.service.libs.media3.ExoVideoManager
import com.dalvolin.utils.hide
import com.dalvolin.views.adapters.islamicquiz.IslamicQuizDashboardAdapter
import com.dalvolin.views.dashboard.patch.Billboard
import com.dalvolin.views.dashboard.patch.Quiz
import com.dalvolin.views.hadith.HadithChapterFragment
import com.dalvolin.views.hadith.HadithFavoriteFragment
import com.dalvolin.views.hadith.HadithHomeFragment
import com.dalvolin.views.hajjandumrah.HajjMapFragment
import com.dalvolin.views.hajjandumrah.makkahlive.MakkahLiveFragment
import com.dalvolin.views.hajjandumrah.preregistration.PreregistrationListFragment
import com.dalvolin.views.ilmedeen.IlmeDeenViewPagerFragment
import com.dalvolin.views.islamicbook.IslamicBookAuthorsFragment
import com.dalvolin.views.islamicbook.IslamicBookCategoryFragment
import com.dalvolin.views.islamicbook.IslamicBookHomeFragment
import com.dalvolin.views.islamicbook.IslamicBookPreviewFragment
import com.dalvolin.views.islamicboyan.BoyanVideoFragment
import com.dalvolin.views.islamicboyan.BoyanVideoPreviewFragment
import com.dalvolin.views.islamicname.IslamicNameCategoriesFragment
import com.dalvolin.views.islamicname.IslamicNameFavFragment
import com.dalvolin.views.islamifazael.FazaelByCatFragment
import com.dalvolin.views.islamifazael.IslamiFazaelFragment
import com.dalvolin.views.more.MoreFragment
import com.dalvolin.views.more.SettingFragment
import com.dalvolin.views.more.UpdateProfileFragment
import com.dalvolin.views.mydownloads.MyDownloadFragment

/**
 * Shared Runnable that runs one of several posted callbacks; [caseId] selects
 * the callback and [target] is the object it acts on.
 */
class SharedRunnable(val target: Any, val caseId: Int) : Runnable {
    /**
     * The cast in each branch throws ClassCastException if target is not the type that caseId
     * expects, so every poster must pair the two correctly.
     */
    override fun run() {
        when (caseId) {
            // left out: reaches constraintlayout Carousel internals (see README)
//            0 -> {
//                with(target as Carousel) {
//                    mMotionLayout.setTransitionDuration(mAnimateTargetDelay)
//                    // A target index equal to the current index counts as moving forward to
//                    // mNextState; only a strictly lower target goes to mPreviousState.
//                    if (mTargetIndex < mIndex) {
//                        mMotionLayout.transitionToState(mPreviousState, mAnimateTargetDelay)
//                    } else {
//                        mMotionLayout.transitionToState(mNextState, mAnimateTargetDelay)
//                    }
//                }
//            }

            // left out: reaches lifecycle ProcessLifecycleOwner internals (see README)
//            1 -> {
//                with(target as ProcessLifecycleOwner) {
//                    // ON_PAUSE is dispatched only when no component is resumed.
//                    if (resumedCounter == 0) {
//                        pauseSent = true
//                        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
//                    }
//                    // ON_STOP additionally requires pauseSent, so a stop is never dispatched ahead
//                    // of its pause, even when both counters are zero in the same run.
//                    if (startedCounter == 0 && pauseSent) {
//                        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
//                        stopSent = true
//                    }
//                }
//            }

            // left out: reaches media3 DefaultAnalyticsCollector internals (see README)
//            2 -> {
//                with(target as DefaultAnalyticsCollector) {
//                    val eventTime = p0()
//                    sendEvent(eventTime, 1028,
//                        androidx.media3.exoplayer.analytics.SharedRunnable(eventTime, 4)
//                    )
//                    f.d()
//                }
//            }

            // left out: reaches Room InvalidationTracker internals (see README)
//            3 -> {
//                with(target as InvalidationTracker) {
//                    // Clearing h, calling j.d() and closing i all happen under the lock on m, so
//                    // other holders of that lock never see a partial reset. A null i is skipped.
//                    synchronized(m) {
//                        h = false
//                        j.d()
//                        i?.close()
//                    }
//                }
//            }

            4 -> {
                with(target as ExoVideoManager) {
                    updatePlayerState()
                }
            }

            5 -> {
                with(target as IslamicQuizDashboardAdapter) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val firstVisible = layoutManager.findFirstVisibleItemPosition()
                    val lastVisible = layoutManager.findLastVisibleItemPosition()
                    // Integer division rounds down. For example, first 3 and last 8 give 3 + 5 / 2
                    // = 5, and first 3 and last 4 give 3.
                    val centerPosition = firstVisible + ((lastVisible - firstVisible) / 2)
                    val oldSelected = selectedPosition
                    // When the center has not moved, nothing is called and selectedPosition keeps
                    // its value.
                    if (oldSelected != centerPosition) {
                        // Both the old and the new position are redrawn before selectedPosition
                        // is updated.
                        notifyItemChanged(oldSelected)
                        notifyItemChanged(centerPosition)
                        selectedPosition = centerPosition
                    }
                }
            }

            6 -> {
                with(target as Billboard) {
                    // This matches the first item whose contentType is exactly "pt".
                    val promotionIndex = billboardData.indexOfFirst { it.contentType == "pt" }
                    adapter?.notifyItemChanged(promotionIndex)
                }
            }
            
            7 -> {
                with(target as Quiz) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val itemCount = layoutManager.itemCount
                    val currentPosition = layoutManager.findLastVisibleItemPosition()
                    // Scrolling advances one position until the last position is reached, then
                    // wraps to 0. For example, with 5 items, positions 0 to 3 move forward and
                    // position 4 returns to the start.
                    if (currentPosition < itemCount - 1)
                        smoothScrollTo(200f, currentPosition + 1)
                    else
                        smoothScrollTo(100f, 0)
                }
            }

            8 -> {
                with(target as HadithChapterFragment) {
                    // All three state layouts are hidden together, so none of the progress,
                    // no-data or no-internet views stays on screen.
                    progressLayout.hide()
                    nodataLayout.hide()
                    noInternetLayout.hide()
                }
            }

            9 -> {
                HadithFavoriteFragment.loadPage(target as HadithFavoriteFragment)
            }

            10 -> {
                with(target as HadithHomeFragment) {
                    progressLayout.hide()
                    nodataLayout.hide()
                    noInternetLayout.hide()
                }
            }

            11 -> {
                with(target as HajjMapFragment) {
                    loadPage()
                }
            }

            12 -> {
                with(target as MakkahLiveFragment) {
                    playLive()
                }
            }

            13 -> {
                with(target as PreregistrationListFragment) {
                    progressLayout.hide()
                    nodataLayout.hide()
                    noInternetLayout.hide()
                }
            }

            14 -> {
                with(target as IlmeDeenViewPagerFragment) {
                    loadPage()
                }
            }

            15 -> {
                with(target as IslamicBookAuthorsFragment) {
                    loadPage()
                }
            }

            16 -> {
                with(target as IslamicBookCategoryFragment) {
                    loadPage()
                }
            }

            17 -> {
                with(target as IslamicBookHomeFragment) {
                    loadPage()
                }
            }

            18 -> {
                with(target as IslamicBookPreviewFragment) {
                    loadPage()
                }
            }

            19 -> {
                with(target as BoyanVideoFragment) {
                    loadPage()
                }
            }

            20 -> {
                with(target as BoyanVideoPreviewFragment) {
                    loadPage()
                }
            }

            21 -> {
                with(target as IslamicNameCategoriesFragment) {
                    loadPage()
                }
            }

            22 -> {
                with(target as IslamicNameFavFragment) {
                    progressLayout.hide()
                    nodataLayout.hide()
                    noInternetLayout.hide()
                }
            }

            23 -> {
                with(target as FazaelByCatFragment) {
                    loadPage()
                }
            }

            24 -> {
                with(target as IslamiFazaelFragment) {
                    loadPage()
                }
            }

            25 -> {
                with(target as ObjectAnimator) {
                    start()
                }
            }

            26 -> {
                with(target as MoreFragment) {
                    val selectedIndex =
                        languageAdapter.languageData.indexOfFirst { it.db_lang == localLanguage }
                    // When no item's db_lang equals localLanguage, the adapter's selection is left
                    // unchanged.
                    if (selectedIndex != -1) {
                        languageAdapter.selectedPosition = selectedIndex
                        languageAdapter.notifyItemChanged(selectedIndex)
                    }
                }

            }

            27 -> {
                with(target as SettingFragment) {
                    loadPage()
                }
            }

            28 -> {
                with(target as UpdateProfileFragment) {
                    loadPage()
                }
            }

            else -> {
                with(target as MyDownloadFragment) {
                    loadPage()
                }
            }
        }
    }
}
