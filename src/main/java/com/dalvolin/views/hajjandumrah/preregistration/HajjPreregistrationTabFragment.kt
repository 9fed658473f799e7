/*
 * Runs a three-step Hajj pre-registration wizard (personal info, address, payment) inside a
 * ViewPager2 with swiping turned off, so pages change only through the callback methods this
 * fragment implements after registering itself with CallBackProvider. The fragment keeps the
 * current PreRegistrationRequest and the selected option. onRequestUpdated moves to page 1, while
 * setGender, a non-null prtracking or a phoneNumber argument moves to page 2. A page-change
 * callback keeps currentPage and the highlighted tab button in step. Payment outcomes arrive
 * through an activity-scoped PaymentViewModel, and each IPN result leaves for the hajjFragment
 * destination.
 */
package com.dalvolin.views.hajjandumrah.preregistration

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.dalvolin.R
import com.dalvolin.service.callback.HajjPreRegistrationCallback
import com.dalvolin.service.models.PaymentResource
import com.dalvolin.service.models.PreRegistrationRequest
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.utils.setupPager
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.PaymentViewModel
import com.dalvolin.views.adapters.MainViewPagerAdapter
import com.dalvolin.views.base.BaseRegularFragment
import com.google.android.material.button.MaterialButton

class HajjPreregistrationTabFragment : BaseRegularFragment(), HajjPreRegistrationCallback {

    lateinit var viewPager: ViewPager2
    private lateinit var pageDestinations: ArrayList<Fragment>
    lateinit var actionBar: ConstraintLayout
    lateinit var header: ConstraintLayout
    private lateinit var personalInfoBtn:MaterialButton
    private lateinit var addressBtn:MaterialButton
    private lateinit var paymentBtn:MaterialButton
    /**
     * False only for the first view of this instance; after that, a recreated view builds the
     * pager at once instead of through the delayed runnable.
     */
    private var viewCreatedOnce = false
    private lateinit var viewPagerAdapter: MainViewPagerAdapter

    /**
     * Scoped to the activity, so the same instance and its last paymentResult outlive this
     * fragment's view and are shared with other fragments of that activity.
     */
    private val paymentViewModel by viewModels<PaymentViewModel>(ownerProducer = { requireActivity() })
    private val args by navArgs<HajjPreregistrationTabFragmentArgs>()
    /**
     * Mirrors the pager position and is updated only in onPageSelected; navigateToPage reads it to
     * skip moves to the page already shown.
     */
    var currentPage = INITIAL_PAGE
    private var preRegistrationRequest: PreRegistrationRequest = PreRegistrationRequest()

    /**
     * Returns whatever setGender, prtracking or the phoneNumber argument stored last, or "" if
     * none has run yet.
     */
    override fun getPhoneNumber(): String = selectedOption

    override fun setGender(option: String) {
        selectedOption = option
        navigateToPage(2)
    }

    override fun getPreRegistrationRequest(): PreRegistrationRequest = preRegistrationRequest

    /**
     * The tracking number of the saved pre-registration; once known, it is the option the payment
     * is made for (setGender, which nothing else calls) and the wizard goes to payment.
     */
    override var prtracking: String? = null
        set(value) {
            field = value
            if (value != null) setGender(value)
        }

    /**
     * Stores the request from the personal-info step and advances to the address page (index 1).
     */
    override fun onRequestUpdated(request: PreRegistrationRequest) {
        preRegistrationRequest = request
        navigateToPage(1)
    }

    /**
     * Only stores the request and does not change page; any move to payment comes later through
     * prtracking.
     */
    override fun onSubmitRequest(request: PreRegistrationRequest) {
        preRegistrationRequest = request
    }


    companion object {
        private const val INITIAL_PAGE = 0
    }

    /**
     * Indices are 0 personal info, 1 address, 2 payment, matching the order of pageDestinations.
     */
    private fun navigateToPage(page: Int) {
        if (page != currentPage) {
            viewPager.setCurrentItem(page, true)
        }
    }

    private fun resetTabColors() {
        // Reset all tab buttons to default color
        personalInfoBtn.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.surface))
        personalInfoBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.onSurface))

        addressBtn.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.surface))
        addressBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.onSurface))

        paymentBtn.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.surface))
        paymentBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.onSurface))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // localInflater and localContext come from BaseRegularFragment rather than the inflater
        // passed to this method.
        val rootView = localInflater.inflate(R.layout.fragment_resizable_advance_payment, container, false)

        actionBar = rootView.findViewById(R.id.actionbar)
        header = rootView.findViewById(R.id.header)
        viewPager = rootView.findViewById(R.id.viewPager)
        personalInfoBtn = rootView.findViewById(R.id.personalInfoBtn)
        addressBtn = rootView.findViewById(R.id.addressBtn)
        paymentBtn = rootView.findViewById(R.id.paymentBtn)

        setupToolbar(
            0, 0, null,
            localContext.getString(R.string.title_hajj_pre_registration),
            true, rootView
        )

        // Registers this fragment as the HajjPreRegistrationCallback, and the wizard depends on
        // these calls to move between pages.
        CallBackProvider.register(this)


        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.e("onDestroyView","Daily DUA")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On the first creation, if the fragment is not detached, setup is deferred by posting
        // HajjTabRunnable with 0 for 300 ms; otherwise setupViewPager runs directly.
        if (viewCreatedOnce) {
            setupViewPager()
        } else if (!isDetached) {
            view.postDelayed(HajjTabRunnable(this@HajjPreregistrationTabFragment,0), 300)
        } else
            setupViewPager()

        viewCreatedOnce = true

        paymentViewModel.paymentResult.observe(viewLifecycleOwner) {

            // Any value other than CLEAR calls clear() on the shared view model before it is
            // handled below.
            if (CommonResource.CLEAR != it){
                paymentViewModel.clear()
            }

            // Success, failure and cancel IPN results all lead to the same destination, and other
            // resource types are ignored.
            if (it is PaymentResource.PaymentIPNSuccess) {
                navigateToFragment(R.id.hajjFragment)
            } else if (it is PaymentResource.PaymentIPNFailed) {
                navigateToFragment(R.id.hajjFragment)
            } else if (it is PaymentResource.PaymentIPNCancle) {
                navigateToFragment(R.id.hajjFragment)
            }
        }
    }

    /**
     * Filled by setGender, prtracking or the phoneNumber argument, and read back through
     * getPhoneNumber.
     */
    private var selectedOption = ""

    fun setupViewPager(){
        // Fresh page fragments are built on every call, and the child fragment manager and this
        // fragment's lifecycle own them through the adapter.
        pageDestinations = arrayListOf(PersonalInfoFragment(),AddressFragment(), PaymentFragment())
        val fragmentManager: FragmentManager = childFragmentManager
        viewPagerAdapter = MainViewPagerAdapter(fragmentManager, lifecycle, pageDestinations)

        // Posted to the header so HajjTabRunnable with 1 runs after the header's pending layout
        // pass.
        header.post(HajjTabRunnable(this@HajjPreregistrationTabFragment,1))

        viewPager.adapter = viewPagerAdapter
        viewPager.isNestedScrollingEnabled = false
        // With user input off, the steps are reachable only through navigateToPage.
        viewPager.isUserInputEnabled = false
        viewPager.overScrollMode = View.OVER_SCROLL_NEVER
        viewPager.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        viewPager.setupPager(2)

        // When a phone number arrives as an argument, the wizard opens on the payment page. The
        // payment tab is highlighted here directly because the page-change callback is registered
        // only below.
        if (args.phoneNumber != null) {
            selectedOption = args.phoneNumber!!
            navigateToPage(2)
            resetTabColors()
            paymentBtn.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.amberSecond))
            paymentBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.surface))
        }

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPage = position
                // All three buttons are reset first, so exactly one stays highlighted, for example
                // position 1 leaves only addressBtn amber with surface-coloured text.
                resetTabColors()

                when (position) {
                    0 -> {
                        personalInfoBtn.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.amberSecond))
                        personalInfoBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.surface))
                    }
                    1 -> {
                        addressBtn.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.amberSecond))
                        addressBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.surface))
                    }
                    2 -> {
                        paymentBtn.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.amberSecond))
                        paymentBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.surface))
                    }
                }
            }
        })


    }
}
