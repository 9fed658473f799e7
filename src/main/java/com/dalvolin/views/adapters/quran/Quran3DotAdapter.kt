/*
 * Shows a list of menu options, each as an icon and a title, in a RecyclerView. onBindViewHolder
 * hands every position to ViewHolder.bind, which reads the matching OptionList from
 * optionList3Dot. A tap on a row goes to a MultiActionClickListener that gets the constant 8, this
 * adapter and the tapped option.
 */
package com.dalvolin.views.adapters.quran

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dalvolin.R
import com.dalvolin.service.callback.AlQuranAyatCallback
import com.dalvolin.service.models.quran.OptionList
import com.dalvolin.service.network.response.quran.qurangm.ayat.Ayath
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.podcast.MultiActionClickListener
import com.dalvolin.views.base.BaseViewHolder

class Quran3DotAdapter(
    val optionList3Dot: ArrayList<OptionList>,
    val ayat : Ayath? = null
) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The safe cast leaves callback null, rather than throwing, when CallBackProvider.fragment is not an
     * AlQuranAyatCallback.
     */
    val callback = CallBackProvider.fragment as? AlQuranAyatCallback

    override fun getItemCount(): Int = optionList3Dot.size

    /**
     * Binding is left entirely to the holder, so position must be a valid index into
     * optionList3Dot, which getItemCount guarantees.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

        holder.bind(position)

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        // Passing parent with attachToRoot false lets the row take the parent's layout params,
        // while RecyclerView attaches the view itself.
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.option_list, parent, false)
        )
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val menuImage = itemView.findViewById<AppCompatImageView>(R.id.ic_fav)
        private val menuTitle = itemView.findViewById<AppCompatTextView>(R.id.menuName)

        override fun bind(position: Int) {
            val options = optionList3Dot[position]
            // options.icon is used as a drawable resource id resolved against the row's context.
            menuImage.setImageDrawable(ContextCompat.getDrawable(itemView.context, options.icon))
            menuTitle.text = options.title
            // A fresh listener is set on every bind, so a recycled row never keeps the option of
            // the position it showed before.
            itemView.setOnClickListener(
                MultiActionClickListener(
                    8,
                    this@Quran3DotAdapter,
                    options
                )
            )
        }

    }

    companion object{
        private const val VIEW_TYPE = 0
    }
}
