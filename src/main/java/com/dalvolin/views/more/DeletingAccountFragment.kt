/*
 * Shows the phone number from the profile passed in the "data" argument, and the delete button
 * asks the activity-shared MoreViewModel to delete the account. The result comes back through
 * loginLiveData. A checkLogin result stores its logged-in flag in BaseApplication and closes the
 * page. A failed call shows a toast and leaves the page open.
 */
package com.dalvolin.views.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.models.MoreResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.profile.Data
import com.dalvolin.utils.showToast
import com.dalvolin.viewmodels.MoreViewModel
import com.dalvolin.views.base.BaseRegularFragment

/**
 * Deleting the account: the "data" argument is the profile shown; delete removes the account on
 * the server, and the app is then logged out.
 */
class DeletingAccountFragment : BaseRegularFragment() {

    /**
     * activityViewModels gives every fragment of the same activity one instance, so loginLiveData
     * here is the same object those fragments see.
     */
    private val viewModel: MoreViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = localInflater.inflate(R.layout.fragment_deleting_account, container, false)
        setupToolbar(title = localContext.getString(R.string.delete_account), isTextVisible = true, thisView = view)
        // The suppression covers the deprecated getParcelable(String) overload; a missing argument
        // or profile sets the text to null, which shows as empty.
        @Suppress("DEPRECATION")
        view.findViewById<TextView>(R.id.number).text = arguments?.getParcelable<Data>("data")?.MSISDN
        view.findViewById<View>(R.id.deleteBtn).setOnClickListener { viewModel.deleteAccount() }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loginLiveData.observe(viewLifecycleOwner) {
            if (it is MoreResource.checkLogin) {
                // LiveData redelivers its latest value to each new observer, so clearing it first
                // stops a recreated view from handling the same result again.
                viewModel.loginLiveData.value = null
                BaseApplication.setLoggedIn(it.loggedIn)
                findNavController().popBackStack()
            } else if (it == CommonResource.API_CALL_FAILED) {
                // Cleared for the same reason, so the toast is not shown again when the view is
                // recreated.
                viewModel.loginLiveData.value = null
                requireContext().showToast(localContext.getString(R.string.unexpected_e))
            }
        }
    }
}
