/*
 * Holds typed references to every view of the Al Quran fragment layout, so callers avoid repeated
 * lookups. inflate builds the view tree and delegates to bind. bind casts the root to a
 * DrawerLayout, looks up each child through find and wraps each included layout with its own
 * binding, which runs its own required-view checks. Any absent view stops binding with a
 * NullPointerException that names its resource, so a half-filled binding is never returned. The
 * root drawer is stored in both root and drawer.
 */
package com.dalvolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvolin.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class FragmentAlQuranBinding implements ViewBinding {
   /**
    * Binding of an included layout, built by its own bind so that its inner views are checked as
    * well.
    */
   public final ActiobarOtherBinding actionBar;
   public final MaterialButton backButton;
   public final LayoutBottomPlayerBinding bottomPlayer;
   public final CoordinatorLayout coordinatorLayout;
   public final MaterialCardView card;
   public final MaterialCardView cardView;
   public final LayoutCircleProgressBinding circleProgress;
   public final AppCompatTextView countText;
   public final View divider;
   /**
    * Same DrawerLayout as root, since bind passes the root view for both parameters.
    */
   public final DrawerLayout drawer;
   public final AppCompatTextView emptyText;
   public final AppCompatImageView filterIcon;
   public final LinearLayout footer;
   public final MaterialCardView footerCard;
   public final LinearLayout header;
   public final AppCompatTextView hintText;
   public final AppCompatTextView labelText;
   /**
    * Included layouts such as this one are bound after their container view is found, so a missing
    * include and a missing inner view both surface as the same exception.
    */
   public final NoDataBinding noData;
   public final NoInternetBinding noInternet;
   public final CircularProgressIndicator progressIndicator;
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
   public final MaterialButton cautionBtn;
   public final MaterialButton banglaRecBtn;
   public final MaterialButton arabicRecBtn;
   /**
    * Plain View reference: bind does not cast it, so any view type is accepted.
    */
   public final View dimView;
   public final View bottomPlayerContainer;

   /**
    * Stores the given views without checks; only bind guarantees that every field is non-null and
    * of the declared type.
    */
   public FragmentAlQuranBinding(final DrawerLayout root, final ActiobarOtherBinding actionBar, final MaterialButton backButton, final AppCompatTextView titleText, final RecyclerView recyclerView, final AppCompatTextView subtitleText, final MaterialButton menuButton, final LinearLayout header, final LinearLayout footer, final LayoutBottomPlayerBinding bottomPlayer, final CoordinatorLayout coordinatorLayout, final AppCompatImageView searchIcon, final AppCompatImageView filterIcon, final AppCompatTextView countText, final NestedScrollView nestedScrollView, final View divider, final DrawerLayout drawer, final LinearLayout sectionHeader, final MaterialCardView card, final LinearLayout sectionTop, final LinearLayout sectionBottom, final CircularProgressIndicator progressIndicator, final AppCompatTextView statusText, final LayoutQuranNavDrawerBinding navDrawer, final NoInternetBinding noInternet, final NoDataBinding noData, final LinearLayout contentLayout, final AppCompatTextView titleLabel, final LayoutCircleProgressBinding circleProgress, final MaterialCardView cardView, final AppCompatTextView emptyText, final AppCompatTextView labelText, final AppCompatTextView hintText, final MaterialCardView summaryCard, final MaterialCardView footerCard, final MaterialButton cautionBtn, final MaterialButton banglaRecBtn, final MaterialButton arabicRecBtn, final View dimView, final View bottomPlayerContainer) {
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
      this.cautionBtn = cautionBtn;
      this.banglaRecBtn = banglaRecBtn;
      this.arabicRecBtn = arabicRecBtn;
      this.dimView = dimView;
      this.bottomPlayerContainer = bottomPlayerContainer;
   }

   /**
    * Builds the layout and its binding in one step; the binding's root is the inflated drawer,
    * which is attached to parent only when requested.
    */
   public static FragmentAlQuranBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing parent with attach false lets the inflater build layout params from parent, while
      // the flag below decides whether the view is added.
      View view = inflater.inflate(R.layout.fragment_al_quran, parent, false);
      // With attachToParent true, parent must be non-null, because addView is called on it
      // directly.
      if (attachToParent) {
         parent.addView(view);
      }
      // Binding happens after attaching, so a failed lookup leaves the view already added to
      // parent.
      return bind(view);
   }

   /** Looks up every view of fragment_al_quran; the root is the drawer. */
   public static FragmentAlQuranBinding bind(View view) {
      // A root that is not a DrawerLayout fails here with a ClassCastException before any child is
      // looked up.
      DrawerLayout root = (DrawerLayout)view;
      // Arguments are evaluated left to right, so when several views are absent the exception
      // names the first one in this list, for example actionBar before backButton.
      return new FragmentAlQuranBinding(root,
            ActiobarOtherBinding.bind(find(view, R.id.actionBar)),
            (MaterialButton)find(view, R.id.backButton),
            (AppCompatTextView)find(view, R.id.titleText),
            (RecyclerView)find(view, R.id.recyclerView),
            (AppCompatTextView)find(view, R.id.subtitleText),
            (MaterialButton)find(view, R.id.menuButton),
            (LinearLayout)find(view, R.id.header),
            (LinearLayout)find(view, R.id.footer),
            LayoutBottomPlayerBinding.bind(find(view, R.id.bottomPlayer)),
            (CoordinatorLayout)find(view, R.id.coordinatorLayout),
            (AppCompatImageView)find(view, R.id.searchIcon),
            (AppCompatImageView)find(view, R.id.filterIcon),
            (AppCompatTextView)find(view, R.id.countText),
            (NestedScrollView)find(view, R.id.nestedScrollView),
            find(view, R.id.divider),
            root,
            (LinearLayout)find(view, R.id.sectionHeader),
            (MaterialCardView)find(view, R.id.card),
            (LinearLayout)find(view, R.id.sectionTop),
            (LinearLayout)find(view, R.id.sectionBottom),
            (CircularProgressIndicator)find(view, R.id.progressIndicator),
            (AppCompatTextView)find(view, R.id.statusText),
            LayoutQuranNavDrawerBinding.bind(find(view, R.id.navDrawer)),
            NoInternetBinding.bind(find(view, R.id.noInternet)),
            NoDataBinding.bind(find(view, R.id.noData)),
            (LinearLayout)find(view, R.id.contentLayout),
            (AppCompatTextView)find(view, R.id.titleLabel),
            LayoutCircleProgressBinding.bind(find(view, R.id.circleProgress)),
            (MaterialCardView)find(view, R.id.cardView),
            (AppCompatTextView)find(view, R.id.emptyText),
            (AppCompatTextView)find(view, R.id.labelText),
            (AppCompatTextView)find(view, R.id.hintText),
            (MaterialCardView)find(view, R.id.summaryCard),
            (MaterialCardView)find(view, R.id.footerCard),
            (MaterialButton)find(view, R.id.cautionBtn),
            (MaterialButton)find(view, R.id.banglaRecBtn),
            (MaterialButton)find(view, R.id.arabicRecBtn),
            find(view, R.id.dimView),
            find(view, R.id.bottomPlayerContainer));
   }

   /**
    * Looks up a required child by ID and never returns null.
    */
   private static View find(View view, int id) {
      // The search covers the descendants of view rather than view itself, so each ID must belong
      // to a child in the layout.
      View child = ViewBindings.findChildViewById(view, id);
      if (child == null) {
         // The message uses the package-qualified resource name, in the form package:id/name, so
         // the absent view can be traced in the layout.
         String resourceName = view.getResources().getResourceName(id);
         // Thrown with a fixed prefix plus the resource name, the same format the item and layout
         // bindings use.
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
      return child;
   }

   /**
    * Returns the drawer that bind received, which is also the drawer field.
    */
   @Override
   public final View getRoot() {
      return this.root;
   }
}
