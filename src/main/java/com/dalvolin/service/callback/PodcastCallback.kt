/*
 * A single required hook that receives the comment being replied to.
 */
package com.dalvolin.service.callback

import com.dalvolin.service.network.response.podcast.comment.Comment

interface PodcastCallback {
    fun onCommentReply(value: Comment)
}
