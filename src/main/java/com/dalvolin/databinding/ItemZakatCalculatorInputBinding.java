/*
 * Binds an input card that has a title, four text inputs and four input titles, checking each
 * required child in a fixed order. Each lookup first records its ID in missingId, so when the
 * nesting stops early the exception names exactly the view that was absent. The root itself is
 * cast to the card only after the four inputs are found.
 */
package com.dalvolin.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

public final class ItemZakatCalculatorInputBinding implements ViewBinding {
   /**
    * The root view itself, not a looked-up child.
    */
   public final MaterialCardView card;
   public final TextInputEditText input4;
   public final AppCompatTextView title4;
   public final TextInputEditText input1;
   public final AppCompatTextView title1;
   public final TextInputEditText input2;
   public final AppCompatTextView title2;
   public final TextInputEditText input3;
   public final AppCompatTextView title3;
   public final AppCompatTextView titleText;

   /**
    * Parameter order differs from field declaration order, so callers must pass the title text,
    * then the inputs, then the input titles.
    */
   public ItemZakatCalculatorInputBinding(final MaterialCardView card, final AppCompatTextView titleText, final TextInputEditText input1, final TextInputEditText input2, final TextInputEditText input3, final TextInputEditText input4, final AppCompatTextView title1, final AppCompatTextView title2, final AppCompatTextView title3, final AppCompatTextView title4) {
      this.card = card;
      this.titleText = titleText;
      this.input1 = input1;
      this.input2 = input2;
      this.input3 = input3;
      this.input4 = input4;
      this.title1 = title1;
      this.title2 = title2;
      this.title3 = title3;
      this.title4 = title4;
   }

   /**
    * Returns a fully populated binding or throws; it never returns null.
    */
   public static ItemZakatCalculatorInputBinding bind(View view) {
      // Starts at the first ID checked, so an absent title text is reported without any further
      // lookup.
      int missingId = 2131362728;
      AppCompatTextView titleText = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131362728);
      if (titleText != null) {
         missingId = 2131362809;
         // This image view must exist but is not passed to the constructor.
         if ((AppCompatImageView)ViewBindings.findChildViewById(view, 2131362809) != null) {
            missingId = 2131362845;
            TextInputEditText input1 = (TextInputEditText)ViewBindings.findChildViewById(view, 2131362845);
            if (input1 != null) {
               missingId = 2131362846;
               TextInputEditText input2 = (TextInputEditText)ViewBindings.findChildViewById(view, 2131362846);
               if (input2 != null) {
                  missingId = 2131362847;
                  TextInputEditText input3 = (TextInputEditText)ViewBindings.findChildViewById(view, 2131362847);
                  if (input3 != null) {
                     missingId = 2131362848;
                     TextInputEditText input4 = (TextInputEditText)ViewBindings.findChildViewById(view, 2131362848);
                     if (input4 != null) {
                        // A root that is not a MaterialCardView fails here with a
                        // ClassCastException once the inputs are present, before the titles are
                        // checked.
                        MaterialCardView card = (MaterialCardView)view;
                        missingId = 2131363673;
                        AppCompatTextView title1 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131363673);
                        if (title1 != null) {
                           missingId = 2131363674;
                           AppCompatTextView title2 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131363674);
                           if (title2 != null) {
                              missingId = 2131363675;
                              AppCompatTextView title3 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131363675);
                              if (title3 != null) {
                                 missingId = 2131363676;
                                 AppCompatTextView title4 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131363676);
                                 if (title4 != null) {
                                    // Reached only when all ten lookups succeed.
                                    return new ItemZakatCalculatorInputBinding(card, titleText, input1, input2, input3, input4, title1, title2, title3, title4);
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Example: inputs 1 and 2 present but input3 absent leaves missingId at 2131362847, the
      // input3 ID, so that name is reported.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final View getRoot() {
      return this.card;
   }
}
