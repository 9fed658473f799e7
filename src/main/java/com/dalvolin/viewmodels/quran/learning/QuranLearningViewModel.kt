package com.dalvolin.viewmodels.quran.learning

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * State of the Quran class quiz screens.
 */
@HiltViewModel
class QuranLearningViewModel @Inject constructor() : ViewModel() {

    /** The loaded quiz, or a CommonResource state; observed by the quiz screen. */
    val quizData = MutableLiveData<Any?>()
}
