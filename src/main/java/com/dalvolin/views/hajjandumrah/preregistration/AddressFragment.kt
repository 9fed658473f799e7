/*
 * Collects a pilgrim's district, permanent and present address, mobile number and email, and
 * submits them as part of a pre-registration request. The request is built by the host fragment
 * that CallBackProvider held when this fragment was constructed; that host must implement
 * HajjPreRegistrationCallback. District choices arrive through the RamadanCallback method
 * onStateChanged and are stored in selectedDistrict. On save, accountSubmit validates the fields
 * and passes the merged request to the host. It then asks HajjPreRegViewModel to register, and the
 * observer of preRegistrationResult reports the outcome and restores the save button.
 */
package com.dalvolin.views.hajjandumrah.preregistration

import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dalvolin.R
import com.dalvolin.service.callback.HajjPreRegistrationCallback
import com.dalvolin.service.callback.RamadanCallback
import com.dalvolin.service.models.HajjPreRegResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.models.ramadan.StateModel
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.LoadingButton
import com.dalvolin.utils.formatMobileNumber
import com.dalvolin.utils.isValidMobileNumber
import com.dalvolin.utils.showToast
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.HajjPreRegViewModel
import com.dalvolin.views.common.CommonStateList
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AddressFragment : Hilt_AddressFragment(), RamadanCallback {

    companion object {
        /** Submits the form, as the save button does (ClickDispatcher kind 22). */
        fun submitAddress(fragment: AddressFragment) {
            // Runs the same validation and submission as a tap on save; saveButton is lateinit, so
            // calling this before onViewCreated throws UninitializedPropertyAccessException.
            fragment.saveButton.performClick()
        }
    }
    private lateinit var mainView : View
    /**
     * Evaluated once, at construction, so it captures the fragment CallBackProvider held then,
     * before onCreateView registers this one; it is null when that fragment does not implement
     * HajjPreRegistrationCallback, and saving then stops after validation.
     */
    private val callback = CallBackProvider.currentFragment as? HajjPreRegistrationCallback
    private var stateList: CommonStateList? = null

    /**
     * An empty value means no district has been chosen yet, and accountSubmit refuses to submit
     * until onStateChanged fills it.
     */
    private var selectedDistrict = ""

    private lateinit var selectDistrictButton: MaterialButton
    private lateinit var saveButton : MaterialButton
    private lateinit var permanentAddressInput : TextInputEditText
    private lateinit var presentAddressInput : TextInputEditText
    private lateinit var mobileNumberInput : TextInputEditText
    private lateinit var emailInput : TextInputEditText

    private val viewModel: HajjPreRegViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        mainView = localInflater.inflate(R.layout.fragment_address, container, false)


        // Makes this fragment the provider's current fragment, so code that reads
        // CallBackProvider.currentFragment can reach its RamadanCallback methods, such as
        // onStateChanged.
        CallBackProvider.setFragment(this)

        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize views
        selectDistrictButton = mainView.findViewById(R.id.btnSelectDistrict)
        permanentAddressInput = mainView.findViewById(R.id.etPermanentAdd)
        presentAddressInput = mainView.findViewById(R.id.etPresentAdd)
        mobileNumberInput = mainView.findViewById(R.id.mobileNumber)
        emailInput = mainView.findViewById(R.id.etEmail)
        saveButton = mainView.findViewById(R.id.saveBtn)

        stateList = CommonStateList(selectDistrictButton)

        saveButton.setOnClickListener(accountSubmit)

        // Bound to the view lifecycle, so no results arrive after the view is destroyed; every
        // result first restores the save label and dismisses the loader.
        viewModel.preRegistrationResult.observe(viewLifecycleOwner) { result ->
            saveButton.text = localContext.getString(R.string.save)
            LoadingButton().from(requireContext()).dismiss()
            when (result) {
                is CommonResource.API_CALL_FAILED -> {
                    showToast(requireContext(), "PreRegistration failed, Please try again!")
                }
                is CommonResource.EMPTY -> {
                    // empty state
                    emptyState()
                }
                is HajjPreRegResource.PreReg -> {
                    showToast(requireContext(), "Successfully saved!")
                    // Keeps the tracking value on the host for later steps; the !! throws a
                    // NullPointerException if the response carries no prtracking.
                    callback?.prtracking = result.response.prtracking!!
                }

                else -> {}
            }
        }
    }

    /**
     * This and the other empty RamadanCallback overrides do nothing here; only onStateChanged is
     * used by this screen.
     */
    override fun onItemOpen(item: Item) {

    }


    /**
     * Receives the chosen district, shows it on the button and records it so the save check can
     * pass.
     */
    override fun onStateChanged(state: StateModel) {
        selectDistrictButton.text = state.stateValue
        selectedDistrict = state.stateValue
        stateList?.setSelectedState(state)
    }

    override fun iftaarTime(iftaar: String) {
    }

    /**
     * Checks run in a fixed order and the first failure shows its toast and returns, so the user
     * sees only one message per tap.
     */
    private val accountSubmit = View.OnClickListener {

        if (selectedDistrict.isEmpty()) {
            showToast(requireContext(), localContext.getString(R.string.select_a_district))
            return@OnClickListener
        }
        if (permanentAddressInput.text.toString().isEmpty()) {
            showToast(requireContext(), localContext.getString(R.string.enter_your_permanent_address))
            return@OnClickListener
        }
        if (presentAddressInput.text.toString().isEmpty()) {
            showToast(requireContext(), localContext.getString(R.string.enter_your_present_address))
            return@OnClickListener
        }

        val mobileNumber = mobileNumberInput.text.toString()
        // The 88 prefix is used only for isValidMobileNumber; for example, "01712345678" is
        // checked as "8801712345678", while the raw number is sent on.
        val validationContact = "88$mobileNumber"

        if (mobileNumber.isEmpty()) {
            showToast(requireContext(), localContext.getString(R.string.enter_mobile_number))
            return@OnClickListener
        } else if (mobileNumber.length < 10) {
            showToast(requireContext(), localContext.getString(R.string.txt_error_correct_mobile_number))
            return@OnClickListener
        } else if (!validationContact.isValidMobileNumber()) {
            showToast(requireContext(), localContext.getString(R.string.txt_error_correct_mobile_number))
            return@OnClickListener
        }
        if (emailInput.text.toString().isEmpty()) {
            showToast(requireContext(), localContext.getString(R.string.enter_email))
            return@OnClickListener
        }
        // Patterns.EMAIL_ADDRESS must match the whole trimmed-free text, so any surrounding spaces
        // make it fail.
        if (!TextUtils.isEmpty(emailInput.text.toString()) && !Patterns.EMAIL_ADDRESS.matcher(emailInput.text.toString()).matches()) {
            showToast(requireContext(), localContext.getString(R.string.txt_error_correct_email))
            return@OnClickListener
        }

        // When the host returns no request, nothing is submitted and no loading state is shown.
        val request = callback?.getPreRegistrationRequest()
        if (request != null) {
            // copy keeps every other field the host already set and replaces only these; the
            // calling number becomes "0" followed by the formatMobileNumber result.
            callback?.onSubmitRequest(
                request.copy(
                stateDistrict = selectedDistrict,
                permanentAddress = permanentAddressInput.text.toString(),
                presentAddress  = presentAddressInput.text.toString(),
                callingNo = "0${mobileNumber.formatMobileNumber()}",
                email = emailInput.text.toString()
            ))

            // Update UI to indicate loading
            val callRequest = callback?.getPreRegistrationRequest()
            // 2131100353 is the loader's color resource
            saveButton.text = LoadingButton().from(requireContext()).showLoading(saveButton, 2131100353)

            // Runs in the fragment's lifecycle scope, so it is cancelled if the fragment is
            // destroyed; the outcome comes back through the preRegistrationResult observer.
            lifecycleScope.launch {
                viewModel.preRegister(callRequest!!)
            }
        }

    }

    override fun sehriTime(sehriTime: String) {

    }

    override fun setReminderEnabled(enabled: Boolean) {
    }

    override fun onRefreshRamadan() {

    }

}
