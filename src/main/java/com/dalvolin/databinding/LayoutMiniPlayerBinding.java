package com.dalvolin.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of the collapsed (mini) player inside the bottom player; only its root is used. */
public final class LayoutMiniPlayerBinding implements ViewBinding {
   public final ConstraintLayout root;

   public LayoutMiniPlayerBinding(final ConstraintLayout root) {
      this.root = root;
   }

   public static LayoutMiniPlayerBinding bind(View view) {
      return new LayoutMiniPlayerBinding((ConstraintLayout)view);
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
