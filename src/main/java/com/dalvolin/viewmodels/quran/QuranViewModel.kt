package com.dalvolin.viewmodels.quran

import androidx.lifecycle.ViewModel
import com.dalvolin.service.repository.QuranRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Hands the Quran screens' calls to [QuranRepository]; each call gives its ApiResource.
 */
@HiltViewModel
class QuranViewModel @Inject constructor(val repository: QuranRepository) : ViewModel()
