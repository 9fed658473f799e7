/*
 * Shows one live podcast with a player and a chat. loadApi requests the content for the podcastId
 * argument. The content observer fills in the title and description, starts the video, and only
 * then requests the comments. The comments observer replaces the chat adapter with a fresh list,
 * while the action observer applies posted comments and likes and then clears its value. Posting
 * and liking need a signed-in user; otherwise the login page opens.
 */
package com.dalvolin.views.podcast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.DispatchRunnable
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.callback.PodcastCallback
import com.dalvolin.service.libs.media3.ExoVideoManager
import com.dalvolin.service.models.PodcastResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.podcast.comment.Comment
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.utils.toast
import com.dalvolin.viewmodels.PodcastViewModel
import com.dalvolin.views.adapters.podcast.LivePodcastChatAdapter
import com.dalvolin.views.main.MainActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * A live podcast session with its chat.
 */
@AndroidEntryPoint
class LivePodcastDetailsFragment : Hilt_LivePodcastDetailsFragment(), PodcastCallback {

    private val viewModel: PodcastViewModel by viewModels()
    lateinit var exoVideoManager: ExoVideoManager
    lateinit var chatList: RecyclerView
    lateinit var commentInput: AppCompatEditText
    /**
     * Local copy of the comments shown in the chat. A like can swap one entry and a new comment
     * can be appended here without reloading from the server.
     */
    private var comments: List<Comment> = emptyList()

    /**
     * Read from the arguments on every use. requireArguments() throws when the fragment has no
     * arguments, and a missing key gives 0.
     */
    private val podcastId get() = requireArguments().getInt("podcastId")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_live_podcast_details, container, false)
        // A new player is made with each view and released in onDestroyView, so no player outlives
        // the view it was added to.
        exoVideoManager = ExoVideoManager(requireContext())
        layout.findViewById<ViewGroup>(R.id.playerContainer).addView(exoVideoManager.playerView)
        chatList = layout.findViewById(R.id.listView)
        commentInput = layout.findViewById(R.id.commentInput)
        layout.findViewById<View>(R.id.sendBtn).setOnClickListener { postComment() }
        setupCommonLayout(layout)
        return layout
    }

    override fun setupViews() {
        CallBackProvider.register(this)
        viewModel.podcastLiveData.observe(viewLifecycleOwner) {
            // Any result other than content or the failure constant, null included, falls to the
            // empty state.
            when (it) {
                is PodcastResource.PodcastContent -> {
                    requireView().findViewById<TextView>(R.id.pageTitle).text = it.data.title
                    requireView().findViewById<TextView>(R.id.subText).text = it.data.description
                    exoVideoManager.playVideo(it.data.videoUrl)
                    baseViewState()
                    // Comments are requested only after the content has arrived, so a failed
                    // content load never fetches the chat.
                    viewModel.getAllPodcastComments(podcastId, language)
                }
                CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> emptyState()
            }
        }
        viewModel.commentsLiveData.observe(viewLifecycleOwner) {
            // Other results on this LiveData leave the chat as it is.
            if (it is PodcastResource.PodcastComment) showComments(it.data.comments)
        }
        viewModel.actionLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is PodcastResource.PodcastAddComment -> {
                    commentInput.setText("")
                    // Also appends to the local list, so a later like on a new comment finds it
                    // there.
                    comments = comments + it.data.comments
                    (chatList.adapter as? LivePodcastChatAdapter)?.updateComments(it.data.comments)
                }
                // The adapter keeps a stored comment over a new copy, so the liked list is shown anew.
                is PodcastResource.PodcastCommentLiked -> showComments(comments.map { comment -> if (comment.id == it.copy.id) it.copy else comment })
                // Other results, including the null written just below, match no branch and do
                // nothing.
                CommonResource.ACTION_API_CALL_FAILED -> toast(requireContext(), localContext.getString(R.string.unexpected_e))
            }
            // An outcome is shown once, not again when the page's view is made anew.
            if (it != null) viewModel.actionLiveData.value = null
        }
        // Queued on the view's message queue, so the DispatchRunnable runs after setupViews
        // returns.
        view?.post(DispatchRunnable(this, 5))
    }

    override fun onResume() {
        super.onResume()
        // Registered again on every resume as well as in setupViews, so the registration is
        // renewed each time the page returns to the front.
        CallBackProvider.register(this)
    }

    private fun showComments(list: List<Comment>) {
        comments = list
        // Replacing the adapter, rather than updating it, makes the chat show exactly this list.
        chatList.adapter = LivePodcastChatAdapter().apply { updateComments(list) }
    }

    override fun loadApi() {
        loadingState()
        viewModel.getPodcastContentById(podcastId, language)
    }

    /** (Re)loads the page's content. */
    fun loadPage() {
        loadApi()
    }

    /** Comments are posted by a signed-in user, and an empty one is refused. */
    private fun postComment() {
        // Trimmed, so a comment of only spaces such as "   " becomes empty and is refused.
        val text = commentInput.text.toString().trim()
        when {
            // The login check comes first, so a signed-out user with empty text is sent to login
            // rather than shown the empty-comment toast. With no MainActivity on top, nothing
            // happens.
            !BaseApplication.loggedIn -> MainActivity.onTop()?.openLogin()
            text.isEmpty() -> toast(requireContext(), localContext.getString(R.string.podcast_comment_empty))
            else -> viewModel.addPodcastComment(podcastId, text, language)
        }
    }

    /** The chat's like button: a signed-in user likes the comment or takes the like back. */
    override fun onCommentReply(value: Comment) {
        // As with posting, a null MainActivity.onTop() makes a signed-out tap do nothing.
        if (BaseApplication.loggedIn) viewModel.likeComment(value, language) else MainActivity.onTop()?.openLogin()
    }

    override fun onDestroyView() {
        // The player built in onCreateView goes away with the view, and the next onCreateView
        // builds a new one.
        exoVideoManager.release()
        super.onDestroyView()
    }
}
