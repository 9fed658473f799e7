/*
 * Shows one pre-registration record, passed in as a navigation argument, and sends the user on to
 * related screens. onCreateView inflates the layout and binds each text view, card and button to a
 * lateinit field; onViewCreated then fills those fields from args.data and attaches click
 * listeners, so the fields must not be read before onCreateView has run. The labels for the
 * identity number and the relation field are chosen by exact string matches on the record. Four
 * taps open an in-app web view whose URL is an ApiConstant base plus "&appView=true", while the
 * edit card hands the whole record to an edit screen.
 */
package com.dalvolin.views.hajjandumrah.preregistration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dalvolin.R
import com.dalvolin.service.network.ApiConstant
import com.dalvolin.utils.formatDateWithPattern
import com.dalvolin.utils.formatRegistrationDate
import com.dalvolin.utils.parseTimeStamp
import com.dalvolin.utils.toLocalMillis
import com.dalvolin.views.base.BaseRegularFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

class PreRegistrationDetailsFragment : BaseRegularFragment() {
    companion object {
        const val ZERO = 0;
    }
    /**
     * Delegate that reads the navigation arguments from the fragment's arguments bundle on first
     * access; data may be null.
     */
    private val args by navArgs<PreRegistrationDetailsFragmentArgs>()
    private lateinit var userNameDetailsText: AppCompatTextView
    lateinit var preRegNoText: AppCompatTextView
    private lateinit var nameInfoText: AppCompatTextView
    private lateinit var genderText: AppCompatTextView
    private lateinit var identityNameText: AppCompatTextView
    private lateinit var identityNumberText: AppCompatTextView
    private lateinit var maritalStatusText: AppCompatTextView
    private lateinit var maritalRelationTitle: AppCompatTextView
    private lateinit var maritalRelationText: AppCompatTextView
    private lateinit var districtText: AppCompatTextView
    private lateinit var permanentAddressText: AppCompatTextView
    private lateinit var presentAddressText: AppCompatTextView
    private lateinit var mobileText: AppCompatTextView
    private lateinit var emailText: AppCompatTextView
    private lateinit var editCard: MaterialCardView
    private lateinit var editAddressCard: MaterialCardView
    private lateinit var regDateText: AppCompatTextView
    private lateinit var occupationText: AppCompatTextView
    lateinit var trackingNoText: AppCompatTextView
    private lateinit var dateOfBirthText: AppCompatTextView
    private lateinit var preRegNoLayout: ConstraintLayout
    private lateinit var trackingNoLayout: ConstraintLayout
    private lateinit var preRegStatusText: AppCompatTextView
    private lateinit var refundButton: MaterialButton

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = layoutInflater.inflate(R.layout.fragment_pre_registration_details, container, false)
        // Sets the toolbar title from the your_pre_registrations string for the view just
        // inflated.
        setupToolbar(0, 0, null, localContext.getString(R.string.your_pre_registrations), true, view)
        userNameDetailsText = view.findViewById(R.id.tvUserNameDetails)
        preRegNoText = view.findViewById(R.id.tvPreRegNo)
        nameInfoText = view.findViewById(R.id.tvNameInfo)
        genderText = view.findViewById(R.id.tvGender)
        identityNameText = view.findViewById(R.id.tvIdentityName)
        identityNumberText = view.findViewById(R.id.tvIdentityNumber)
        maritalStatusText = view.findViewById(R.id.tvMaritalStatus)
        maritalRelationTitle = view.findViewById(R.id.titleMaritalRelation)
        maritalRelationText = view.findViewById(R.id.tvMaritalRelation)
        districtText = view.findViewById(R.id.tvDistrict)
        permanentAddressText = view.findViewById(R.id.tvPermanentAddress)
        presentAddressText = view.findViewById(R.id.tvPresentAddress)
        mobileText = view.findViewById(R.id.tvMobile)
        emailText = view.findViewById(R.id.tvEmail)
        editCard = view.findViewById(R.id.mcvEdit)
        editAddressCard = view.findViewById(R.id.mcvEditAddress)
        regDateText = view.findViewById(R.id.tvRegDate)
        occupationText = view.findViewById(R.id.tvOccupation)
        trackingNoText = view.findViewById(R.id.trackingNo)
        dateOfBirthText = view.findViewById(R.id.tvDateOfBirth)
        preRegNoLayout = view.findViewById(R.id.clPreRegNo)
        trackingNoLayout = view.findViewById(R.id.clTrackingNo)
        preRegStatusText = view.findViewById(R.id.tvPreRegStatus)
        refundButton = view.findViewById(R.id.btnRefund)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each text below is set through a safe call, so a null record leaves every field with a
        // null text instead of throwing.
        val item = args.data
        userNameDetailsText.text = item?.fullname
        // The registration date is shown only when timeStamp is present and parseTimeStamp returns
        // a value; otherwise the text is null.
        regDateText.text = item?.timeStamp?.let { parseTimeStamp(it)?.let { it1 -> formatRegistrationDate(it1) }
        }
        preRegNoText.text = item?.prtracking
        trackingNoText.text = item?.hajjtrackingno
        preRegStatusText.text = item?.hajjtrackingstatus
        nameInfoText.text = item?.fullname
        genderText.text = item?.gender
        identityNumberText.text = item?.identityNumber
        maritalStatusText.text = item?.maritalstatus

        // The match is exact and case-sensitive, so null or any other value such as "nid" gets the
        // passport title.
        if(item?.identityFlag == "NID"){
            identityNameText.text = localContext.getString(R.string.nid_no_title)
        }else{
            identityNameText.text = localContext.getString(R.string.pass_no_title)
        }

        // Only the exact value "Married" gives the spouse title. Every other status, including
        // null, gets the father-or-husband title, and the value below is spousename in both cases.
        if(item?.maritalstatus == "Married"){
            maritalRelationTitle.text = localContext.getString(R.string.spouse_name)
        }else{
            maritalRelationTitle.text = localContext.getString(R.string.father_or_husbands_name)
        }
        maritalRelationText.text = item?.spousename

        districtText.text = item?.district
        permanentAddressText.text = item?.permanentaddress
        presentAddressText.text = item?.presentaddress
        mobileText.text = item?.mobilenumber
        emailText.text = item?.email
        occupationText.text = item?.occupation

        // birthDate is read as a number of epoch milliseconds, turned into local millis and
        // formatted as day/month/year, for example 05/03/1990. A non-numeric string makes toLong
        // throw; that exception is caught, so the view keeps the text it already had.
        try {
            dateOfBirthText.text = item?.birthDate?.let {
                formatDateWithPattern(toLocalMillis(it.toLong()), "dd/MM/yyyy")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        preRegNoLayout.setOnClickListener {
            // The receipt URL is the base plus the pre-registration tracking number plus
            // "&appView=true". Because Kotlin string concatenation writes null as "null", a
            // missing number puts that text into the URL.
            findNavController().navigate(PreRegistrationDetailsFragmentDirections.actionPreRegistrationDetailsFragmentToOnlineWebViewFragment(screenUrl = ApiConstant.ApiMethods.pre_registration_receipt+args.data?.prtracking+"&appView=true", title = localContext.getString(
                R.string.pre_registration_no)))
        }
        // Builds the URL the same way as the receipt link, using the Hajj tracking number and a
        // tracking-details title.
        trackingNoLayout.setOnClickListener {
            findNavController().navigate(PreRegistrationDetailsFragmentDirections.actionPreRegistrationDetailsFragmentToOnlineWebViewFragment(screenUrl = ApiConstant.ApiMethods.pre_registration_status_detail+args.data?.hajjtrackingno+"&appView=true", title =  localContext.getString(
                R.string.tracking_number_and_details)))
        }

        refundButton.setOnClickListener {
            // The refund URL contains no value from the record, so every record opens the same
            // page.
            findNavController().navigate(PreRegistrationDetailsFragmentDirections.actionPreRegistrationDetailsFragmentToOnlineWebViewFragment(screenUrl = ApiConstant.ApiMethods.pre_registration_refund+"&appView=true", title =  localContext.getString(
                R.string.refund)))
        }

        editCard.setOnClickListener {
            // With no record there is nothing to edit, so the tap does nothing; otherwise the
            // non-null record is passed on as the argument.
            val data = item ?: return@setOnClickListener
            findNavController().navigate(
                PreRegistrationDetailsFragmentDirections.actionPreRegistrationDetailsFragmentToEditPreRegistrationFragment(
                    data
                )
            )
        }

        editAddressCard.setOnClickListener {
            // Like refund, the address-change URL is fixed and does not identify the record.
            findNavController().navigate(PreRegistrationDetailsFragmentDirections.actionPreRegistrationDetailsFragmentToOnlineWebViewFragment(screenUrl = ApiConstant.ApiMethods.pre_registration_address_change+"&appView=true", title =  localContext.getString(
                R.string.change_address)))
        }

    }
}
