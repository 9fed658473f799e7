/*
 * Binds the no-connection layout: checks an image, two text views and a retry button in order,
 * then keeps only the scroll-view root and the retry button.
 */
package com.dalvolin.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class NoInternetBinding implements ViewBinding {
   public final MaterialButton retryButton;
   public final NestedScrollView root;

   public NoInternetBinding(final NestedScrollView root, final MaterialButton retryButton) {
      this.root = root;
      this.retryButton = retryButton;
   }

   public static NoInternetBinding bind(View view) {
      // missingId is updated before each lookup, so the exception names the first absent view; for
      // example, a missing second text view reports 2131362078.
      int missingId = 2131362056;
      AppCompatImageView imageView = (AppCompatImageView)ViewBindings.findChildViewById(view, 2131362056);
      if (imageView != null) {
         missingId = 2131362069;
         // Both text views must exist even though neither is kept.
         if ((AppCompatTextView)ViewBindings.findChildViewById(view, 2131362069) != null) {
            missingId = 2131362078;
            if ((AppCompatTextView)ViewBindings.findChildViewById(view, 2131362078) != null) {
               missingId = 2131363170;
               MaterialButton retryButton = (MaterialButton)ViewBindings.findChildViewById(view, 2131363170);
               if (retryButton != null) {
                  // The root is cast only after all four children are found; any other root type
                  // throws ClassCastException.
                  return new NoInternetBinding((NestedScrollView)view, retryButton);
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
