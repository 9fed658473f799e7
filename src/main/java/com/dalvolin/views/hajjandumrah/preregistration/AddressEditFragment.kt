/*
 * Lets the user edit the district, permanent and present address, mobile number and email of a
 * Hajj pre-registration request, then submits the edited request through HajjPreRegViewModel.
 * onCreateView registers the fragment with CallBackProvider, and onStateChanged records the chosen
 * district that the save check needs. Saving checks the fields in a fixed order, merges them into
 * the request taken from the callback, passes that copy back through onSubmitRequest, reads the
 * request again and submits it while the button shows a loader. The preRegLiveData observer
 * restores the button and reports the result with a toast.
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
import com.dalvolin.utils.toast
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.HajjPreRegViewModel
import com.dalvolin.views.common.CommonStateList
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AddressEditFragment: Hilt_AddressEditFragment(), RamadanCallback {

    companion object {
        /** Checks and saves the form, as the save button does (ClickDispatcher kind 21). */
        fun validateAndSave(fragment: AddressEditFragment) {
            // saveBtn is lateinit, so calling this before onViewCreated has run throws
            // UninitializedPropertyAccessException.
            fragment.saveBtn.performClick()
        }
    }

    private lateinit var mainView: View
    private var stateList: CommonStateList? = null
    private lateinit var btnSelectDistrict: MaterialButton
    private lateinit var saveBtn: MaterialButton
    private lateinit var etPermanentAdd: TextInputEditText
    private lateinit var etPresentAdd:  TextInputEditText
    private lateinit var mobileNumber:  TextInputEditText
    private lateinit var etEmail: TextInputEditText
    private val viewModel by viewModels<HajjPreRegViewModel>()
    /**
     * This is read once, when the fragment is constructed, which is before onCreateView calls
     * setFragment(this). It therefore holds the fragment registered earlier, or null if that
     * fragment is not a HajjPreRegistrationCallback.
     */
    private val callback: HajjPreRegistrationCallback? = CallBackProvider.currentFragment as? HajjPreRegistrationCallback
    /**
     * An empty value means no district has been picked, and the save check refuses until
     * onStateChanged sets one.
     */
    private var selectedDistrict = ""

    override fun setReminderEnabled(enabled: Boolean) {

    }

    /**
     * This keeps three things in step: the button label, the value the save check reads, and
     * CommonStateList's own selection.
     */
    override fun onStateChanged(item: StateModel) {
        btnSelectDistrict.text = item.stateValue
        selectedDistrict = item.stateValue
        stateList?.setSelectedState(item)
    }

    override fun onCityChanged(iftaar: String) {
    }

    override fun onItemOpen(item: Item) {
    }

    override fun onSehriTimeChanged(sehriTime: String) {
    }

    override fun onRefreshRamadan() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is returned unattached (attachToRoot false), because the fragment manager adds
        // it to the container.
        mainView = localInflater.inflate(R.layout.fragment_edit_address, container , false)
        // After this call, code that fetches CallBackProvider's current fragment reaches this
        // instance's RamadanCallback methods, such as onStateChanged.
        CallBackProvider.setFragment(this)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnSelectDistrict = mainView.findViewById(R.id.btnSelectDistrict)
        etPermanentAdd = mainView.findViewById(R.id.etPermanentAdd)
        etPresentAdd = mainView.findViewById(R.id.etPresentAdd)
        mobileNumber = mainView.findViewById(R.id.mobileNumber)
        etEmail = mainView.findViewById(R.id.etEmail)
        saveBtn = mainView.findViewById(R.id.saveBtn)
        stateList = CommonStateList(btnSelectDistrict)
        saveBtn.text="Update"
        saveBtn.setOnClickListener {
            // The checks run top to bottom, and only the first failing one shows a toast. Nothing
            // is submitted unless every check passes.
            if (selectedDistrict.isEmpty()){
                requireContext().toast(localContext.getString(R.string.select_a_district))
            }else if (etPermanentAdd.text.toString().isEmpty()){
                requireContext().toast(localContext.getString(R.string.enter_your_permanent_address))
            }else if (etPresentAdd.text.toString().isEmpty()){
                requireContext().toast(localContext.getString(R.string.enter_your_present_address))
            }else if (mobileNumber.text.toString().isEmpty()){
                requireContext().toast(localContext.getString(R.string.enter_mobile_number))
            }
            else if (mobileNumber.text.toString().length < 10){
                requireContext().toast(localContext.getString(R.string.txt_error_correct_mobile_number))
            }else if (!("88" + mobileNumber.text.toString()).isValidMobileNumber()){
                // Validated together with the country code
                requireContext().toast(localContext.getString(R.string.txt_error_correct_mobile_number))
            } else if (etEmail.text.toString().isEmpty()){
                requireContext().toast(localContext.getString(R.string.enter_email))
            } else if (!TextUtils.isEmpty(etEmail.text.toString()) &&
                !Patterns.EMAIL_ADDRESS.matcher(etEmail.text.toString()).matches()){
                requireContext().toast(localContext.getString(R.string.txt_error_correct_email))

            }else{
                //fill_submit_request
                val perRegRequest = callback?.getPreRegistrationRequest()
                // If the callback or its request is null, nothing is sent and no message is shown.
                perRegRequest?.let {request->
                    callback?.onSubmitRequest( request.copy(
                        stateDistrict = selectedDistrict,
                        permanentAddress = etPermanentAdd.text.toString(),
                        presentAddress = etPresentAdd.text.toString(),
                        callingNo = "0"+mobileNumber.text.toString().formatMobileNumber(),
                        email = etEmail.text.toString(),
                    )
                    )
                    // The request is fetched again after onSubmitRequest, so the submission uses
                    // whatever the callback now holds, not the local copy. The !! below throws if
                    // this returns null.
                    val updatedRequest = callback?.getPreRegistrationRequest()

                    // The loader replaces the button text while the call runs. The observer below
                    // sets the text back to "Update" and removes the loader.
                    saveBtn.text = LoadingButton().getInstance(requireContext()).loader(
                        saveBtn,
                        R.color.white,
                    )
                    // A coroutine in lifecycleScope is cancelled when the fragment is destroyed,
                    // so a submission still in flight at that point is dropped.
                    lifecycleScope.launch {
                        viewModel.submitPreRegistration(updatedRequest!!, prtracking = callback?.prtracking.orEmpty())
                    }
                }
            }
        }

        // The observer is bound to viewLifecycleOwner, so it stops with the view. Every emission
        // resets the button first, and resource types not matched in the when leave only that
        // reset.
        viewModel.preRegLiveData.observe(viewLifecycleOwner) { response ->
            saveBtn.text = "Update"
            LoadingButton().getInstance(requireContext()).removeLoader()
            when (response) {
                is CommonResource.API_CALL_FAILED -> apiFailedState()
                is CommonResource.EMPTY -> emptyState()
                is HajjPreRegResource.PreReg -> {
                    // The success text is a literal string rather than a string resource, so it is
                    // not localised like the validation messages.
                    requireContext().toast("Successfully saved!")
                }
            }
        }

    }

}
