/*
 * Closed set of podcast screen results that a `when` must cover in full. Each variant wraps one
 * response payload or a single value. PodcastComment and PodcastAddComment share one comment Data
 * type, and YoutubeVideoFetchFailed carries nothing.
 */
package com.dalvolin.service.models

import androidx.annotation.Keep
import com.dalvolin.service.network.response.dashboard.Data
import com.dalvolin.service.network.response.podcast.comment.Comment

sealed interface PodcastResource {

    data class HomePatch(
        val data : List<Data>
    ): PodcastResource
    data class PodcastCat(
        val data: List<com.dalvolin.service.network.response.podcast.category.Data>
    ): PodcastResource

    data class PodcastContent(
        val data: com.dalvolin.service.network.response.podcast.content.Data
    ) : PodcastResource

    data class PodcastComment(
        val data: com.dalvolin.service.network.response.podcast.comment.Data
    ) : PodcastResource

    data class PodcastAddComment(
        val data: com.dalvolin.service.network.response.podcast.comment.Data
    ) : PodcastResource

    /**
     * Wraps a single Comment rather than a comment Data payload.
     */
    data class PodcastCommentLiked(
        val copy: Comment
    ): PodcastResource

    data class SecureUrl(
        val value: String, // url
    ): PodcastResource

    object YoutubeVideoFetchFailed : PodcastResource

    @Keep
    data class FetchLiveVideoUrl(val VideoUrl: String): PodcastResource


}
