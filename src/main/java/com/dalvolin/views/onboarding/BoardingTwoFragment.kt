/*
 * The switch reports its changes to an EducationVideoCheckedListener, and permission answers come
 * back through permissionLauncher. The launcher is registered as a property initializer, so it
 * exists before the fragment is created, as the Activity Result API requires. If any one
 * permission is granted, for example only coarse location, the answer counts as a grant. Only when
 * every answer is false does the switch turn back off.
 */
package com.dalvolin.views.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import com.dalvolin.R
import com.dalvolin.views.base.BaseRegularFragment
import com.dalvolin.views.dashboard.DashboardLocationHelper
import com.dalvolin.views.islamiceducationvideo.EducationVideoCheckedListener
import com.google.android.material.materialswitch.MaterialSwitch

/**
 * Onboarding page for location: the switch asks for location permission and tells the parent
 * OnboardingFragment whether location is on.
 */
class BoardingTwoFragment : BaseRegularFragment() {

    lateinit var locationSwitch: MaterialSwitch
    lateinit var locationText: AppCompatTextView

    /** A refusal turns the switch back off; a grant takes (and saves) the location and shows its place. */
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.values.none { it }) locationSwitch.isChecked = false
            else DashboardLocationHelper(this).requestLocation(object : DashboardLocationHelper.Callback {
                // Only a non-empty place replaces the text. The coordinates are not used here.
                override fun onLocation(latitude: Double, longitude: Double, place: String) {
                    if (place.isNotEmpty()) locationText.text = place
                }
                // With no location, the text stays as it was and the switch stays on.
                override fun onLocationUnavailable() {}
            })
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        localInflater.inflate(R.layout.fragment_boarding_two, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        locationSwitch = view.findViewById(R.id.locationSwitch)
        locationText = view.findViewById(R.id.locationText)
        // Both lateinit views are assigned here. The permission callback reads locationSwitch and
        // locationText, so it depends on this having run.
        locationSwitch.setOnCheckedChangeListener(EducationVideoCheckedListener(this, 2))
    }
}
