/*
 * Shows a growing list of live podcast comments with avatar, name, localized time, text and a like
 * count tinted by whether the comment is liked. updateComments merges each new batch into the
 * stored list by id and lets DiffUtil work out which rows to notify. The like area hands the bound
 * comment to the PodcastCallback, which is looked up once when the adapter is created.
 */
package com.dalvolin.views.adapters.podcast

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.PodcastCallback
import com.dalvolin.service.network.response.podcast.comment.Comment
import com.dalvolin.utils.formatDate
import com.dalvolin.utils.getLocalContext
import com.dalvolin.utils.loadImage
import com.dalvolin.utils.localize
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder

class LivePodcastChatAdapter: RecyclerView.Adapter<BaseViewHolder>() {

    val callback = (CallBackProvider.fragment as? PodcastCallback)

    /**
     * Replaced by a new list on each update rather than edited in place, so the list DiffUtil
     * compared against is not touched.
     */
    private var comments = ArrayList<Comment>()

    /**
     * Existing comments come first and distinctBy keeps the first of each id, so an incoming
     * comment whose id is already stored is dropped and the stored copy stays. For example, stored
     * ids [1, 2] plus new [2, 3] give [1, 2, 3], and DiffUtil reports a single insertion at
     * position 2.
     */
    fun updateComments(newComments: List<Comment>) {
        // Combine and remove duplicates based on 'id'
        val combinedList = ArrayList(comments).apply { addAll(newComments) }
            .distinctBy { it.id }

        // Use DiffUtil to update the list and notify adapter changes
        val diffResult = DiffUtil.calculateDiff(DataDiffCallback(comments, combinedList))

        // The diff is computed against the old list before this swap. The swap happens before
        // dispatch so that getItemCount already returns the new size when the notifications
        // arrive.
        comments = ArrayList(combinedList)
        diffResult.dispatchUpdatesTo(this)
    }


    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val avatarView: AppCompatImageView = itemView.findViewById(R.id.ic_avatar)
        private val userNameView: AppCompatTextView = itemView.findViewById(R.id.user_name)
        private val commentTimeView: AppCompatTextView = itemView.findViewById(R.id.comment_time)
        private val commentTextView: AppCompatTextView = itemView.findViewById(R.id.user_comment)
        private val likeCountView: AppCompatTextView = itemView.findViewById(R.id.like_count)
        private val likeLayout: LinearLayout = itemView.findViewById(R.id.likeLayout)
        private val likeIcon: AppCompatImageView = itemView.findViewById(R.id.ic_like)

        override fun bind(position: Int) {
            val comment = comments[absoluteAdapterPosition]
            // Social comments carry a full image address; for the others, the stored value is
            // appended to a fixed content host.
            val avatarUrl = if(comment.isSocial) comment.uImage else  "https://content.example/${comment.uImage}"
            loadImage(avatarView, avatarUrl, false, true, 0, R.drawable.ic_avatar, null)
            userNameView.text = comment.uName
            commentTimeView.text = comment.cTime.localize().formatDate()
            commentTextView.text = comment.text
            // The count is turned into a string and localized before it is put into the format
            // string.
            likeCountView.text = itemView.context.getString(R.string.string_like_count_v2,comment.likeCount.toString().localize())

            // Both branches set the tint of the icon and the count, so a recycled row does not
            // keep the previous comment's colour.
            if (comment.isLiked) {
                likeIcon.setColorFilter(ContextCompat.getColor(itemView.context, R.color.theme_primary))
                likeCountView.setTextColor(ContextCompat.getColor(itemView.context, R.color.theme_primary))
            } else {
                likeIcon.setColorFilter(ContextCompat.getColor(itemView.context, R.color.icontint))
                likeCountView.setTextColor(ContextCompat.getColor(itemView.context, R.color.icontint))
            }

            likeLayout.setOnClickListener { callback?.onCommentReply(comment) }
        }
    }

    override fun getItemCount(): Int {
        return comments.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context.getLocalContext()).inflate(R.layout.listitem_lpodcast_chat, parent, false))
    }

    /**
     * Rows are matched by id. A matched row is rebound only when Comment's equals finds the old
     * and new comment different.
     */
    class DataDiffCallback(
        private val oldList: List<Comment>,
        private val newList: List<Comment>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

}
