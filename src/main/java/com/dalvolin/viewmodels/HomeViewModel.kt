package com.dalvolin.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Shared by the home screen's pages (activity scope).
 */
@HiltViewModel
class HomeViewModel @Inject constructor() : ViewModel() {

    /** Set to true to ask the visible page to register itself as the action callback again. */
    val callbackRefreshLiveData = MutableLiveData<Boolean>()
}
