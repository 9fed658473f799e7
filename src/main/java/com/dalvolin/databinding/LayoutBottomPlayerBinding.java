/*
 * Binds the bottom player layout by finding its child views by id and keeping them in typed
 * fields. bind casts the given view to the LinearLayout root, finds the mini player child and
 * wraps it with LayoutMiniPlayerBinding.bind, then finds the ViewPager2. find throws
 * NullPointerException naming the missing resource, so a layout lacking either child fails inside
 * bind, before any field can be used.
 */
package com.dalvolin.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import com.dalvolin.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

/** Binding of the bottom player sheet: the mini player and the pager of the expanded player. */
public final class LayoutBottomPlayerBinding implements ViewBinding {
   public final LinearLayout root;
   public final LayoutMiniPlayerBinding miniPlayer;
   public final ViewPager2 viewPager;

   public LayoutBottomPlayerBinding(final LinearLayout root, final LayoutMiniPlayerBinding miniPlayer, final ViewPager2 viewPager) {
      this.root = root;
      this.miniPlayer = miniPlayer;
      this.viewPager = viewPager;
   }

   public static LayoutBottomPlayerBinding bind(View view) {
      return new LayoutBottomPlayerBinding((LinearLayout)view,
            LayoutMiniPlayerBinding.bind(find(view, R.id.miniPlayer)),
            (ViewPager2)find(view, R.id.viewPager));
   }

   private static View find(View view, int id) {
      View child = ViewBindings.findChildViewById(view, id);
      if (child == null) {
         String resourceName = view.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
      return child;
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
