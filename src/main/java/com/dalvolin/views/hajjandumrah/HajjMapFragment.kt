/*
 * The five sites are fixed in code; loadPage turns their names into the button row and their
 * positions into map markers. currentLottiePosition holds the selected site's index and is written
 * only by selectMapPosition, which the button callback, onMarkerSelected and loadPage all end in.
 * The map is null until getMapAsync delivers it, so until then only the name changes and the
 * camera stays put. onMarkerSelected also syncs the button row, while a button selection only
 * moves the map.
 */
package com.dalvolin.views.hajjandumrah

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.helper.widget.SharedRunnable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickDispatcher
import com.dalvolin.R
import com.dalvolin.service.callback.common.MaterialButtonHorizontalListCallback
import com.dalvolin.service.network.response.prayerlearning.visualization.Head
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.common.MaterialButtonHorizontalAdapter
import com.dalvolin.views.base.BaseRegularFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

/**
 * The Hajj map: the holy sites of the pilgrimage in the order they are visited, as buttons over
 * a map with one marker each. A button, a marker or "next" moves the map to that site.
 */
class HajjMapFragment : BaseRegularFragment(), MaterialButtonHorizontalListCallback {

    private data class Site(val name: String, val position: LatLng)

    private val sites = listOf(
        Site("Masjid al-Haram", LatLng(21.4225, 39.8262)),
        Site("Mina", LatLng(21.4133, 39.8933)),
        Site("Arafat", LatLng(21.3549, 39.9842)),
        Site("Muzdalifah", LatLng(21.3834, 39.9364)),
        Site("Jamarat", LatLng(21.4207, 39.8731))
    )

    lateinit var header: RecyclerView
    lateinit var materialButtonHorizontalAdapter: MaterialButtonHorizontalAdapter
    var currentLottiePosition = 0
    private var map: GoogleMap? = null
    private lateinit var siteName: AppCompatTextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.fragment_hajj_map, container, false)
        CallBackProvider.setFragment(this)
        header = mainView.findViewById(R.id.header)
        header.layoutManager = LinearLayoutManager(mainView.context, RecyclerView.HORIZONTAL, false)
        siteName = mainView.findViewById(R.id.title)
        mainView.findViewById<View>(R.id.mainBtn).setOnClickListener(ClickDispatcher(this, 20))
        setupToolbar(title = localContext.getString(R.string.hajj_umrah), isTextVisible = true, thisView = mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.post(SharedRunnable(this, 11))
    }

    /** Sets up the site buttons and the map with the sites' markers. */
    fun loadPage() {
        materialButtonHorizontalAdapter = MaterialButtonHorizontalAdapter(sites.map { Head(title = it.name) })
        header.adapter = materialButtonHorizontalAdapter
        // An existing child map fragment is reused, as after recreation; otherwise a new one is
        // added with commitNow so it is in place before getMapAsync.
        val mapFragment = childFragmentManager.findFragmentById(R.id.container) as? SupportMapFragment
            ?: SupportMapFragment.newInstance().also {
                childFragmentManager.beginTransaction().replace(R.id.container, it).commitNow()
            }
        mapFragment.getMapAsync { googleMap ->
            map = googleMap
            // Each marker's tag is its index in sites, the same index the button list and
            // selectMapPosition use.
            markers.forEachIndexed { index, options -> googleMap.addMarker(options)?.tag = index }
            googleMap.setOnMarkerClickListener(HajjMarkerClickListener(this, 0))
            // Re-applied once the map exists, since the earlier call below could only set the
            // name.
            selectMapPosition(currentLottiePosition)
        }
        // Runs at once so the site name shows without waiting for the map.
        selectMapPosition(currentLottiePosition)
    }

    /** The sites' markers as the map gets them, each tagged with its site's index. */
    val markers get() = sites.map { MarkerOptions().position(it.position).title(it.name) }

    /** Moves the map to site [position] and shows its name. */
    fun selectMapPosition(position: Int) {
        // An index outside 0 to 4, such as 5, returns with nothing changed, leaving
        // currentLottiePosition on a real site.
        val site = sites.getOrNull(position) ?: return
        currentLottiePosition = position
        siteName.text = site.name
        map?.animateCamera(CameraUpdateFactory.newLatLngZoom(site.position, 14f))
    }

    fun onMarkerSelected(position: Int) {
        // Needs loadPage to have run, since the adapter is lateinit; the button highlight is set
        // here because this selection did not come from the buttons.
        materialButtonHorizontalAdapter.selectedPosition = position
        materialButtonHorizontalAdapter.notifyDataSetChanged()
        header.smoothScrollToPosition(position)
        selectMapPosition(position)
    }

    override fun onMaterialButtonSelected(position: Int) {
        selectMapPosition(position)
    }
}
