package app.callbacks

// left out with the branches that use it (see README): import android.os.Build
// left out with the branches that use it (see README): import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.BaseApplication
import com.dalvolin.utils.dp
import com.dalvolin.utils.hide
// left out with the branches that use it (see README): import com.dalvolin.utils.toast
import com.dalvolin.views.myfavorites.MyFavoritesFragment
import com.dalvolin.views.nearestmosque.NearestMosqueFragment
import com.dalvolin.views.nearestmosque.NearestMosqueWebviewFragment
import com.dalvolin.views.onboarding.BoardingOneFragment
import com.dalvolin.views.payment.PaymentListFragment
import com.dalvolin.views.podcast.LivePodcastDetailsFragment
import com.dalvolin.views.podcast.LivePodcastFragment
import com.dalvolin.views.podcast.OfflinePodcastDetailsFragment
import com.dalvolin.views.podcast.PodcastCategoryFragment
import com.dalvolin.views.prayerlearning.PrayerLearningDetailsFragmentOld
import com.dalvolin.views.prayerlearning.PrayerLearningFragment
import com.dalvolin.views.prayerlearning.PrayerLearningFragmentOld
// left out with the branches that use it (see README): import com.dalvolin.views.prayertimes.PrayerCalendarFragment
import com.dalvolin.views.prayertimes.PrayerTimesFragment
import com.dalvolin.views.tasbeeh.TasbeehFragment
import com.dalvolin.views.zakat.ZakatSavedFragment
// left out with the branches that use it (see README): import com.facebook.FacebookSdk
import com.facebook.GraphRequest
// left out with the branches that use it (see README): import com.facebook.HttpMethod
// left out with the branches that use it (see README): import com.facebook.appevents.AppEventQueue
// left out with the branches that use it (see README): import com.facebook.appevents.FlushReason
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests
// left out with the branches that use it (see README): import com.facebook.appevents.codeless.CodelessManager
// left out with the branches that use it (see README): import com.facebook.appevents.codeless.CodelessMatcher
// left out with the branches that use it (see README): import com.facebook.appevents.codeless.internal.SensitiveUserDataUtils
// left out with the branches that use it (see README): import com.facebook.appevents.internal.AppEventUtility
// left out with the branches that use it (see README): import com.facebook.appevents.suggestedevents.SuggestedEventViewHierarchy
// left out with the branches that use it (see README): import com.facebook.appevents.suggestedevents.ViewObserver
// left out with the branches that use it (see README): import com.facebook.appevents.suggestedevents.ViewOnClickListener
// left out with the branches that use it (see README): import com.facebook.internal.AttributionIdentifiers
// left out with the branches that use it (see README): import com.facebook.internal.FacebookWebFallbackDialog
// left out with the branches that use it (see README): import com.facebook.internal.FetchedAppGateKeepersManager
// left out with the branches that use it (see README): import com.facebook.internal.FetchedAppSettingsManager
// left out with the branches that use it (see README): import com.facebook.internal.FileLruCache
// left out with the branches that use it (see README): import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
// left out with the branches that use it (see README): import com.facebook.login.DeviceAuthDialog
import com.facebook.login.widget.ToolTipPopup
// left out with the branches that use it (see README): import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
// left out with the branches that use it (see README): import java.io.File
// left out with the branches that use it (see README): import java.io.IOException
// left out with the branches that use it (see README): import java.util.Locale
// left out with the branches that use it (see README): import org.json.JSONArray

// Runs one of several posted callbacks, chosen by kind, against the given target.
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {

    /**
     * Every branch casts target to the type its kind expects, so a target of the wrong type throws
     * ClassCastException here, not at the caller.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as MyFavoritesFragment
                fragment.loadPage()
            }

            1 -> {
                val fragment = target as NearestMosqueFragment
                fragment.loadPage()
            }

            2 -> {
                val fragment = target as NearestMosqueWebviewFragment
                fragment.loadPage()
            }

            3 -> {
                val fragment = target as BoardingOneFragment
                val adapter = fragment.languageAdapter
                val currentLang = BaseApplication.language
                var index = -1
                // The first entry whose db_lang equals the current language wins. Later duplicates
                // are ignored because of the break.
                for (i in 0 until adapter.languageData.size) {
                    if (adapter.languageData[i].db_lang == currentLang) {
                        index = i
                        break
                    }
                }
                // An index of -1 means no entry matched, which includes an empty list. The
                // adapter's selection is then left as it was.
                if (index != -1) {
                    adapter.selectedPosition = index
                    adapter.notifyItemChanged(index)
                }
            }

            4 -> {
                val fragment = target as PaymentListFragment
                fragment.loadPage()
            }

            5 -> {
                val fragment = target as LivePodcastDetailsFragment
                fragment.loadPage()
            }

            6 -> {
                val fragment = target as LivePodcastFragment
                fragment.loadPage()
            }

            7 -> {
                val fragment = target as OfflinePodcastDetailsFragment
                fragment.loadPage()
            }

            8 -> {
                val fragment = target as PodcastCategoryFragment
                fragment.loadPage()
            }

            9 -> {
                val fragment = target as PrayerLearningDetailsFragmentOld
                fragment.loadPage()
            }

            10 -> {
                val fragment = target as PrayerLearningFragment
                fragment.refreshPage()
            }

            11 -> {
                val fragment = target as PrayerLearningFragmentOld
                fragment.refreshPage()
            }

            // left out: reaches an R8-synthesized lambda class (androidx.constraintlayout.motion.widget.SharedRunnable) no library has (see README)
//            12 -> {
//                val fragment = target as PrayerCalendarFragment
//                try {
//                    val view = fragment.webview
//                    try {
//                        // The width is pinned to the current width, and the height is left
//                        // unspecified so it can grow to fit the content.
//                        val widthSpec = View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY)
//                        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
//                        view.measure(widthSpec, heightSpec)
//                        // Layout is done at the measured size before posting, so the posted
//                        // callback sees the view at its measured height.
//                        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
//                        view.post(androidx.constraintlayout.motion.widget.SharedRunnable(22, view, fragment))
//                    } catch (e: IOException) {
//                        val ctx = fragment.requireContext()
//                        val msg = fragment.localContext.getString(2132018116)
//                        toast(ctx, msg)
//                    }
//                } catch (e: Exception) {
//                    val ctx = fragment.requireContext()
//                    val msg = fragment.localContext.getString(2132018116)
//                    toast(ctx, msg)
//                }
//            }

            13 -> {
                val fragment = target as PrayerTimesFragment
                fragment.refreshPage()
            }

            14 -> {
                val recyclerView = target as RecyclerView
                // This cast throws if the view's layout params are not ConstraintLayout params.
                val layoutParams = recyclerView.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.leftMargin = dp(16)
                layoutParams.rightMargin = dp(16)
                // Assigning the params back requests a new layout. Without it, the margin changes
                // would not take effect right away.
                recyclerView.layoutParams = layoutParams
            }

            15 -> {
                val fragment = target as TasbeehFragment
                fragment.loadPage()
            }

            16 -> {
                val fragment = target as ZakatSavedFragment
                hide(fragment.progressLayout)
                hide(fragment.nodataLayout)
                hide(fragment.noInternetLayout)
            }

            // left out: reaches Facebook SDK internals (see README)
//            17 -> {
//                val reason = target as FlushReason
//                // The call runs only when this check returns false. Any Throwable it raises goes
//                // to CrashShieldHandler.a with the class and is not rethrown.
//                if (!CrashShieldHandler.b(AppEventQueue::class.java)) {
//                    try {
//                        AppEventQueue.d(reason)
//                    } catch (t: Throwable) {
//                        CrashShieldHandler.a(AppEventQueue::class.java, t)
//                    }
//                }
//            }

            18 -> {
                AppEventsConversionsAPITransformerWebRequests.transformGraphRequestAndSendToCAPIGEndPoint(target as GraphRequest)
            }

            // left out: reaches Facebook SDK internals (see README)
//            19 -> {
//                val appId = target as String
//                if (!CrashShieldHandler.b(CodelessManager::class.java)) {
//                    var isEnabled = "0"
//                    try {
//                        val payload = Bundle()
//                        val context = FacebookSdk.a()
//                        val identifiers = AttributionIdentifiers.Companion.getAttributionIdentifiers(context)
//                        val extinfoArray = JSONArray()
//                        val model = Build.MODEL
//                        // The extinfo slots are positional: model, advertiser id, "0", enabled
//                        // flag, locale. Each slot is always filled, with "" where a value is null,
//                        // so later slots keep their index.
//                        extinfoArray.put(model ?: "")
//                        val advertiserId = identifiers?.androidAdvertiserId
//                        if (advertiserId != null) {
//                            extinfoArray.put(advertiserId)
//                        } else {
//                            extinfoArray.put("")
//                        }
//                        extinfoArray.put("0")
//                        // The flag is the string "1" when AppEventUtility.c() is true, otherwise
//                        // "0".
//                        if (AppEventUtility.c()) {
//                            isEnabled = "1"
//                        } else {
//                            isEnabled = "0"
//                        }
//                        extinfoArray.put(isEnabled)
//                        val locale = Utility.getCurrentLocale()
//                        // This gives language and country joined by an underscore, for example
//                        // "en_US".
//                        extinfoArray.put(locale.language + "_" + locale.country)
//                        val extinfo = extinfoArray.toString()
//                        payload.putString("device_session_id", CodelessManager.a())
//                        payload.putString("extinfo", extinfo)
//                        // Locale.US keeps the path independent of the device locale. For example,
//                        // app id "123" gives "123/app_indexing_session".
//                        val graphPath = String.format(Locale.US, "%s/app_indexing_session", appId)
//                        val response = GraphRequest(null, graphPath, payload, HttpMethod.POST,null).c()
//                        val resultJSON = response.b
//                        val enabledFlag = CodelessManager.g
//                        // A missing response body, a missing key, or a non-boolean value all count
//                        // as false.
//                        if (resultJSON != null && resultJSON.optBoolean("is_app_indexing_enabled", false)) {
//                            enabledFlag.set(true)
//                        } else {
//                            enabledFlag.set(false)
//                        }
//                        // When the flag is false, CodelessManager.e is cleared. Otherwise d.c()
//                        // runs only if d is set.
//                        if (!enabledFlag.get()) {
//                            CodelessManager.e = null
//                        } else if (CodelessManager.d != null) {
//                            CodelessManager.d?.c()
//                        }
//                        // This is reached only when nothing above threw. After a failure, h keeps
//                        // its previous value.
//                        CodelessManager.h = false
//                    } catch (t: Throwable) {
//                        CrashShieldHandler.a(CodelessManager::class.java, t)
//                    }
//                }
//            }

            // left out: reaches Facebook SDK internals (see README)
//            20 -> {
//                val matcher = target as CodelessMatcher
//                if (!CrashShieldHandler.b(CodelessMatcher::class.java)) {
//                    try {
//                        matcher.b()
//                    } catch (e: Throwable) {
//                        CrashShieldHandler.a(CodelessMatcher::class.java, e)
//                    }
//                }
//            }

            // left out: reaches Facebook SDK internals (see README)
//            21 -> {
//                val observer = target as ViewObserver
//                if (!CrashShieldHandler.b(ViewObserver::class.java)) {
//                    val activityRef = observer.a
//                    try {
//                        try {
//                            // The reference is read twice, and either read may be null. The check
//                            // below covers both.
//                            val rootView = AppEventUtility.b(activityRef.get())
//                            val activity = activityRef.get()
//                            if (rootView != null && activity != null) {
//                                val clickableViews = SuggestedEventViewHierarchy.a(rootView)
//                                for (view in clickableViews) {
//                                    // Views for which SensitiveUserDataUtils.b returns true are
//                                    // skipped, so their text is never read.
//                                    if (!SensitiveUserDataUtils.b(view)) {
//                                        val text = SuggestedEventViewHierarchy.d(view)
//                                        // Only text of 1 to 300 characters qualifies. Empty or
//                                        // longer labels get no listener.
//                                        if (text.length > 0 && text.length <= 300) {
//                                            val activityName = activity.localClassName
//                                            ViewOnClickListener.Companion.b(view, rootView, activityName)
//                                        }
//                                    }
//                                }
//                            }
//                        } catch (t: Exception) {
//                            // Ignore
//                        }
//                    } catch (t: Throwable) {
//                        CrashShieldHandler.a(ViewObserver::class.java, t)
//                    }
//                }
//            }

            // left out: reaches Facebook SDK internals (see README)
//            22 -> {
//                FacebookWebFallbackDialog.d(target as FacebookWebFallbackDialog)
//            }

            // left out: reaches Facebook SDK internals (see README)
//            23 -> {
//                FetchedAppGateKeepersManager.a(target as FetchedAppGateKeepersManager.Callback)
//            }

            // left out: reaches Facebook SDK internals (see README)
//            24 -> {
//                FetchedAppSettingsManager.b(target as FetchedAppSettingsManager.FetchedAppSettingsCallback)
//            }

            // left out: reaches Facebook SDK internals (see README)
//            25 -> {
//                FileLruCache.a(target as FileLruCache)
//            }

            // left out: reaches Facebook SDK internals (see README)
//            26 -> {
//                FileLruCache.b(target as Array<File>)
//            }

            // left out: reaches Facebook SDK internals (see README)
//            27 -> {
//                val dialog = target as DeviceAuthDialog
//                dialog.e3()
//            }

            28 -> {
                val popUpWindow = target as ToolTipPopup
                if (!CrashShieldHandler.isObjectCrashing(ToolTipPopup::class.java)) {
                    try {
                        popUpWindow.dismiss()
                    } catch (t: Throwable) {
                        CrashShieldHandler.handleThrowable(t, ToolTipPopup::class.java)
                    }
                }
            }

            // left out: reaches datatransport WorkInitializer internals (see README)
//            else -> {
//                // Every kind outside 0 to 28, including negative values, lands here and must carry
//                // a WorkInitializer.
//                val initializer = target as WorkInitializer
//                initializer.d.d(
//                    androidx.core.view.SharedRunnable(initializer, 28)
//                )
//            }
        }
    }
}
