package com.dalvolin.views.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dalvolin.views.main.MainActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * The launcher. It opens the main activity, handing on what it was started with (a push
 * notification puts the dashboard item to open under "fcm"), and closes.
 */
@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

    companion object {
        private const val ONBOARDED = "onboarding_finished"

        /** True once the user has been through onboarding, so later starts open home. */
        fun isOnboarded(context: Context): Boolean =
            context.getSharedPreferences("DeenPreference", Context.MODE_PRIVATE).getBoolean(ONBOARDED, false)

        fun setOnboarded(context: Context) {
            context.getSharedPreferences("DeenPreference", Context.MODE_PRIVATE).edit().putBoolean(ONBOARDED, true).apply()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val main = Intent(this, MainActivity::class.java)
        intent?.extras?.let { main.putExtras(it) }
        startActivity(main)
        finish()
    }
}
