/*
 * Single-row adapter that shows one teacher. The row is inflated from the teacher list layout, and
 * its holder fills an image, a name and an intro from the teacher object given to the constructor.
 * Binding ignores the position, since every bind reads that same object.
 */
package com.dalvolin.views.adapters.quran.learning

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.network.response.quran.learning.digital_quran_class.ContenTeacher
import com.dalvolin.utils.loadImage
import com.dalvolin.views.base.BaseViewHolder

class QuranUstadList(val contenTeacher:ContenTeacher) : RecyclerView.Adapter<BaseViewHolder>() {
    override fun getItemCount(): Int {
        // The count is fixed at one whatever the teacher data holds, so this adapter never shows
        // an empty or repeated list.
        return 1
    }


    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_quran_ustad_list,
                parent,
                false
            )
        )
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val profileImage: AppCompatImageView = itemView.findViewById(R.id.icProfile)
        val title: AppCompatTextView = itemView.findViewById(R.id.title)
        val subTitle: AppCompatTextView by lazy { itemView.findViewById(R.id.subTitle) }

        override fun bind(position: Int) {
            // The image path from the data is appended to a fixed base address and drawn clipped
            // to a circle.
            profileImage.loadImage("https://cdn.example/"+contenTeacher.teacherImageUrl, circleImage = true)
            title.text = contenTeacher.teacherName
            subTitle.text = contenTeacher.teacherIntro
        }

    }


}
