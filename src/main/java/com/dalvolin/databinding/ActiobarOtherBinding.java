package com.dalvolin.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of the action bar included in other screens; only its root is used. */
public final class ActiobarOtherBinding implements ViewBinding {
   public final ConstraintLayout root;

   public ActiobarOtherBinding(final ConstraintLayout root) {
      this.root = root;
   }

   public static ActiobarOtherBinding bind(View view) {
      return new ActiobarOtherBinding((ConstraintLayout)view);
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
