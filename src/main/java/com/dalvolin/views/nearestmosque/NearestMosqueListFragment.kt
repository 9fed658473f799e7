/*
 * The list screen is inflated in onCreateView, and onViewCreated then wires the distance seek bar,
 * observes the view model's resource stream and asks the location helper for a location. Every
 * load goes through loadMosques, which checks the permission, works out the coordinates and starts
 * viewModel.loadNearbyMosques with the current radius. The observer then swaps the adapter and the
 * view state. Row buttons come back through onEvent, and results keeps the last list so that a
 * favourite change can be applied by position.
 */
package com.dalvolin.views.nearestmosque

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.callback.CallBackAction
import com.dalvolin.service.callback.NearestMosqueCallback
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.libs.seekbar.BubbleSeekBar
import com.dalvolin.service.models.NearestMosqueResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.nearestmosque.Result
import com.dalvolin.utils.LocationHelper
import com.dalvolin.utils.readAsset
import com.dalvolin.utils.shareText
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.NearestMosqueViewModel
import com.dalvolin.views.adapters.nearestmosque.NearestMosqueAdapter
import com.dalvolin.views.main.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * First page of the nearest-mosque pager: mosques around the given location (or the saved one),
 * within the distance chosen on the seek bar. Needs the location permission.
 */
@AndroidEntryPoint
class NearestMosqueListFragment(private val location: String? = null) : Hilt_NearestMosqueListFragment(),
    NearestMosqueCallback {

    /**
     * The view model is scoped to this fragment, so it lives across view recreation while the
     * fragment stays.
     */
    private val viewModel: NearestMosqueViewModel by viewModels()
    val locationHelper = LocationHelper(this)

    private lateinit var listView: RecyclerView
    private lateinit var distanceSeekBar: BubbleSeekBar

    /**
     * Search radius in metres for each seek bar section (no / normal / high / maximum distance).
     */
    private val radiusBySection = intArrayOf(500, 1000, 3000, 5000)
    /**
     * Starts at the second section, 1000 metres, until the seek bar reports a final position.
     */
    private var radius = radiusBySection[1]
    private var results: List<Result> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = localInflater.inflate(R.layout.fragment_nearest_mosque_list, container, false)
        listView = view.findViewById(R.id.listview)
        distanceSeekBar = view.findViewById(R.id.distanceSeekBar)
        setupCommonLayout(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        distanceSeekBar.setCustomSectionTextArray(NearestMosqueListCallback(this))
        distanceSeekBar.onProgressChangedListener = object : BubbleSeekBar.OnProgressChangedListenerAdapter() {
            override fun getProgressOnFinally(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {
                // The progress is clamped into 0..3 before indexing, so an out-of-range section
                // cannot throw: progress 5 picks 5000 metres and -1 picks 500. Each finished
                // change reloads with the new radius.
                radius = radiusBySection[progress.coerceIn(0, radiusBySection.size - 1)]
                loadMosques()
            }
        }

        // Observing with viewLifecycleOwner delivers updates only while the view exists, so the
        // lateinit listView is set whenever a resource is handled.
        viewModel.resource.observe(viewLifecycleOwner) { res ->
            when (res) {
                is NearestMosqueResource.MosqueList -> {
                    results = res.list
                    // Each list gets a new adapter with this fragment as its callback. The EMPTY
                    // branch sets no callback.
                    listView.adapter = NearestMosqueAdapter(res.list).apply { callback = this@NearestMosqueListFragment }
                    baseViewState()
                }
                is NearestMosqueResource.SetFav -> {
                    // getOrNull skips a position outside the current list, for example one from a
                    // list that has since been replaced. notifyItemChanged still runs with that
                    // position.
                    results.getOrNull(res.position)?.isFav = res.isFavorite
                    listView.adapter?.notifyItemChanged(res.position)
                }
                CommonResource.EMPTY -> {
                    results = emptyList()
                    listView.adapter = NearestMosqueAdapter(results)
                    emptyState()
                }
                CommonResource.API_CALL_FAILED -> apiFailedState()
            }
        }

        locationHelper.requestLocation(NearestMosqueListCallback(this))
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        // Shown again once loaded, the list reloads, so its hearts are the favourites stored now.
        val shownAgain = menuVisible && !isMenuVisible && view != null && listView.adapter != null
        // shownAgain is computed before this call because super changes isMenuVisible. Computed
        // afterwards, it would always match menuVisible and the reload would never run.
        super.setMenuVisibility(menuVisible)
        // Registration happens on every visible call, not only when shownAgain is true.
        if (menuVisible) CallBackProvider.register(this)
        if (shownAgain) loadMosques()
    }

    override fun loadApi() {
        loadMosques()
    }

    /**
     * Loads the mosques around the location (the given one, else the saved one, else the
     * device's last known fix) when the permission is held; otherwise shows the empty state.
     */
    @SuppressLint("MissingPermission")
    fun loadMosques() {
        // Either the fine or the coarse permission is enough.
        val granted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        if (!granted) {
            emptyState()
            return
        }
        // mapNotNull drops parts that are not numbers, so the size check counts only numeric
        // parts. "23.8, 90.4" gives two and is used; "23.8" alone gives one and falls back to the
        // saved location.
        val parts = location?.split(",")?.mapNotNull { it.trim().toDoubleOrNull() }
        val saved = AppPreference.getLocation()
        val manager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The newest last-known fix across the enabled providers, compared by time. It is null
        // when no provider has a fix.
        val current = manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        // Order of choice: the given location when it yields exactly two numbers, else the saved
        // coordinate, else the device fix.
        val lat = if (parts?.size == 2) parts[0] else saved.latitude ?: current?.latitude
        val lng = if (parts?.size == 2) parts[1] else saved.longitude ?: current?.longitude
        if (lat == null || lng == null) {
            emptyState()
            return
        }
        // A fix taken here is saved, so the directions start from it.
        if (saved.latitude == null && parts?.size != 2) AppPreference.saveLocation(saved.copy(latitude = lat, longitude = lng))
        // The loading state is shown before the launch. The outcome arrives later through the
        // resource observer, not from this call.
        loadingState()
        // lifecycleScope cancels the request if the fragment is destroyed first.
        lifecycleScope.launch {
            viewModel.loadNearbyMosques(lat, lng, radius)
        }
    }

    /**
     * The mosque list reports its row buttons here: favourite, share and location.
     */
    override fun onEvent(action: CallBackAction, source: String?, data: Any?) {
        // Data that is not a Result is ignored for every action.
        val result = data as? Result ?: return
        when (action) {
            // indexOf gives -1 when the result is no longer in the current list.
            CallBackAction.NEAREST_MOSQUE_FAV -> onMosqueClick(result, results.indexOf(result))
            CallBackAction.NEAREST_MOSQUE_SHARE -> onMosqueShare(result)
            CallBackAction.NEAREST_MOSQUE_LOCATION -> onMosqueDirections(result)
            else -> {}
        }
    }

    /**
     * Opens the route from the saved location to the mosque.
     */
    override fun onMosqueDirections(result: Result) {
        val saved = AppPreference.getLocation()
        // A mosque without geometry opens nothing.
        val dest = result.geometry?.location?.let { "${it.lat},${it.lng}" } ?: return
        val googleMapString = "https://maps.google.com/maps?saddr=${saved.latitude},${saved.longitude}&daddr=$dest&output=embed"
        // The assets page must contain the #URL# placeholder. Every occurrence is replaced with
        // the maps URL.
        val html = requireContext().readAsset("nearest_mosque_map.html").replace("#URL#", googleMapString)
        // The keys "title" and "webpage" are the ones NearestMosqueWebviewFragment reads.
        navigateTo(R.id.webViewFragment, Bundle().apply {
            putString("title", result.name)
            putString("webpage", html)
        })
    }

    override fun onMosqueClick(result: Result, position: Int) {
        // A logged-out user gets the login dialog, and nothing is toggled.
        if (!BaseApplication.loggedIn) {
            MainActivity.instance?.showLoginDialog()
            return
        }
        lifecycleScope.launch {
            // The current isFav and the row position are sent. The SetFav branch of the observer
            // then writes the new state back at that position.
            viewModel.toggleFavorite(
                position = position,
                placeId = result.place_id,
                source = fragmentName,
                isFavorite = result.isFav
            )
        }
    }

    override fun onMosqueShare(result: Result) {
        // The name and vicinity are shared on two lines.
        requireContext().shareText("${result.name}\n${result.vicinity}")
    }
}

/**
 * Installed on the location helper once every permission was granted; it only logs when the
 * location later turns out to be unavailable.
 */
val permissionDeniedCallback: () -> Unit = {
    Log.d("NearestMosque", "location unavailable")
}

/**
 * Runs after the permission answer: the list is loaded on the main thread.
 */
suspend fun handleMultiplePermissions(fragment: NearestMosqueListFragment) {
    // Switching to Main lets this be called from any dispatcher. The isAdded check skips a
    // detached fragment, where requireContext inside loadMosques would throw.
    withContext(Dispatchers.Main) {
        if (fragment.isAdded) fragment.loadMosques()
    }
}
