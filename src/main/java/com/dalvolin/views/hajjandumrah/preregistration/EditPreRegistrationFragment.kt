/*
 * Drives a two-page edit wizard for an existing pre-registration. onCreate turns the parcelable
 * record into a PreRegistrationRequest plus a phone number and tracking id. Through
 * HajjPreRegistrationCallback, the fragment hands these out and takes back updated requests.
 * Swiping is disabled, so pages change only through showStep. The top-level personalInfoEditStep
 * calls showStep on the main dispatcher, and only when CallBackProvider.currentFragment is an
 * EditPreRegistrationFragment.
 */
package com.dalvolin.views.hajjandumrah.preregistration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.dalvolin.R
import com.dalvolin.service.callback.HajjPreRegistrationCallback
import com.dalvolin.service.models.PreRegistrationRequest
import com.dalvolin.service.network.response.hajjandumrah.preregistration.reg.PreRegistrationListResponse
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseRegularFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Step of the edit wizard that [personalInfoEditStep] is told has been completed. */
const val PERSONAL_INFO = 0

/** The edit wizard moves on from the completed [step] to the next one. */
suspend fun personalInfoEditStep(step: Int) = withContext(Dispatchers.Main) {
    (CallBackProvider.currentFragment as? EditPreRegistrationFragment)?.showStep(step + 1)
}

/**
 * Edits a pre-registration (argument "data"): the personal information, then the address, which
 * resubmits it. The request starts from the record's values.
 */
class EditPreRegistrationFragment : BaseRegularFragment(), HajjPreRegistrationCallback {

    private lateinit var viewPager: ViewPager2
    private lateinit var tabs: List<TextView>
    /**
     * Stays the empty default when no "data" argument exists. onRequestUpdated and onSubmitRequest
     * replace it wholesale; setGender copies it with one field changed.
     */
    private var request = PreRegistrationRequest()
    /**
     * Empty when there is no argument or the record has no mobile number.
     */
    private var phoneNumber = ""
    /**
     * Tracking id of the record under edit; it stays null without a "data" argument.
     */
    override var prtracking: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getParcelable(String) is deprecated from API 33, hence the suppression.
        @Suppress("DEPRECATION")
        arguments?.getParcelable<PreRegistrationListResponse.Data>("data")?.let { data ->
            prtracking = data.prtracking
            phoneNumber = data.mobilenumber.orEmpty()
            // Every nullable field falls back to an empty string. For birthDate, 86400 seconds
            // floors to day 1, which is 1970-01-02; -1 floors to day -1, which is 1969-12-31,
            // where plain division would give 1970-01-01.
            request = PreRegistrationRequest(
                name = data.fullname.orEmpty(),
                // The record's birth date is in seconds since 1970 (UTC); the form takes yyyy-MM-dd.
                dob = data.birthDate?.let { java.time.LocalDate.ofEpochDay(Math.floorDiv(it, 86400L)).toString() }.orEmpty(),
                gender = data.gender.orEmpty(),
                identityType = data.identityFlag.orEmpty(),
                nidBcertNo = data.identityNumber.orEmpty(),
                maritalStatus = data.maritalstatus.orEmpty(),
                marriedTo = data.spousename.orEmpty(),
                occupation = data.occupation.orEmpty(),
                stateDistrict = data.district.orEmpty(),
                permanentAddress = data.permanentaddress.orEmpty(),
                presentAddress = data.presentaddress.orEmpty(),
                callingNo = data.mobilenumber.orEmpty(),
                email = data.email.orEmpty()
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.fragment_tab_pager, container, false)
        CallBackProvider.register(this)
        viewPager = mainView.findViewById(R.id.viewPager)
        // Tab index equals page position, which onPageSelected relies on.
        tabs = listOf(mainView.findViewById(R.id.llRow1), mainView.findViewById(R.id.llRow2))
        // The layout's third tab is hidden because the adapter has only two pages.
        mainView.findViewById<View>(R.id.llRow3).visibility = View.GONE
        tabs[0].text = localContext.getString(R.string.details_short)
        tabs[1].text = localContext.getString(R.string.change_address)
        setupToolbar(title = localContext.getString(R.string.title_hajj_pre_registration), isTextVisible = true, thisView = mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With swipes off, showStep is the only way to change pages.
        viewPager.isUserInputEnabled = false
        viewPager.adapter = object : FragmentStateAdapter(this) {
            // Position 0 is the personal info page; any other position gets the address page.
            override fun getItemCount() = 2
            override fun createFragment(position: Int): Fragment =
                if (position == 0) PersonalInfoEditFragment() else AddressEditFragment()
        }
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // For example, selecting page 1 marks tabs[1] selected and clears tabs[0].
                tabs.forEachIndexed { index, tab -> tab.isSelected = index == position }
            }
        })
        // Posted so the header has been laid out and its bottom is known. The cast requires the
        // pager's layout params to be MarginLayoutParams.
        view.post {
            (viewPager.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                view.findViewById<View>(R.id.header).bottom
            viewPager.requestLayout()
        }
    }

    /** Shows the wizard page of [step]. */
    fun showStep(step: Int) {
        // Out-of-range steps are ignored. For example, personalInfoEditStep(0) asks for step 1 and
        // moves to the address page, while personalInfoEditStep(1) asks for step 2 and nothing
        // happens.
        if (step in 0..1) viewPager.setCurrentItem(step, true)
    }

    override fun onRequestUpdated(value: PreRegistrationRequest) {
        request = value
    }

    /**
     * Returns the current instance, which reflects every update received so far.
     */
    override fun getPreRegistrationRequest(): PreRegistrationRequest = request

    override fun getPhoneNumber(): String = phoneNumber

    override fun onSubmitRequest(value: PreRegistrationRequest) {
        request = value
    }

    override fun setGender(gender: String) {
        // copy keeps all other fields and only replaces gender.
        request = request.copy(gender = gender)
    }
}
