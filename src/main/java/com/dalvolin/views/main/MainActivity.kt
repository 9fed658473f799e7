package com.dalvolin.views.main

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.GestureDetector
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.dalvolin.views.splash.SplashActivity
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.models.RamadanResource
import com.dalvolin.utils.getSavedStateValue
import com.dalvolin.utils.localizeDigits
import com.dalvolin.viewmodels.RamadanViewModel
import com.dalvolin.service.libs.notification.NotificationPermission
import com.dalvolin.utils.hide
import com.dalvolin.utils.show
import com.google.android.material.progressindicator.CircularProgressIndicator
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The single activity: hosts the navigation graph, the mini audio player and the floating Ramadan
 * card. A first run starts on the start screen; once onboarding is finished, on home.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    companion object {
        var instance: MainActivity? = null
            private set

        fun onTop(): MainActivity? = instance
    }

    lateinit var navController: NavController
    lateinit var frameContainerView: View
    lateinit var miniPlayer: View
    lateinit var icPlayPause: AppCompatImageView
    lateinit var icPrev: AppCompatImageView
    lateinit var icNext: AppCompatImageView
    lateinit var playLoading: CircularProgressIndicator
    lateinit var ramadanRemainCard: View
    lateinit var ramadanCardContainer: View
    lateinit var searchInput: AppCompatEditText
    lateinit var onBackPressedCallback: OnBackPressedCallback
    lateinit var floatGestureDetector: GestureDetector
    var searchCallback: SearchCallback? = null
    var dialog: Dialog? = null
    var isRamadanCardHidden = false
    var remainingTime = 0L
    var isRamadanActive = false
    var dragStartX = 0f
    var dragStartY = 0f
    private val destinationListener = MainDestinationListener(this)

    /** The activity's own resources and the default locale take the app's language, as the application's do (BaseApplication). */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        Locale.setDefault(Locale(BaseApplication.language))
        applyOverrideConfiguration(android.content.res.Configuration().apply { setLocale(Locale(BaseApplication.language)) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        setContentView(R.layout.activity_main)
        frameContainerView = findViewById(R.id.frameContainerView)
        miniPlayer = findViewById(R.id.mini_player)
        icPlayPause = findViewById(R.id.icPlayPause)
        icPrev = findViewById(R.id.ic_prev)
        icNext = findViewById(R.id.ic_next)
        playLoading = findViewById(R.id.playLoading)
        ramadanRemainCard = findViewById(R.id.ramadanRemainCard)
        ramadanCardContainer = findViewById(R.id.ramadanCardContainer)
        searchInput = findViewById(R.id.searchInput)
        // The card's touch listener takes every touch to drag it, so a tap is handed on as its click.
        // The card follows the finger, so the detector is given the finger's place on the screen: a drag is no tap.
        floatGestureDetector = object : GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: android.view.MotionEvent) = ramadanRemainCard.performClick()
        }) {
            override fun onTouchEvent(ev: android.view.MotionEvent): Boolean {
                val onScreen = android.view.MotionEvent.obtain(ev).apply { setLocation(ev.rawX, ev.rawY) }
                return super.onTouchEvent(onScreen).also { onScreen.recycle() }
            }
        }
        ramadanRemainCard.setOnTouchListener(MainTouchListener(this, 1))
        ramadanRemainCard.setOnClickListener(MainClickListener(this, 0))
        searchInput.setOnTouchListener(MainTouchListener(this, 0))
        icPlayPause.setOnClickListener(MainClickListener(this, 1))
        icPrev.setOnClickListener(MainClickListener(this, 2))
        icNext.setOnClickListener(MainClickListener(this, 2))

        val host = supportFragmentManager.findFragmentById(R.id.frameContainerView) as NavHostFragment
        navController = host.navController
        val graph = navController.navInflater.inflate(R.navigation.main_nav)
        // The start screen is shown until onboarding has been finished once.
        graph.setStartDestination(if (SplashActivity.isOnboarded(this)) R.id.home else R.id.startFragment)
        navController.graph = graph
        if (SplashActivity.isOnboarded(this)) setupNavigation()

        // Android 13+ asks for the notification permission when the app opens.
        NotificationPermission.getInstance().permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                NotificationPermission.getInstance().permissionGranted = it
            }
        if (!NotificationPermission.isPermissionGranted()) NotificationPermission.requestPermission()
    }

    /** Follows destination changes, to place the mini player and the Ramadan card. */
    fun setupNavigation() {
        navController.removeOnDestinationChangedListener(destinationListener)
        navController.addOnDestinationChangedListener(destinationListener)
        loadRamadanCard()
    }

    private val ramadanViewModel: RamadanViewModel by viewModels()

    /**
     * The floating Ramadan card's data: the time left to the first sehri of Ramadan and whether
     * Ramadan is on, from the Ramadan times of the saved district (by name, else by position).
     */
    private fun loadRamadanCard() {
        ramadanViewModel.patchLiveData.removeObservers(this)
        ramadanViewModel.patchLiveData.observe(this) { result ->
            val data = (result as? RamadanResource.RamadanPatch)?.data ?: return@observe
            isRamadanActive = data.isRamadan
            remainingTime = data.fastTime.firstOrNull()?.let {
                SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH).parse("${it.date.take(10)} ${it.sehri}")?.time
            }?.minus(System.currentTimeMillis()) ?: 0L
            val days = ((remainingTime + 86_399_999L) / 86_400_000L).toString().localizeDigits()
            val local = android.view.ContextThemeWrapper(this, theme).apply {
                applyOverrideConfiguration(android.content.res.Configuration().apply { setLocale(Locale(BaseApplication.language)) })
            }
            findViewById<TextView>(R.id.ramadanRemainText).text =
                if (isRamadanActive) local.getString(R.string.ramadan_kareem) else local.getString(R.string.ramadan_days_left, days)
            navController.currentDestination?.let { destinationListener.onDestinationChanged(navController, it, null) }
        }
        val location = AppPreference.getLocation()
        ramadanViewModel.getRamadanTime(getSavedStateValue(), BaseApplication.language, location.latitude, location.longitude)
    }

    /** Sets the title of a screen's own action bar and whether its back button shows. */
    fun setupActionBar(title: String, view: View, showBack: Boolean) {
        view.findViewById<TextView>(R.id.pageTitle)?.text = title
        view.findViewById<View>(R.id.backBtn)?.let {
            if (showBack) it.show() else it.hide()
            it.setOnClickListener(MainClickListener(this, 4))
        }
    }

    fun showAudioPlayer() {
        miniPlayer.show()
        icPlayPause.hide()
        playLoading.show()
        miniPlayer.post(MainRunnable(this, 4))
    }

    fun onAudioPrepared() {
        icPlayPause.setImageResource(R.drawable.ic_pause)
        miniPlayer.post(MainRunnable(this, 3))
    }

    fun showLoginDialog() = openLogin()

    fun requestLogin() = openLogin()

    fun openLogin() {
        navController.navigate(R.id.loginFragment)
    }

    fun showPaywall() {
        navController.navigate(R.id.premiumFragment)
    }

    /** Rebuilds the screen so a changed language or setting shows everywhere. */
    fun refreshUi() {
        recreate()
    }

    /** Hands a result the activity started for the shown screen (login's Google one-tap) to that screen. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(R.id.frameContainerView)?.childFragmentManager
            ?.primaryNavigationFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        if (instance === this) instance = null
        super.onDestroy()
    }
}
