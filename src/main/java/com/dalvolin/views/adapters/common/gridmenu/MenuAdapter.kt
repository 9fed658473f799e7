/*
 * One adapter serves four row kinds, chosen by the constructor's viewType, and each kind reads its
 * own list: 1 menuModels, 2 dashboardItems, 3 cardItems, 4 subCatItems. getItemViewType reports
 * that single viewType for every row, so onCreateViewHolder inflates one layout per adapter
 * instance and ViewHolder.bind switches on the same number to pick the list and the click
 * listener. Callbacks are taken from CallBackProvider.fragment when the adapter is built, and
 * MenuItemClickListener may replace menuCallback when a row is tapped. selectedPosition and
 * expanded are read while counting and binding, so changes to them show only after the rows are
 * rebound.
 */
package com.dalvolin.views.adapters.common.gridmenu

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.common.BasicCardListCallback
import com.dalvolin.service.models.MenuModel
import com.dalvolin.service.network.response.common.subcatcardlist.Data
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.dp
import com.dalvolin.utils.loadImage
import com.dalvolin.utils.setupTextView
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.allah99names.AdapterClickListener
import com.dalvolin.views.base.BaseViewHolder
import com.google.android.material.card.MaterialCardView

class MenuAdapter (val dashboardItems: List<Item>? = null, val menuModels: ArrayList<MenuModel>? = null, val cardItems: List<Item>? = null,val subCatItems: List<Data>? = null, val viewType: Int = 1,
                   val favCallback: FavMenuCallback? = null): RecyclerView.Adapter<BaseViewHolder>() {



    /**
     * This is null if the fragment held at construction does not implement MenuCallback. It is a
     * var because MenuItemClickListener reassigns it on taps.
     */
    var menuCallback: MenuCallback? = CallBackProvider.fragment as? MenuCallback
    val basicCardCallback = CallBackProvider.fragment as? BasicCardListCallback

    /**
     * -1 means no row is selected. Only type 4 rows compare against it.
     */
    var selectedPosition = -1
    /**
     * Only type 2 reads this flag. When false, the dashboard grid is capped at eight rows.
     */
    var expanded: Boolean = false

    /**
     * Every row gets the same type, so holders built for one branch are never rebound by another.
     */
    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows. Example for type 2: with 12 items, 8 rows show while
        // collapsed and 12 when expanded; with 5 items, 5 rows show either way. Type 1 and any
        // other type count menuModels.
        return when(viewType) {
            2 -> {dashboardItems?.let {  item-> if(dashboardItems.size > 8 && expanded){
                dashboardItems.size}else if(dashboardItems.size > 8){
                8} else {
                item.size}
            }?: 0}
            3 -> cardItems?.let { item -> item.size }?: 0
            4 -> subCatItems?.let { item -> item.size }?: 0

            else -> menuModels?.size?:0
        }
    }


    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position, viewType)
    }

    /**
     * Types 3 and 4 share item_menu_list, and type 4 reshapes it at bind time. Any type outside 1
     * to 4 throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        val holder = when(viewType) {
            1 -> ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_menu_list_onboarding,parent,false))

            2 -> ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_menu_list_dashboard,parent,false))

            3 -> ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_menu_list,parent,false))
            4 -> ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_menu_list,parent,false))

            else -> throw IllegalArgumentException("View cannot null")
        }

        return holder
    }



    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val menuCardview by lazy { itemView.findViewById<MaterialCardView>(R.id.menu_cardview) }
        private val menuIcon by lazy { itemView.findViewById<AppCompatImageView>(R.id.menu_icon) }
        private val menuTitle by lazy { itemView.findViewById<AppCompatTextView>(R.id.menu_title) }
        val menuRadioBtn by lazy { itemView.findViewById<RadioButton>(R.id.menu_radio_btn) }
        private val container by lazy { itemView.findViewById<ConstraintLayout>(R.id.container) }


        /**
         * Types 1, 2 and 4 index their list by adapterPosition, while type 3 indexes it by the
         * bound position.
         */
        override fun bind(position: Int, viewType: Int) {
          when(viewType){
              1 -> {
                  // If the model is null, the icon is cleared and the title is blanked without
                  // failing, and the listener still receives the null model.
                  val model = menuModels?.get(adapterPosition)

                  menuIcon.setImageDrawable(model?.let { AppCompatResources.getDrawable(itemView.context, it.iconRes) })
                  menuTitle.text = model?.title
                  menuCardview.setOnClickListener(AdapterClickListener(2, this, model, this@MenuAdapter))
              }

              2 -> {
                  val item = dashboardItems?.get(adapterPosition)

                  // The image path joins contentBaseUrl and imageurl1 with a single slash.
                  menuIcon.loadImage("${item?.contentBaseUrl}/${item?.imageurl1}")
                  menuTitle.text = item?.arabicText
                  // The (adapter, item) argument order selects MenuItemClickListener's default
                  // mode, which re-reads the callback from CallBackProvider on every tap.
                  itemView.setOnClickListener(MenuItemClickListener(this@MenuAdapter, item))
              }

              3 -> {
                  val item = cardItems?.get(position)

                  menuIcon.loadImage("https://media.example/${item?.imageurl1}", isIcon = true)
                  menuTitle.text = item?.arabicText

                  // The (item, adapter) argument order selects mode 1. That mode prefers a
                  // MenuCallback found from the tapped view's fragment and otherwise keeps the
                  // stored one.
                  itemView.setOnClickListener(MenuItemClickListener(item, this@MenuAdapter))
              }
              4 -> {
                  val item = subCatItems?.get(adapterPosition)

                  // These changes apply only to type 4, so they need no undo: this adapter never
                  // binds its holders as another type.
                  val layoutParams = menuCardview.layoutParams
                  layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                  menuCardview.layoutParams = layoutParams
                  container.setPadding(dp(12),dp(12),dp(12),dp(12))

                  // Both branches set the card colour and the icon tint, so a recycled holder
                  // never keeps the previous row's highlight. Example: with selectedPosition 2,
                  // only the row at position 2 gets dashboard_menu_bg, and with -1 no row does.
                  if(selectedPosition == position){
                      menuCardview.setCardBackgroundColor(
                          ContextCompat.getColor(menuCardview.context, R.color.dashboard_menu_bg)
                      )
                      menuIcon.backgroundTintList = ColorStateList.valueOf(
                          ContextCompat.getColor(menuIcon.context, R.color.white)
                      )
                  } else {
                      menuCardview.setCardBackgroundColor(
                          ContextCompat.getColor(menuCardview.context, R.color.rest_video_item_bg_grey)
                      )
                      menuIcon.backgroundTintList = ColorStateList.valueOf(
                          ContextCompat.getColor(menuIcon.context, R.color.item_menu_bg)
                      )
                  }

                  menuIcon.loadImage("https://media.example/${item?.imageUrl}", isIcon = true)
                  menuTitle.setupTextView()
                  menuTitle.text = item?.title
                  // The mode 3 listener receives the Data item, then the adapter, then this
                  // holder.
                  itemView.setOnClickListener(AdapterClickListener(3, item, this@MenuAdapter, this))
              }
          }

        }

    }

}
