/*
 * Wraps a LinearLayout root after confirming that it contains the required circular progress
 * indicator.
 */
package com.dalvolin.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class LayoutCircleProgressBinding implements ViewBinding {
   public final LinearLayout root;

   public LayoutCircleProgressBinding(final LinearLayout root) {
      this.root = root;
   }

   public static LayoutCircleProgressBinding bind(View view) {
      // The indicator is checked for presence only; the binding keeps just the root.
      if ((CircularProgressIndicator)ViewBindings.findChildViewById(view, 2131363310) == null) {
         String resourceName = view.getResources().getResourceName(2131363310);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      } else {
         // The root is cast without a check, so a root of another type throws ClassCastException.
         return new LayoutCircleProgressBinding((LinearLayout)view);
      }
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
