/*
 * Binds the form views in onCreateView and keeps the submit label. It then posts
 * SharedRunnable(this, 28). loadPage sets listeners with action codes 0 to 5, observes both
 * results and requests the profile. A loaded profile fills the fields and the gender buttons. The
 * date picker writes dob, and the image picker sets avatarBitmap. updateProfile sends these with
 * the names and gender. An update result re-enables and relabels the submit button, and only a
 * Profile result leaves the page.
 */
package com.dalvolin.views.more

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.helper.widget.SharedRunnable
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.dalvolin.R
import com.dalvolin.service.models.MoreResource
import com.dalvolin.service.network.response.profile.Data
import com.dalvolin.viewmodels.MoreViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.MaterialDatePicker
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Edits first name, last name, date of birth, gender and photo of the signed-in user. Clicks are
 * handled by UpdateProfileClickListener with its action code.
 */
@AndroidEntryPoint
class UpdateProfileFragment : Hilt_UpdateProfileFragment() {

    /**
     * viewModels() scopes the instance to this fragment, so its results are not shared with other
     * fragments.
     */
    private val viewModel: MoreViewModel by viewModels()

    /**
     * Set only by a "Male" or "Female" profile here; any other value leaves it as it was, and that
     * is what updateProfile sends.
     */
    var gender: String = ""
    var dialog: Dialog? = null
    var avatarDialog: Dialog? = null
    /**
     * Stays null until an image is picked; BitmapFactory.decodeStream returns null when the stream
     * cannot be decoded.
     */
    var avatarBitmap: Bitmap? = null

    lateinit var firstname: EditText
    lateinit var lastname: EditText
    lateinit var dob: EditText
    lateinit var maleBtn: MaterialButton
    lateinit var femaleBtn: MaterialButton
    lateinit var skipBtn: MaterialButton
    lateinit var submitBtn: MaterialButton
    lateinit var ic_avatar: ImageView
    private lateinit var mainView: View
    /**
     * Keeps the layout's label so it can be restored after any update result.
     */
    private var submitText: CharSequence? = null

    /**
     * Built on first use, after dob is bound; a chosen date becomes a string like "2000-01-31".
     */
    val datePicker: DialogFragment by lazy {
        MaterialDatePicker.Builder.datePicker().build().apply {
            addOnPositiveButtonClickListener { millis ->
                dob.setText(SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date(millis)))
            }
        }
    }

    /**
     * Registered as a property initializer, so the launcher exists before the fragment is created,
     * as the result API requires.
     */
    val pickImage: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val uri = result.data?.data
            // A cancelled pick or one without a uri leaves the current avatar unchanged.
            if (result.resultCode == Activity.RESULT_OK && uri != null) {
                // use closes the stream after decoding; if openInputStream returns null, no decode
                // happens and the previous bitmap is shown again.
                requireContext().contentResolver.openInputStream(uri)?.use {
                    avatarBitmap = BitmapFactory.decodeStream(it)
                }
                ic_avatar.setImageBitmap(avatarBitmap)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainView = localInflater.inflate(R.layout.fragment_update_profile, container, false)

        firstname = mainView.findViewById(R.id.firstname)
        lastname = mainView.findViewById(R.id.lastname)
        dob = mainView.findViewById(R.id.dob)
        maleBtn = mainView.findViewById(R.id.maleBtn)
        femaleBtn = mainView.findViewById(R.id.femaleBtn)
        skipBtn = mainView.findViewById(R.id.skipBtn)
        submitBtn = mainView.findViewById(R.id.submitBtn)
        ic_avatar = mainView.findViewById(R.id.ic_avatar)
        // Read right after binding, before any result changes the button text.
        submitText = submitBtn.text
        setupToolbar(title = localContext.getString(R.string.edit_profile), isTextVisible = true, thisView = mainView)

        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.post(SharedRunnable(this, 28))
    }

    fun loadPage() {
        maleBtn.setOnClickListener(UpdateProfileClickListener(this, 0))
        femaleBtn.setOnClickListener(UpdateProfileClickListener(this, 1))
        skipBtn.setOnClickListener(UpdateProfileClickListener(this, 2))
        ic_avatar.setOnClickListener(UpdateProfileClickListener(this, 3))
        dob.setOnClickListener(UpdateProfileClickListener(this, 4))
        submitBtn.setOnClickListener(UpdateProfileClickListener(this, 5))

        // Only a Profile result whose data is a Data fills the form; other results are ignored.
        viewModel.profileLiveData.observe(viewLifecycleOwner) {
            if (it is MoreResource.Profile) (it.data as? Data)?.let { data -> showProfile(data) }
        }
        viewModel.updateProfileLiveData.observe(viewLifecycleOwner) {
            // Runs for every result, failures included, so the button is usable again either way.
            submitBtn.isEnabled = true
            submitBtn.text = submitText
            // A failure leaves the form open with the button usable again.
            if (it is MoreResource.Profile) findNavController().popBackStack()
        }
        // Requested after both observers are registered, so the loaded profile reaches the form.
        viewModel.getProfile()
    }

    private fun showProfile(data: Data) {
        firstname.setText(data.FirstName)
        lastname.setText(data.LastName)
        dob.setText(data.BirthDate)
        // Matching is exact and case-sensitive: "male" matches neither branch, so no button
        // changes.
        when (data.Gender) {
            "Male" -> { gender = "Male"; clearGenderSelection(); selectGenderButton(maleBtn) }
            "Female" -> { gender = "Female"; clearGenderSelection(); selectGenderButton(femaleBtn) }
        }
    }

    /**
     * The skip button is cleared too, so after a selection only one of the three is checked.
     */
    fun clearGenderSelection() {
        listOf(maleBtn, femaleBtn, skipBtn).forEach { it.isChecked = false }
    }

    fun selectGenderButton(button: MaterialButton) {
        button.isChecked = true
    }

    /**
     * Sends the form; the update call takes the birth date and gender in its third and fourth
     * places.
     */
    suspend fun updateProfile() {
        // Must run inside a coroutine; the five values are read from the views at the moment of
        // the call.
        viewModel.updateProfile(
            firstname.text.toString(),
            lastname.text.toString(),
            dob.text.toString(),
            gender,
            avatarBitmap
        )
    }
}
