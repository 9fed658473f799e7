/*
 * Builds the names home screen: a boy/girl toggle, a strip of letters A to Z, buttons for
 * categories and favourites, and a list of name patches loaded for the app language. The chosen
 * gender is held in `gender` and read when a letter or the categories button is tapped, so it
 * travels in the navigation bundle. Letter and name taps arrive through the two callback
 * interfaces this fragment implements. The fragment hands itself to CallBackProvider when its view
 * is created, on every resume and whenever patches arrive.
 */
package com.dalvolin.views.islamicname

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.callback.islamicname.IslamicNameCallback
import com.dalvolin.service.callback.islamicname.IslamicnameAlphabetCallback
import com.dalvolin.service.models.IslamicNameResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.models.islamic_names.IslamicNameHomeResponse
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.IslamicNameViewModel
import com.dalvolin.views.adapters.islamicname.IslamicNameAlphabetAdapter
import com.dalvolin.views.adapters.islamicname.IslamicNameHomeAdapter
import com.dalvolin.views.main.MainActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint

/**
 * Islamic names home: the boy/girl choice, the first letters (a letter opens the names of the
 * chosen gender), the categories and favourites, and the name patches of the app language.
 */
@AndroidEntryPoint
class IslamicNameHomeFragment : Hilt_IslamicNameHomeFragment(), IslamicnameAlphabetCallback, IslamicNameCallback {

    lateinit var listView: RecyclerView
    /**
     * Maps each gender key to its button. The keys are the same strings that are sent under
     * "gender".
     */
    private lateinit var genderButtons: Map<String, View>
    /**
     * Starts as "male", so the boy button is highlighted the first time the screen is shown.
     */
    private var gender = "male"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_islamic_name_home, container, false)
        listView = layout.findViewById(R.id.listView)
        genderButtons = mapOf("male" to layout.findViewById(R.id.boyBtn), "female" to layout.findViewById(R.id.girlBtn))
        // Each button selects its own key, so the map holds the only link between a button and the
        // value sent for it.
        genderButtons.forEach { (g, button) -> button.setOnClickListener { selectGender(g) } }
        // Applies the current gender to the buttons. The field lives on the fragment, so a view
        // rebuilt after returning from the back stack highlights the gender that was chosen
        // before.
        selectGender(gender)
        layout.findViewById<View>(R.id.catBtn).setOnClickListener {
            // The gender is read when the button is tapped, not when the listener is set, so later
            // toggles still count.
            navigateTo(R.id.islamicNameCategoriesFragment, bundleOf("gender" to gender))
        }
        layout.findViewById<View>(R.id.favBtn).setOnClickListener {
            // A guest is sent to the login instead of to favourites. If MainActivity.instance is
            // null, the tap does nothing.
            if (BaseApplication.loggedIn) navigateTo(R.id.islamicNameFavFragment) else MainActivity.instance?.openLogin()
        }
        CallBackProvider.setFragment(this)
        // The letters 'A' to 'Z' become 26 one-character strings.
        layout.findViewById<RecyclerView>(R.id.alphabetList).adapter = IslamicNameAlphabetAdapter(('A'..'Z').map { it.toString() })
        setupCommonLayout(layout)
        return layout
    }

    val viewModel: IslamicNameViewModel by viewModels()

    private fun selectGender(selected: String) {
        gender = selected
        // The chosen button is selected and fully opaque, and the others are half transparent:
        // selecting "female" gives the girl button alpha 1 and the boy button 0.5.
        genderButtons.forEach { (g, button) -> button.isSelected = g == selected; button.alpha = if (g == selected) 1f else 0.5f }
    }

    override fun onResume() {
        super.onResume()
        CallBackProvider.setFragment(this)
    }

    override fun setupViews() {
        viewModel.namesHomePatch.observe(viewLifecycleOwner) {
            when (it) {
                CommonResource.API_CALL_FAILED -> apiFailedState()
                CommonResource.EMPTY -> emptyState()
                is IslamicNameResource.islamicNamesPatch -> {
                    CallBackProvider.setFragment(this)
                    // Patches are flattened in order into one list: two patches with 3 and 2 items
                    // give 5 rows, the first patch's items first.
                    listView.adapter = IslamicNameHomeAdapter(it.data.flatMap { patch -> patch.items })
                    baseViewState()
                }
                else -> baseViewState()
            }
        }
        loadApi()
    }

    override fun loadApi() {
        viewModel.getNamesHomePatch(language)
    }

    override fun onAlphabetSelected(alphabet: String) {
        // IslamicNameViewFragment reads the keys "gender" and "alphabet" in its loadApi.
        navigateTo(R.id.islamicNameViewFragment, bundleOf("gender" to gender, "alphabet" to alphabet))
    }

    /** Shows a tapped name with its Arabic spelling and meaning. */
    override fun onIslamicNameSelected(item: IslamicNameHomeResponse.Data.Item) {
        // The message puts the Arabic spelling on the first line and the meaning on the second.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(item.name)
            .setMessage(listOf(item.nameinarabic, item.meaning).joinToString("\n"))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
