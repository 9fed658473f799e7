package com.dalvolin.views.dashboard

import android.Manifest
import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.callback.DashboardPatchCallback
import com.dalvolin.service.callback.TasbeehCallback
import com.dalvolin.service.database.entity.Tasbeeh
import com.dalvolin.service.models.DashboardResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.models.ramadan.StateModel
import com.dalvolin.service.network.response.dashboard.Data
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.service.network.response.prayertimes.PrayerTimesResponse
import com.dalvolin.service.weakref.dashboard.DashboardPatchClass
import com.dalvolin.utils.getSavedStateValue
import com.dalvolin.utils.shareBitmap
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.DashboardViewModel
import com.dalvolin.viewmodels.TasbeehViewModel
import com.dalvolin.views.adapters.common.gridmenu.MenuCallback
import com.dalvolin.views.adapters.dashboard.DashboardPatchAdapter
import com.dalvolin.views.adapters.dashboard.PrayerTimeCallback
import com.dalvolin.views.dashboard.patch.Ramadan
import com.dalvolin.views.prayertimes.PrayerTimeNotification
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The home screen's first tab: the server-sent patches (billboard, menus, dua, quiz, tasbeeh …)
 * in one vertical list. It also asks for the location (the day's prayer times and the district
 * of the Ramadan patch), uploads the FCM token and restores the subscription from Play Billing.
 * A patch tap opens the screen of the item's contentType (see [onPatchItemClick]).
 */
@AndroidEntryPoint
class DashboardFragment : Hilt_DashboardFragment(), DashboardPatchCallback, Ramadan.Callback,
    PrayerTimeCallback, TasbeehCallback, MenuCallback {

    private val viewModel: DashboardViewModel by viewModels()
    private val tasbeehViewModel: TasbeehViewModel by viewModels()

    lateinit var dashboardPatchMain: DashboardPatchAdapter
    private lateinit var listView: RecyclerView

    var customAlertDialog: AlertDialog? = null
    var popupDialog: Dialog? = null
    var isLocationDialogOpen = false

    /** District of the user's location, or the saved one until a fix arrives. */
    var stateName: String = ""
    /** Location label handed to the billboard with the prayer times. */
    var billboardExtra: String = ""

    val locationHelper = DashboardLocationHelper(this)
    private var latitude: Double? = null
    private var longitude: Double? = null

    private var billingClient: BillingClient? = null
    private val purchases = mutableListOf<Purchase?>()

    /** Today's row of the dhikr on the tasbeeh card, as last read or saved. */
    private var cardTasbeeh: Tasbeeh? = null

    private val resultHandler = DashboardResultHandler(this)
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            resultHandler.onActivityResult(it)
        }

    private val dashboardObserver = Observer<Any> { result ->
        when (result) {
            is DashboardResource.DashboardData -> showPatches(result)
            is CommonResource.EMPTY -> emptyState()
            is CommonResource.API_CALL_FAILED -> apiFailedState()
            else -> {}
        }
    }

    private val prayerTimesObserver = Observer<Any> { result ->
        if (result is PrayerTimesResponse && ::dashboardPatchMain.isInitialized) {
            dashboardPatchMain.prayerTimes = result
            dashboardPatchMain.billboardExtra = billboardExtra
            listView.post(DashboardTask(result, this, 2))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.regular_recyclerview, container, false)
        listView = mainView.findViewById(R.id.listView)
        listView.layoutManager = LinearLayoutManager(mainView.context)
        setupCommonLayout(mainView)
        mainView.findViewById<View?>(R.id.no_internet_retry)
            ?.setOnClickListener(DashboardClickListener(this, 0))
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CallBackProvider.setFragment(this)
        stateName = getSavedStateValue()
        billboardExtra = stateName

        listView.post(DashboardTask(listView, this, 1))

        lifecycleScope.launch {
            initObserver()
            loadDataAPI()
        }
        requestLocationPermission()
        uploadFcmToken()
        restorePurchases()
        // A tapped push notification (the splash hands its item on under "fcm") opens that item.
        (activity?.intent?.getSerializableExtra("fcm") as? Item)?.let { item ->
            activity?.intent?.removeExtra("fcm")
            view.post { onPatchItemClick(item, item.contentType) }
        }
    }

    override fun onResume() {
        super.onResume()
        CallBackProvider.setFragment(this)
        // Restarts the carousels and makes sure the observers are attached.
        if (::dashboardPatchMain.isInitialized) view?.post(DashboardPatchTask(this, 0))
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible) CallBackProvider.setFragment(this)
    }

    override fun onDestroyView() {
        customAlertDialog?.dismiss()
        popupDialog?.dismiss()
        billingClient?.endConnection()
        billingClient = null
        super.onDestroyView()
    }

    override fun loadApi() {
        lifecycleScope.launch { loadDataAPI() }
    }

    /** Attaches the view-model observers; attaching them again changes nothing. */
    suspend fun initObserver() {
        viewModel.dashboardLiveData.observe(viewLifecycleOwner, dashboardObserver)
        viewModel.prayerTimesLiveData.observe(viewLifecycleOwner, prayerTimesObserver)
        tasbeehViewModel.resultLiveData.observe(viewLifecycleOwner) { result ->
            val card = DashboardPatchClass.tasbeehRef?.get() as? com.dalvolin.views.dashboard.patch.Tasbeeh
            when (result) {
                is com.dalvolin.service.models.TasbeehResource.userPref -> card?.userPref = result.data
                // The card counts on from the day's saved count of the dhikr it shows.
                is com.dalvolin.service.models.TasbeehResource.DuaData ->
                    result.data?.takeIf { it.duaid == card?.entity?.duaid }?.let {
                        cardTasbeeh = it
                        card?.counter = it.daily_count
                        card?.refresh()
                    }
                else -> {}
            }
        }
    }

    /** Loads the patches; the answer arrives through the dashboard observer. */
    suspend fun loadDataAPI() {
        viewModel.getDashboardData(language)
    }

    private fun showPatches(result: DashboardResource.DashboardData) = viewLifecycleOwner.lifecycleScope.launch {
        val patches = result.data.data
        if (patches.isEmpty()) {
            emptyState()
            return@launch
        }
        CallBackProvider.setFragment(this@DashboardFragment)
        dashboardPatchMain = DashboardPatchAdapter(favoriteMenuPatch() + patches)
        listView.adapter = dashboardPatchMain
        baseViewState()
        tasbeehViewModel.fetchUserPref()
        loadPrayerTimes()
        listView.post(DashboardPatchTask(this@DashboardFragment, 1))
    }

    /**
     * The menus chosen at onboarding, as a menu patch before the server's; a menu's tag is its
     * item's content type and text, and its icon a resource of the app.
     */
    private suspend fun favoriteMenuPatch(): List<Data> {
        val menus = BaseApplication.instance.settingRepository.getFavoriteMenus()
        if (menus.isEmpty()) return emptyList()
        val items = menus.map {
            Item(
                id = it.id, contentType = it.menutag.orEmpty(), text = it.menutag.orEmpty(),
                title = it.name.orEmpty(), arabicText = it.name.orEmpty(),
                contentBaseUrl = "android.resource://${requireContext().packageName}", imageurl1 = "${it.icon}"
            )
        }
        return listOf(Data(appDesign = "menu", title = localContext.getString(R.string.favorite_menu), items = items))
    }

    private fun loadPrayerTimes() {
        viewModel.getPrayerTimes(stateName, language, latitude, longitude)
    }

    /** Restarts the carousels when the list comes to rest. */
    fun loadPageScrollListener(): RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    DashboardPatchClass.getAllah99Names()?.refresh()
                    DashboardPatchClass.getQuiz()?.refresh()
                }
            }
        }

    /**
     * Opens the screen of a patch item by its contentType or menu tag (the onboarding menu's tags);
     * a type with no screen does nothing.
     */
    fun onPatchItemClick(item: Item, contentType: String) {
        when (contentType) {
            "pt", "prayerTime" -> navigateTo(R.id.prayerTimesFragment)
            "rr" -> navigateTo(R.id.ramadanFragment)
            "RamadanOtherDay" -> navigateTo(R.id.ramadanOtherDayFragment)
            "tb", "DigitalTasbeeh" -> navigateTo(R.id.tasbeehFragment, bundleOf("duaId" to item.id, "count" to item.count))
            "dua", "Dua" -> navigateTo(R.id.dailyDuaFragment, bundleOf("duaId" to item.duaId))
            "an", "99NameOfAllah" -> navigateTo(R.id.allah99NamesFragment)
            "qz" -> navigateTo(R.id.islamicQuizHomeFragment)
            "cp", "QiblaCompass" -> navigateTo(R.id.compassFragment)
            "hd", "Hadith" -> navigateTo(R.id.hadithFragment, bundleOf("position" to -1))
            "hj", "HajjAndUmrah" -> navigateTo(R.id.hajjFragment)
            "fp" -> selectMainTab(2)
            // A surah card (popular or recent surahs) opens the reader at its surah, as the Quran lists do.
            "qr", "ALQuran" -> if (item.surahId > 0) navigateTo(R.id.alQuranFragment, bundleOf("surahId" to item.surahId))
                else navigateTo(R.id.quranFragment)
            "Zakat" -> navigateTo(R.id.zakatHomeFragment)
            "PrayerLearning" -> navigateTo(R.id.prayerLearningFragment)
            "IslamicName" -> navigateTo(R.id.islamicNameHomeFragment)
            "EidJamat" -> navigateTo(R.id.eidJamatHomeFragment)
            "IslamicBook" -> navigateTo(R.id.islamicBookViewPagerFragment)
            "NearestMosque" -> navigateTo(R.id.nearestMosqueFragment)
            "IslamicBoyan" -> navigateTo(R.id.islamicBoyanHomeFragment)
            "LiveMakkahMadina" -> navigateTo(R.id.makkahLiveFragment)
            "IslamicEducationStory" -> navigateTo(R.id.educationVideoFragment)
            "IslamicEvent" -> navigateTo(R.id.islamicEventHomeFragment)
            "qurbani" -> navigateTo(R.id.qurbaniCategoryFragment)
            "KhatamQuran" -> navigateTo(R.id.khatamEQuranHomeFragment)
            "QuranClass" -> navigateTo(R.id.quranLearningFragment)
            // A video card plays its own video (imageurl2 is the video's id); the menu item, with none, opens the video list.
            "utub" -> if (item.imageurl2.isEmpty()) navigateTo(R.id.youtubeVideoFragment)
                else navigateTo(R.id.makkahLiveVideoPlayerFragment,
                    bundleOf("videoUrl" to "${item.contentBaseUrl}/${item.imageurl2}", "title" to item.text))
            "IslamicMasail" -> navigateTo(R.id.islamiMasailFragment)
            "IslamicFazael" -> navigateTo(R.id.islamiFazaelFragment)
            "IlmeDeen" -> navigateTo(R.id.ilmeDeenHomeFragment)
            "LivePodcast" -> navigateTo(R.id.livePodcastFragment)
        }
    }

    // DashboardPatchCallback / Ramadan.Callback / MenuCallback

    override fun onItemPatched(item: Item, id: String) = onPatchItemClick(item, id)

    /** The dua of the day's "share" hands on its picture: it is shared as an image. */
    override fun onBitmapLoaded(bitmap: Bitmap) {
        requireContext().shareBitmap(bitmap, 100, "dua")
    }

    /** A menu item hands on its tag as [menuTitle]. */
    override fun onItemClicked(item: Item, menuTitle: String) = onPatchItemClick(item, menuTitle)

    /** A sehri or iftar countdown ended: the next times are fetched. */
    override fun onPatchEnd() = loadPrayerTimes()

    override fun onCityChanged(newCity: String) {
        AppPreference.saveLocation(AppPreference.getLocation().copy(city = newCity))
        stateName = newCity
        billboardExtra = newCity
        lifecycleScope.launch { PrayerTimeNotification.rescheduleSaved() }
        loadPrayerTimes()
        view?.post(DashboardPatchTask(this, 1))
    }

    /** A district picked in the Ramadan card's list replaces the located one and is saved. */
    override fun onStateChanged(state: StateModel) {
        AppPreference.saveLocation(AppPreference.getLocation().copy(city = state.state))
        stateName = state.state
        billboardExtra = state.state
        lifecycleScope.launch { PrayerTimeNotification.rescheduleSaved() }
        if (::dashboardPatchMain.isInitialized) {
            dashboardPatchMain.updateState(state)
            loadPrayerTimes()
        }
    }

    // PrayerTimeCallback

    override fun onRefresh() = loadPrayerTimes()

    override fun onSettingsClicked() = navigateTo(R.id.prayerTimesFragment)

    override fun onPrayerSelected(start: String, isEnabled: Boolean) {
        viewModel.setPrayerTrack(language, start, isEnabled)
    }

    override fun onAlarmChanged(isEnabled: Boolean) {}

    override fun isPrayed(prayerTag: String) = viewModel.isPrayed(prayerTag)

    // TasbeehCallback

    /** The tasbeeh card shows the dhikr at [position]: its count of today is read for the card. */
    override fun onCountChanged(position: Int, tasbeeh: String) {
        if (!::dashboardPatchMain.isInitialized) return
        val item = dashboardPatchMain.items.firstOrNull { it.appDesign == "Tasbeeh" }?.items?.getOrNull(position) ?: return
        tasbeehViewModel.fetchDuaData(item.id, today())
    }

    /** A tap on the card adds one to the shown dhikr's count of today (and to its running count). */
    override fun onTasbeehSaved(position: Int, newTitle: Tasbeeh?, isReset: String) {
        val entity = newTitle ?: return
        val today = today()
        val row = cardTasbeeh?.takeIf { it.duaid == entity.duaid && it.date == today } ?: entity.copy(dua_count = 0, daily_count = 0)
        val saved = row.copy(dua_count = row.dua_count + 1, daily_count = row.daily_count + 1, date = today)
        cardTasbeeh = saved
        tasbeehViewModel.setTasbeehCount(entity.duaid, saved, today)
    }

    private fun today() = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())

    override fun onTitleChanged(oldTitle: String, newTitle: String) {}

    // Location

    private fun requestLocationPermission() {
        if (locationHelper.hasPermission(requireContext())) {
            locationHelper.requestLocation(requestMultiplePermissionsCallback(this))
        } else {
            permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
    }

    /** Takes the location fix to the prayer times and the Ramadan patch's district. */
    fun requestMultiplePermissionsCallback(fragment: DashboardFragment): DashboardLocationHelper.Callback =
        object : DashboardLocationHelper.Callback {
            override fun onLocation(latitude: Double, longitude: Double, place: String) {
                fragment.latitude = latitude
                fragment.longitude = longitude
                if (place.isNotEmpty()) {
                    fragment.stateName = place
                    fragment.billboardExtra = place
                }
                if (fragment::dashboardPatchMain.isInitialized) {
                    fragment.loadPrayerTimes()
                    fragment.view?.post(DashboardPatchTask(fragment, 1))
                }
            }

            override fun onLocationUnavailable() = fragment.showLocationDialog()
        }

    /** Without location the saved district stays in use. */
    fun onPermissionDenied() {}

    private fun showLocationDialog() {
        if (isLocationDialogOpen || !isAdded) return
        isLocationDialogOpen = true
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.onboarding_location_description)
            .setPositiveButton(android.R.string.ok, LocationDialogListener(this, 0))
            .setNegativeButton(R.string.cancel, LocationDialogListener(this, 1))
            .setCancelable(false)
            .show()
    }

    // FCM

    private fun uploadFcmToken() {
        if (FirebaseApp.getApps(requireContext()).isEmpty()) return
        FirebaseMessaging.getInstance().token.addOnCompleteListener(resultHandler)
    }

    suspend fun updateFcmToken(token: String) {
        viewModel.updateFcmToken(token)
    }

    // Subscription restore

    private fun restorePurchases() {
        val client = BillingClient.newBuilder(requireContext())
            .setListener { _, _ -> }
            .enablePendingPurchases()
            .build()
        billingClient = client
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode != BillingClient.BillingResponseCode.OK) return
                client.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                    PurchaseHistoryListener(this@DashboardFragment, purchases)
                )
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    fun purchaseHistoryEmpty(purchases: MutableList<Purchase?>) {}

    fun purchaseHistoryFailed(purchases: MutableList<Purchase?>) {}

    /** The subscription has run out: the user is told once, and either button goes home. */
    fun purchaseHistoryExpired(purchases: MutableList<Purchase?>) {
        if (customAlertDialog?.isShowing == true || !isAdded) return
        customAlertDialog = MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.subscription_expired)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(R.string.cancel, null)
            .create()
        customAlertDialog?.setOnShowListener {
            customAlertDialog?.getButton(AlertDialog.BUTTON_POSITIVE)
                ?.setOnClickListener(DashboardClickListener(this, 1))
            customAlertDialog?.getButton(AlertDialog.BUTTON_NEGATIVE)
                ?.setOnClickListener(DashboardClickListener(this, 2))
        }
        customAlertDialog?.show()
    }
}
