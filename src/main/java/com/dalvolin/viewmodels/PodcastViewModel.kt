/*
 * Loads the podcast home patch, category content, single content items and comments, and posts
 * comments and likes. Each public method launches on viewModelScope and returns the Job. The home
 * patch, category and single content share podcastLiveData, and comments have their own field.
 * Posting and liking write actionLiveData with ACTION_API_CALL_FAILED, so errors from user actions
 * stay apart from load errors.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.PodcastResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.repository.PodcastRepository
import com.dalvolin.service.network.response.podcast.comment.Comment
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Podcast screens: each LiveData holds a PodcastResource or a CommonResource status.
 */
@HiltViewModel
class PodcastViewModel @Inject constructor(private val repository: PodcastRepository) : ViewModel() {

    /**
     * Holds HomePatch, PodcastCat or PodcastContent, whichever loader finished last, or a
     * CommonResource status.
     */
    val podcastLiveData = MutableLiveData<Any?>()

    val commentsLiveData = MutableLiveData<Any?>()

    /** The outcome of a posted comment or like. */
    val actionLiveData = MutableLiveData<Any?>()

    fun getPodcastPatch(language: String) = viewModelScope.launch {
        podcastLiveData.value = when (val result = repository.getPodcastPatch(language)) {
            is ApiResource.Failure -> CommonResource.API_CALL_FAILED
            is ApiResource.Success ->
                if (result.data.data.isEmpty()) CommonResource.EMPTY else PodcastResource.HomePatch(result.data.data)
        }
    }

    /**
     * The outcome depends only on the reply's data list: no items gives EMPTY, otherwise the list
     * is wrapped as PodcastCat.
     */
    fun getPodcastContentByCategoryId(categoryId: Int, language: String) = viewModelScope.launch {
        podcastLiveData.value = when (val result = repository.getPodcastContentByCategoryId(categoryId, language)) {
            is ApiResource.Failure -> CommonResource.API_CALL_FAILED
            is ApiResource.Success ->
                if (result.data.data.isEmpty()) CommonResource.EMPTY else PodcastResource.PodcastCat(result.data.data)
        }
    }

    /**
     * A null data object means EMPTY; any non-null content is wrapped as PodcastContent.
     */
    fun getPodcastContentById(id: Int, language: String) = viewModelScope.launch {
        podcastLiveData.value = when (val result = repository.getPodcastContentById(id, language)) {
            is ApiResource.Failure -> CommonResource.API_CALL_FAILED
            is ApiResource.Success -> result.data.data?.let { PodcastResource.PodcastContent(it) } ?: CommonResource.EMPTY
        }
    }

    /**
     * page defaults to 1 and limit to 20. Each page replaces commentsLiveData, so merging pages is
     * left to the observer.
     */
    fun getAllPodcastComments(contentId: Int, language: String, page: Int = 1, limit: Int = 20) = viewModelScope.launch {
        commentsLiveData.value = when (val result = repository.getAllPodcastComments(contentId, language, page, limit)) {
            is ApiResource.Failure -> CommonResource.API_CALL_FAILED
            is ApiResource.Success -> result.data.data?.let { PodcastResource.PodcastComment(it) } ?: CommonResource.EMPTY
        }
    }

    fun addPodcastComment(contentId: Int, text: String, language: String) = viewModelScope.launch {
        val result = repository.addPodcastCommentById(contentId, text, language)
        // Success needs a Success resource, a true success flag and non-null data; if any is
        // missing the result is ACTION_API_CALL_FAILED.
        actionLiveData.value = if (result is ApiResource.Success && result.data.success && result.data.data != null)
            PodcastResource.PodcastAddComment(result.data.data) else CommonResource.ACTION_API_CALL_FAILED
    }

    /** Likes [comment], or takes the like back when the user liked it already. */
    fun likeComment(comment: Comment, language: String) = viewModelScope.launch {
        // Sends the opposite of comment.isLiked, so a liked comment is sent false to remove the
        // like.
        val result = repository.setPodcastReactionById(comment.id, !comment.isLiked, language)
        // Takes the first comment of the reply as the updated one. A Failure, a false flag, null
        // data or an empty comments list all end as null here.
        val liked = (result as? ApiResource.Success)?.data?.takeIf { it.success }?.data?.comments?.firstOrNull()
        actionLiveData.value = liked?.let { PodcastResource.PodcastCommentLiked(it) } ?: CommonResource.ACTION_API_CALL_FAILED
    }
}
