package com.dalvolin.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/** Binding of the "no data" layout; only its root is used. */
public final class NoDataBinding implements ViewBinding {
   public final NestedScrollView root;

   public NoDataBinding(final NestedScrollView root) {
      this.root = root;
   }

   public static NoDataBinding bind(View view) {
      return new NoDataBinding((NestedScrollView)view);
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
