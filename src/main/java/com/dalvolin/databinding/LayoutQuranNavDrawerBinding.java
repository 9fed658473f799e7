/*
 * Binds the Quran reader's settings drawer: bind casts the given view to the NestedScrollView root
 * and looks up three text views by id. find throws NullPointerException naming the resource when
 * an id has no view, so a layout missing any label fails at bind time.
 */
package com.dalvolin.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.dalvolin.R;
import androidx.viewbinding.ViewBindings;

/** Binding of the Quran reader's settings drawer: the labels showing the three font sizes. */
public final class LayoutQuranNavDrawerBinding implements ViewBinding {
   public final NestedScrollView root;
   public final AppCompatTextView sizeValueText;
   public final AppCompatTextView banglaValueText;
   public final AppCompatTextView englishValueText;

   public LayoutQuranNavDrawerBinding(final NestedScrollView root, final AppCompatTextView sizeValueText, final AppCompatTextView banglaValueText, final AppCompatTextView englishValueText) {
      this.root = root;
      this.sizeValueText = sizeValueText;
      this.banglaValueText = banglaValueText;
      this.englishValueText = englishValueText;
   }

   /**
    * All three lookups run before the constructor, so bind either returns a binding with every
    * field set or throws and returns nothing.
    */
   public static LayoutQuranNavDrawerBinding bind(View view) {
      return new LayoutQuranNavDrawerBinding((NestedScrollView)view,
            (AppCompatTextView)find(view, R.id.sizeValueText),
            (AppCompatTextView)find(view, R.id.banglaValueText),
            (AppCompatTextView)find(view, R.id.englishValueText));
   }

   private static View find(View view, int id) {
      View child = ViewBindings.findChildViewById(view, id);
      if (child == null) {
         // The resource name is looked up only on this failure path.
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
