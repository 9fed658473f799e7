package com.dalvolin.viewmodels.quran.learning

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.repository.QuranLearningRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * State of the Quran class screens: each live data gets its screen's loaded data, or a
 * CommonResource state (failed call, empty result).
 */
@HiltViewModel
class QuranLearningViewModel @Inject constructor(private val repository: QuranLearningRepository) : ViewModel() {

    /** The class home's patches. */
    val patchData = MutableLiveData<Any?>()

    /** A course with its contents, teacher and FAQ. */
    val courseData = MutableLiveData<Any?>()

    /** The loaded quiz, or a CommonResource state; observed by the quiz screen. */
    val quizData = MutableLiveData<Any?>()

    /** The score of the submitted answers. */
    val resultData = MutableLiveData<Any?>()

    /** The learning partner's contents of a course. */
    val partnerContentData = MutableLiveData<Any?>()

    private fun <T> post(target: MutableLiveData<Any?>, result: ApiResource<T>, data: (T) -> Any?) {
        target.value = when (result) {
            is ApiResource.Failure -> CommonResource.API_CALL_FAILED
            is ApiResource.Success -> data(result.data) ?: CommonResource.EMPTY
        }
    }

    fun getCoursesPatch(language: String) = viewModelScope.launch {
        post(patchData, repository.getCoursesPatch(language)) { it.data.ifEmpty { null } }
    }

    fun getCourseContent(courseId: Int, language: String) = viewModelScope.launch {
        post(courseData, repository.getCourseContentById(courseId, language)) { it.data?.takeIf { d -> d.courseContens.isNotEmpty() } }
    }

    /** Reports that the user started watching [contentId]. */
    fun saveHistory(courseId: Int, contentId: Int) = viewModelScope.launch {
        repository.digitalClassHistory(courseId, contentId)
    }

    fun getQuiz(contentId: Int, language: String) = viewModelScope.launch {
        post(quizData, repository.getCourseQuestionAnswer(contentId, language)) { it.data.ifEmpty { null } }
    }

    fun submitAnswers(contentId: Int, answers: Map<Int, Int>) = viewModelScope.launch {
        post(resultData, repository.submitCourseQuestionAnswer(contentId, answers)) { it.data.takeIf { _ -> it.success } }
    }

    /**
     * Gets the learner account of [phone] from the learning partner, creating it when there is
     * none, then the partner's contents of [courseId] with the account's token.
     */
    fun getPartnerContents(phone: String, name: String, courseId: Int) = viewModelScope.launch {
        var user = repository.getUser(phone)
        if (user !is ApiResource.Success || user.data.code != 200) {
            val created = repository.createUser(phone, name)
            if (created is ApiResource.Success && created.data.code == 200) user = repository.getUser(phone)
        }
        val token = (user as? ApiResource.Success)?.data?.takeIf { it.code == 200 }?.data?.user_token?.accesstoken
        if (token == null) {
            partnerContentData.value = CommonResource.API_CALL_FAILED
            return@launch
        }
        post(partnerContentData, repository.getContentList(token, courseId)) { it.data.result.ifEmpty { null } }
    }
}
