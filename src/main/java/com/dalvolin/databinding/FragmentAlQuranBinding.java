package com.dalvolin.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * There is no bind method here, so instances come only from the constructor. Null arguments are
 * stored as given.
 */
public final class FragmentAlQuranBinding implements ViewBinding {
   public final ActiobarOtherBinding actionBar;
   public final MaterialButton backButton;
   public final LayoutBottomPlayerBinding bottomPlayer;
   public final CoordinatorLayout coordinatorLayout;
   public final MaterialCardView card;
   public final MaterialCardView cardView;
   public final LayoutCircleProgressBinding circleProgress;
   public final AppCompatTextView countText;
   public final View divider;
   public final DrawerLayout drawer;
   public final AppCompatTextView emptyText;
   public final AppCompatImageView filterIcon;
   public final LinearLayout footer;
   public final MaterialCardView footerCard;
   public final LinearLayout header;
   public final AppCompatTextView hintText;
   public final AppCompatTextView labelText;
   public final NoDataBinding noData;
   public final NoInternetBinding noInternet;
   public final CircularProgressIndicator progressIndicator;
   /**
    * The root and the drawer are separate fields of the same type. getRoot uses root.
    */
   public final DrawerLayout root;
   public final NestedScrollView nestedScrollView;
   public final MaterialButton menuButton;
   public final RecyclerView recyclerView;
   public final AppCompatImageView searchIcon;
   public final LayoutQuranNavDrawerBinding navDrawer;
   public final LinearLayout sectionBottom;
   public final LinearLayout sectionHeader;
   public final LinearLayout sectionTop;
   public final MaterialCardView summaryCard;
   public final AppCompatTextView titleLabel;
   public final AppCompatTextView titleText;
   public final AppCompatTextView statusText;
   public final AppCompatTextView subtitleText;
   public final LinearLayout contentLayout;

   /**
    * The parameter order differs from the field order. Many parameters share a type:
    * AppCompatTextView, LinearLayout, MaterialCardView, MaterialButton and DrawerLayout. Swapped
    * arguments of the same type still compile and quietly wire the wrong views.
    */
   public FragmentAlQuranBinding(final DrawerLayout root, final ActiobarOtherBinding actionBar, final MaterialButton backButton, final AppCompatTextView titleText, final RecyclerView recyclerView, final AppCompatTextView subtitleText, final MaterialButton menuButton, final LinearLayout header, final LinearLayout footer, final LayoutBottomPlayerBinding bottomPlayer, final CoordinatorLayout coordinatorLayout, final AppCompatImageView searchIcon, final AppCompatImageView filterIcon, final AppCompatTextView countText, final NestedScrollView nestedScrollView, final View divider, final DrawerLayout drawer, final LinearLayout sectionHeader, final MaterialCardView card, final LinearLayout sectionTop, final LinearLayout sectionBottom, final CircularProgressIndicator progressIndicator, final AppCompatTextView statusText, final LayoutQuranNavDrawerBinding navDrawer, final NoInternetBinding noInternet, final NoDataBinding noData, final LinearLayout contentLayout, final AppCompatTextView titleLabel, final LayoutCircleProgressBinding circleProgress, final MaterialCardView cardView, final AppCompatTextView emptyText, final AppCompatTextView labelText, final AppCompatTextView hintText, final MaterialCardView summaryCard, final MaterialCardView footerCard) {
      this.root = root;
      this.actionBar = actionBar;
      this.backButton = backButton;
      this.titleText = titleText;
      this.recyclerView = recyclerView;
      this.subtitleText = subtitleText;
      this.menuButton = menuButton;
      this.header = header;
      this.footer = footer;
      this.bottomPlayer = bottomPlayer;
      this.coordinatorLayout = coordinatorLayout;
      this.searchIcon = searchIcon;
      this.filterIcon = filterIcon;
      this.countText = countText;
      this.nestedScrollView = nestedScrollView;
      this.divider = divider;
      this.drawer = drawer;
      this.sectionHeader = sectionHeader;
      this.card = card;
      this.sectionTop = sectionTop;
      this.sectionBottom = sectionBottom;
      this.progressIndicator = progressIndicator;
      this.statusText = statusText;
      this.navDrawer = navDrawer;
      this.noInternet = noInternet;
      this.noData = noData;
      this.contentLayout = contentLayout;
      this.titleLabel = titleLabel;
      this.circleProgress = circleProgress;
      this.cardView = cardView;
      this.emptyText = emptyText;
      this.labelText = labelText;
      this.hintText = hintText;
      this.summaryCard = summaryCard;
      this.footerCard = footerCard;
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
