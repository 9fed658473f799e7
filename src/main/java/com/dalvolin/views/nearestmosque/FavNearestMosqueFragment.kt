/*
 * Shows the user's favourite mosques in a list and handles the row actions: removing a favourite,
 * sharing it, or opening a map. When the fragment becomes visible it registers as the callback and
 * asks NearestMosqueViewModel to load favourites. The view model then reports back through one
 * observed resource, which drives the loading, list, empty and failure states. A heart tap stores
 * the chosen row and shows a confirm dialog. The dialog's confirm callback starts the toggle
 * request, and a SetFav result removes that row.
 */
package com.dalvolin.views.nearestmosque

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.CallBackAction
import com.dalvolin.service.callback.NearestMosqueCallback
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.libs.alertdialog.CustomAlertDialog
import com.dalvolin.service.libs.alertdialog.CustomDialogCallback
import com.dalvolin.service.models.NearestMosqueResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.nearestmosque.Result
import com.dalvolin.service.network.response.nearestmosque.favlist.Data
import com.dalvolin.utils.LoadingButton
import com.dalvolin.utils.readAsset
import com.dalvolin.utils.shareText
import com.dalvolin.utils.showToast
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.NearestMosqueViewModel
import com.dalvolin.views.adapters.nearestmosque.FavNearestMosqueListAdapter
import com.dalvolin.views.base.BaseRegularFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Serves as the row-action callback for the adapter and CallBackProvider, and as the delete
 * dialog's callback.
 */
@AndroidEntryPoint
class FavNearestMosqueFragment : Hilt_FavNearestMosqueFragment(), NearestMosqueCallback,
    CustomDialogCallback {

    private lateinit var listview: RecyclerView

    private val viewModel: NearestMosqueViewModel by viewModels()
    private lateinit var favNearestMosqueListAdapter: FavNearestMosqueListAdapter
    /**
     * Built once per view in onCreateView, which creates this dialog instance and wires its texts
     * and callback; it may be null before then, hence the safe calls.
     */
    private var alertDialog: CustomAlertDialog? = null

    /**
     * Both hold the row chosen for deletion between onDeleteClick and the SetFav result; -1 means
     * nothing is chosen yet.
     */
    private var selectedData: Data? = null
    private var selectedPosition: Int = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflates through localInflater and reads its strings from localContext, not from the
        // inflater passed in.
        val mainview = localInflater.inflate(R.layout.fragment_fav_nearest_mosque, container, false)

        listview = mainview.findViewById(R.id.listview)

        setupCommonLayout(mainview)

        alertDialog = CustomAlertDialog().getInstance()
        alertDialog?.setup(
            this, requireContext(),
            localContext.getString(R.string.cancel),
            localContext.getString(R.string.delete),
            localContext.getString(R.string.want_to_delete),
            localContext.getString(R.string.do_you_want_to_remove_this_favorite)
        )

        return mainview
    }

    // ------------------------------------------------------------------
    // Cleanup
    // ------------------------------------------------------------------
    override fun onDestroyView() {
        super.onDestroyView()

        //clear resource
        lifecycleScope.launch {
            // LiveData hands its last value to each new observer, so clearing it keeps a recreated
            // view from replaying an old FavList or SetFav.
            viewModel.resource.postValue(CommonResource.CLEAR)
        }

    }

    // ------------------------------------------------------------------
    // View Creation
    // ------------------------------------------------------------------
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /* Recycler */
        favNearestMosqueListAdapter = FavNearestMosqueListAdapter().apply { callback = this@FavNearestMosqueFragment }
        listview.adapter = favNearestMosqueListAdapter

        // Bound to viewLifecycleOwner, so updates stop after onDestroyView even though the
        // fragment itself lives on.
        viewModel.resource.observe(viewLifecycleOwner) { res ->
            when(res) {

                CommonResource.EMPTY -> emptyState()
                is NearestMosqueResource.FavList -> {

                    //clear duplicates
                    val currentList = favNearestMosqueListAdapter.favList

                    // The served list replaces the rows shown, so a favourite removed elsewhere
                    // goes and repeated loads do not duplicate rows. Example: current [A, B] and
                    // incoming [B, C] become [B, C].
                    val combinedList = res.list

                    // distinctBy keeps the first row for each PlaceId, so [A1, B, A2] becomes [A1,
                    // B].
                    val uniqueList = combinedList
                        .distinctBy { it.PlaceId }

                    // The diff is computed while favList still holds the old rows, because
                    // DataDiffCallback compares currentList with uniqueList.
                    val diff = DiffUtil.calculateDiff(
                        FavNearestMosqueListAdapter.DataDiffCallback(currentList, uniqueList)
                    )
                    // Wrapping the result in a new ArrayList gives the adapter its own mutable
                    // list, which the SetFav branch later shrinks with removeAt.
                    favNearestMosqueListAdapter.favList = ArrayList(uniqueList)
                    diff.dispatchUpdatesTo(favNearestMosqueListAdapter)

                    baseViewState()
                }
                is NearestMosqueResource.SetFav -> {

                    val submitButton = alertDialog?.getSubmitButton()

                    // reset button
                    submitButton?.apply {
                        isClickable = true
                        text = localContext.getString(R.string.delete)
                    }
                    // Stops the loading animation that onConfirmDelete started on the submit
                    // button.
                    LoadingButton().getInstance(requireContext()).stop()

                    // dismiss immediately
                    alertDialog?.dismiss()

                    // clear state
                    selectedData = null

                    // update list
                    favNearestMosqueListAdapter.apply {
                        // Copies the list before removeAt changes favList in place, so the diff
                        // still sees the old rows. Example: [A, B, C] with position 1 diffs to [A,
                        // C].
                        val oldList = ArrayList(favList)

                        // removeAt throws if the index is outside favList.
                        favList.removeAt(res.position)

                        val diff = DiffUtil.calculateDiff(
                            FavNearestMosqueListAdapter.DataDiffCallback(
                                oldList,
                                favList
                            )
                        )

                        diff.dispatchUpdatesTo(favNearestMosqueListAdapter)
                    }

                    //check if empty
                    if (favNearestMosqueListAdapter.favList.isEmpty()) {
                        lifecycleScope.launch {
                            viewModel.resource.postValue(CommonResource.CLEAR)
                        }
                        emptyState()
                    }
                    requireContext().showToast(localContext.getString(R.string.favorite_list_updated_successful))
                }
                CommonResource.API_CALL_FAILED -> apiFailedState()

            }
        }
    }

    /**
     * Shows the loading layout first, then the favourites arrive through the resource observer.
     */
    override fun loadApi() {
        loadingState()

        lifecycleScope.launch {
            viewModel.loadFavorites()
        }
    }

    override fun onFavoriteAdded(data: Data) {
        // The saved location is the start point and the mosque's geoLocation is the destination of
        // the map URL.
        val lat = AppPreference.getLocation().latitude
        val lng = AppPreference.getLocation().longitude
        val dest = data.geoLocation

        val googleMapString = "https://maps.google.com/maps?saddr=$lat,$lng&daddr=$dest&output=embed"
        // The asset HTML carries a #URL# placeholder, which is replaced with the map URL before
        // the page is passed to the web view.
        val html = requireContext().readAsset("nearest_mosque_map.html")
            .replace("#URL#", googleMapString)

        val args = Bundle().apply {
            putString("title", data.MosqueName)
            putString("webpage", html)
        }

        // The web view fragment receives the mosque name as its title and the built HTML as its
        // page.
        navigateTo(R.id.webViewFragment, args)
    }

    override fun onFavoriteRemoved(data: Data) {
        val url =
            "https://mosque-finder.example/app/nearest_mosque?daddr=${data.geoLocation}"

        // The shared text has three lines: the name, the location and a link built from
        // geoLocation.
        val shareText = "${data.MosqueName}\n${data.Location}\n$url"

        requireContext().shareText(shareText)
    }


    // ------------------------------------------------------------------
    // Dialog Callback
    // ------------------------------------------------------------------
    override fun onConfirmDelete() {

        val submitButton = alertDialog?.getSubmitButton()

        // start loading
        submitButton?.apply {
            isClickable = false
            // The button shows the text that LoadingButton.start returns, and stays unclickable
            // until the SetFav branch resets it.
            text = LoadingButton().getInstance(requireContext()).start(
                submitButton,
                R.color.white
            )
        }

        selectedData?.let { data ->
            lifecycleScope.launch {
                // Sends the current IsFavorite flag, along with the position and id that
                // onDeleteClick recorded.
                viewModel.toggleFavorite(
                    position = selectedPosition,
                    placeId = data.PlaceId,
                    source = fragmentName,
                    isFavorite = data.IsFavorite
                )
            }
        }
    }

    override fun onDeleteClick(data: Data, position: Int) {
        selectedData = data
        selectedPosition = position

        // Only records the choice and sets the dialog's cancelable flag; onEvent shows the dialog
        // right after.
        alertDialog?.setCancelable(false)
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)

        // Each time this fragment becomes visible, it registers as the callback and reloads
        // favorites. The served list replaces the rows above, so reloads do not duplicate them.
        if (menuVisible) {
            // The fragment registers each time it turns visible, so CallBackProvider's events
            // reach this instance.
            CallBackProvider.register(this)

            loadingState()

            lifecycleScope.launch {
                viewModel.loadFavorites()
            }
        }
    }

    override fun onDialogCancel() {
        alertDialog?.dismiss()
    }

    /**
     * The favourite list reports its row buttons here: the heart asks to remove the favourite,
     * share shares it and location opens its map.
     */
    override fun onEvent(action: CallBackAction, source: String?, data: Any?) {
        // Events whose data is not a favourites Data row are ignored.
        val item = data as? Data ?: return
        when (action) {
            CallBackAction.NEAREST_MOSQUE_FAV -> {
                // The removal waits for the confirm dialog (onConfirmDelete).
                onDeleteClick(item, favNearestMosqueListAdapter.favList.indexOf(item))
                alertDialog?.showDialog()
            }
            CallBackAction.NEAREST_MOSQUE_SHARE -> onFavoriteRemoved(item)
            CallBackAction.NEAREST_MOSQUE_LOCATION -> onFavoriteAdded(item)
            else -> {}
        }
    }

    /**
     * These result-list callbacks from NearestMosqueCallback do nothing on this screen.
     */
    override fun onMosqueClick(data: Result, position: Int) {
    }

    override fun onMosqueDirections(data: Result) {
    }

    override fun onMosqueShare(data: Result) {
    }

}
