/*
 * Sets up app-wide state at process start. Hilt injects the settings repository and API service,
 * and onCreate then turns off night mode and stores the instance. It reads the saved language and
 * login state synchronously and applies that language as the default locale and to the resources
 * of the LocaleManager context. Last, it gives AppPreference the private preferences file and a
 * Gson. The companion keeps the language and login flag for the rest of the app, and setLoggedIn
 * keeps the FCM topic subscription in step with that flag.
 */
package com.dalvolin

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import androidx.appcompat.app.AppCompatDelegate
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.network.api.DeenService
import com.dalvolin.service.repository.SettingRepository
import com.dalvolin.utils.LocaleManager
import com.dalvolin.utils.fcm.DeenFCM
import com.dalvolin.utils.singleton.LocaleUtil
import com.google.gson.Gson
import dagger.hilt.android.HiltAndroidApp
import kotlinx.coroutines.runBlocking
import java.util.Locale
import javax.inject.Inject

@HiltAndroidApp
open class BaseApplication : Hilt_BaseApplication() {

    @Inject
    lateinit var settingRepository: SettingRepository


    /**
     * This runs before onCreate, so language still holds whatever the companion had at that
     * moment, "bn" in a fresh process, not the value read from settings.
     */
    override fun attachBaseContext(context: Context?) {
        context?.let {
            when(language){
                "en" -> super.attachBaseContext(LocaleUtil.setLocale(context,Locale("en")))
                else -> super.attachBaseContext(LocaleUtil.setLocale(context,Locale(language)))
            }
        }
    }

    @Inject
    lateinit var deenService: DeenService

    companion object{
        lateinit var instance : BaseApplication
            private set

        /**
         * Starts as "bn" and is replaced in onCreate with the repository's saved language.
         */
        var language: String = "bn"
        var loggedIn = false
            private set

        /**
         * Leaves the opposite topic before joining the matching one. For example, false drops
         * "logged_in_user" and joins "logged_out_user".
         */
        fun setLoggedIn(value: Boolean) {
            loggedIn = value
            if (!value) {
                DeenFCM.unsubscribeFromTopic("logged_in_user")
                DeenFCM.subscribeToTopic("logged_out_user")
            } else {
                DeenFCM.unsubscribeFromTopic("logged_out_user")
                DeenFCM.subscribeToTopic("logged_in_user")
            }
        }
    }

    lateinit var localeManager: LocaleManager

    override fun onCreate() {
        // super.onCreate() must come first, because the Hilt base class performs field injection
        // there and settingRepository is used below.
        super.onCreate()

        //dont check night mode
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        instance = this
        // runBlocking holds the main thread until the repository reads finish, so language and
        // loggedIn are set before onCreate returns.
        runBlocking {
            localeManager = LocaleManager(this@BaseApplication)

            settingRepository.run {
                language = getLanguage().toString()
                // Any non-empty user id string counts as logged in, and this also triggers the FCM
                // topic switch.
                setLoggedIn(getUserId().toString().isNotEmpty())
            }

            // apply the saved language as default locale and to the app resources
            val locale = Locale(language)
            Locale.setDefault(locale)
            val context = localeManager.context
            val resources = context.resources
            val configuration = Configuration(resources.configuration)
            // API 24 and above take a LocaleList. Older versions only have the single locale
            // field.
            if (Build.VERSION.SDK_INT >= 24) {
                configuration.setLocale(locale)
                configuration.setLocales(LocaleList(locale))
                resources.updateConfiguration(configuration, resources.displayMetrics)
            } else {
                configuration.locale = locale
                resources.updateConfiguration(configuration, resources.displayMetrics)
            }

        }


        val sharedPreferences = getSharedPreferences("DeenPreference", Context.MODE_PRIVATE)
        AppPreference.preferences = sharedPreferences
        AppPreference.gson = Gson()

    }

}
