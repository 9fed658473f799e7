/*
 * Builds the personal-information form screen. onCreateView inflates the layout, binds every field
 * and passes numbered kinds to the clickListener and radioListener a subclass supplies, so the
 * subclass decides what each tap does. onViewCreated brings the dependent views in line with the
 * starting radio choices, then fills the fields from the callback's pre-registration request when
 * that request has a name. The date picker writes the chosen day into dob, and the image picker
 * stores a photo, bitmap and file name for whichever document pendingUploadType names.
 */
package com.dalvolin.views.hajjandumrah.preregistration

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.dalvolin.R
import com.dalvolin.service.callback.HajjPreRegistrationCallback
import com.dalvolin.utils.hide
import com.dalvolin.utils.show
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseRegularFragment
import com.google.android.material.datepicker.MaterialDatePicker
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The personal-information step of the Hajj pre-registration form, shared by the new and the edit
 * wizard: name, date of birth, gender, NID or birth certificate with its photo, marital status
 * with the spouse or father name, and occupation. The subclass supplies the listeners that check
 * and submit it.
 */
abstract class PersonalInfoFormFragment : BaseRegularFragment() {

    /**
     * Read once when the fragment is constructed, from whatever CallBackProvider holds at that
     * moment; if that object is not a HajjPreRegistrationCallback, this is null and no prefill
     * happens.
     */
    val callback: HajjPreRegistrationCallback? =
        CallBackProvider.currentFragment as? HajjPreRegistrationCallback

    lateinit var fullName: AppCompatEditText
    lateinit var dob: AppCompatEditText
    lateinit var genderRadioGroup: RadioGroup
    lateinit var rgPersonalIdentity: RadioGroup
    lateinit var rgMaritalStatus: RadioGroup
    lateinit var rbNid: RadioButton
    lateinit var rbBirthCertificate: RadioButton
    lateinit var etNidNumber: AppCompatEditText
    lateinit var etBirthCertificate: AppCompatEditText
    lateinit var etOccupation: AppCompatEditText
    lateinit var etMaritalStatusName: AppCompatEditText
    lateinit var tvIndentityNumber: AppCompatTextView
    lateinit var tvAttachPhoto: AppCompatTextView
    lateinit var tvMaritalStatusName: AppCompatTextView
    lateinit var tvNidFileName: AppCompatTextView
    lateinit var tvBcFileName: AppCompatTextView
    lateinit var nidInputLayout: View
    lateinit var bcInputLayout: View
    lateinit var containerNidPhoto: View
    lateinit var containerBcPhoto: View
    lateinit var clUploadNid: View
    lateinit var clNidFileName: View
    lateinit var clUploadBc: View
    lateinit var clBcFileName: View

    var docNumber = ""
    /** The document the next picked image belongs to: 0 NID, 1 birth certificate. */
    var pendingUploadType = 0
    var nidFileUri: Uri? = null
    var birthCertFileUri: Uri? = null
    var nidBitmap: Bitmap? = null
    var birthCertBitmap: Bitmap? = null

    /**
     * Built on first use and reused afterwards, so its positive-button listener is added only
     * once.
     */
    val datePicker: MaterialDatePicker<Long> by lazy {
        MaterialDatePicker.Builder.datePicker().build().apply {
            addOnPositiveButtonClickListener(DatePickerSelectionListener(0) { selection ->
                (selection as? Long)?.let {
                    val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                    // The picker reports midnight UTC in milliseconds, so formatting in UTC keeps
                    // the chosen day: a selection of 0 gives 1970-01-01, while a zone five hours
                    // behind UTC would give 1969-12-31.
                    format.timeZone = TimeZone.getTimeZone("UTC")
                    dob.setText(format.format(Date(it)))
                }
            })
        }
    }

    /**
     * Registered as a property initializer because registerForActivityResult must run before the
     * fragment is created; a cancelled pick delivers null and changes nothing.
     */
    val imagePicker: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let { onImagePicked(it) } }

    /**
     * Kinds passed by onCreateView: 0 date field, 1 NID upload, 2 birth-certificate upload, 3
     * remove NID photo, 4 remove birth-certificate photo, 5 save.
     */
    abstract fun clickListener(kind: Int): View.OnClickListener

    /**
     * Kinds: 0 for the identity group, 1 for the marital-status group.
     */
    abstract fun radioListener(kind: Int): RadioGroup.OnCheckedChangeListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = localInflater.inflate(R.layout.fragment_personal_info, container, false)
        fullName = v.findViewById(R.id.fullName)
        dob = v.findViewById(R.id.dob)
        genderRadioGroup = v.findViewById(R.id.genderRadioGroup)
        rgPersonalIdentity = v.findViewById(R.id.rgPersonalIdentity)
        rgMaritalStatus = v.findViewById(R.id.rgMaritalStatus)
        rbNid = v.findViewById(R.id.rbNid)
        rbBirthCertificate = v.findViewById(R.id.rbBirthCertificate)
        etNidNumber = v.findViewById(R.id.etNidNumber)
        etBirthCertificate = v.findViewById(R.id.etBirthCertificate)
        etOccupation = v.findViewById(R.id.etOccupation)
        etMaritalStatusName = v.findViewById(R.id.etMaritalStatusName)
        tvIndentityNumber = v.findViewById(R.id.tvIndentityNumber)
        tvAttachPhoto = v.findViewById(R.id.tvAttachPhoto)
        tvMaritalStatusName = v.findViewById(R.id.tvMaritalStatusName)
        tvNidFileName = v.findViewById(R.id.tvNidFileName)
        tvBcFileName = v.findViewById(R.id.tvBcFileName)
        nidInputLayout = v.findViewById(R.id.nidInputLayout)
        bcInputLayout = v.findViewById(R.id.bcInputLayout)
        containerNidPhoto = v.findViewById(R.id.containerNidPhoto)
        containerBcPhoto = v.findViewById(R.id.containerBcPhoto)
        clUploadNid = v.findViewById(R.id.clUploadNid)
        clNidFileName = v.findViewById(R.id.clNidFileName)
        clUploadBc = v.findViewById(R.id.clUploadBc)
        clBcFileName = v.findViewById(R.id.clBcFileName)

        dob.setOnClickListener(clickListener(0))
        clUploadNid.setOnClickListener(clickListener(1))
        clUploadBc.setOnClickListener(clickListener(2))
        v.findViewById<View>(R.id.btnRemoveNid).setOnClickListener(clickListener(3))
        v.findViewById<View>(R.id.btnRemoveBc).setOnClickListener(clickListener(4))
        v.findViewById<View>(R.id.saveBtn).setOnClickListener(clickListener(5))
        rgPersonalIdentity.setOnCheckedChangeListener(radioListener(0))
        rgMaritalStatus.setOnCheckedChangeListener(radioListener(1))
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setting a listener does not report the current selection, so each listener is called
        // once by hand with the checked id, which is -1 when nothing is checked.
        radioListener(0).onCheckedChanged(rgPersonalIdentity, rgPersonalIdentity.checkedRadioButtonId)
        radioListener(1).onCheckedChanged(rgMaritalStatus, rgMaritalStatus.checkedRadioButtonId)
        // An existing request (the edit wizard) fills the form.
        callback?.getPreRegistrationRequest()?.takeIf { it.name.isNotEmpty() }?.let { request ->
            fullName.setText(request.name)
            dob.setText(request.dob)
            // Each mapping has one exact match and a fallback: any gender but "male" checks
            // female, any identityType but "NID" checks birth certificate and puts the number in
            // that field, and any maritalStatus but "Married" checks single.
            genderRadioGroup.check(if (request.gender == "male") R.id.rbMale else R.id.rbFemale)
            rgPersonalIdentity.check(if (request.identityType == "NID") R.id.rbNid else R.id.rbBirthCertificate)
            if (request.identityType == "NID") etNidNumber.setText(request.nidBcertNo)
            else etBirthCertificate.setText(request.nidBcertNo)
            rgMaritalStatus.check(if (request.maritalStatus == "Married") R.id.rbMarried else R.id.rbSingle)
            etMaritalStatusName.setText(request.marriedTo)
            etOccupation.setText(request.occupation)
        }
    }

    /** Keeps the picked photo of the pending document and shows its file name. */
    private fun onImagePicked(uri: Uri) {
        val resolver = requireContext().contentResolver
        // If the stream cannot be opened or decoded, the bitmap stays null, but the uri and name
        // are still stored.
        val bitmap = runCatching { resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }.getOrNull()
        // The name is the provider's display name, or else the uri's last path segment, or else an
        // empty string.
        val name = runCatching {
            resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        }.getOrNull() ?: uri.lastPathSegment.orEmpty()
        // Any value other than 0 counts as the birth certificate, so pendingUploadType has to be
        // set before imagePicker is launched.
        if (pendingUploadType == 0) {
            nidFileUri = uri
            nidBitmap = bitmap
            tvNidFileName.text = name
            clUploadNid.hide()
            clNidFileName.show()
        } else {
            birthCertFileUri = uri
            birthCertBitmap = bitmap
            tvBcFileName.text = name
            clUploadBc.hide()
            clBcFileName.show()
        }
    }
}
