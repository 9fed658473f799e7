package com.dalvolin.views.youtubevideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.views.adapters.common.CommonCardAdapter
import com.dalvolin.views.base.BaseRegularFragment

/**
 * A list of video cards with a list / grid toggle.
 */
class YoutubeVideoFragment : BaseRegularFragment() {

    lateinit var commonCardAdapter: CommonCardAdapter
    lateinit var listView: RecyclerView
    lateinit var optionViewtypeTxt: TextView
    lateinit var ic_viewType: ImageView
    var isListView = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_youtube_video, container, false)
        listView = layout.findViewById(R.id.listView)
        listView.layoutManager = LinearLayoutManager(requireContext())
        optionViewtypeTxt = layout.findViewById(R.id.optionViewtypeTxt)
        ic_viewType = layout.findViewById(R.id.ic_viewType)
        layout.findViewById<View>(R.id.backBtn).setOnClickListener(YoutubeVideoClickListener(this, 0))
        layout.findViewById<View>(R.id.viewTypeBtn).setOnClickListener(YoutubeVideoClickListener(this, 1))
        return layout
    }

    fun onBackPress() {
        findNavController().popBackStack()
    }
}
