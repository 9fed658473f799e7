package com.dalvolin.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

public final class ItemZakatCalculatorInputBinding implements ViewBinding {
   public final MaterialCardView card;
   public final TextInputEditText fourthInput;
   public final AppCompatTextView fourthLabel;
   public final TextInputEditText firstInput;
   public final AppCompatTextView firstLabel;
   public final TextInputEditText secondInput;
   public final AppCompatTextView secondLabel;
   public final TextInputEditText thirdInput;
   public final AppCompatTextView thirdLabel;
   public final AppCompatTextView titleText;

   /**
    * The four inputs are all TextInputEditText and the four labels are all AppCompatTextView, so
    * swapping any of them still compiles.
    */
   public ItemZakatCalculatorInputBinding(final MaterialCardView card, final AppCompatTextView titleText, final TextInputEditText firstInput, final TextInputEditText secondInput, final TextInputEditText thirdInput, final TextInputEditText fourthInput, final AppCompatTextView firstLabel, final AppCompatTextView secondLabel, final AppCompatTextView thirdLabel, final AppCompatTextView fourthLabel) {
      this.card = card;
      this.titleText = titleText;
      this.firstInput = firstInput;
      this.secondInput = secondInput;
      this.thirdInput = thirdInput;
      this.fourthInput = fourthInput;
      this.firstLabel = firstLabel;
      this.secondLabel = secondLabel;
      this.thirdLabel = thirdLabel;
      this.fourthLabel = fourthLabel;
   }

   /**
    * Required children are looked up in a fixed order. missingId is set before each lookup, so the
    * exception names the first view that is absent and later views are not searched.
    */
   public static ItemZakatCalculatorInputBinding bind(View view) {
      int missingId = 2131362728;
      AppCompatTextView titleText = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131362728);
      if (titleText != null) {
         missingId = 2131362809;
         // This image view must exist but is not kept in the binding.
         if ((AppCompatImageView)ViewBindings.findChildViewById(view, 2131362809) != null) {
            missingId = 2131362845;
            TextInputEditText firstInput = (TextInputEditText)ViewBindings.findChildViewById(view, 2131362845);
            if (firstInput != null) {
               missingId = 2131362846;
               TextInputEditText secondInput = (TextInputEditText)ViewBindings.findChildViewById(view, 2131362846);
               if (secondInput != null) {
                  missingId = 2131362847;
                  TextInputEditText thirdInput = (TextInputEditText)ViewBindings.findChildViewById(view, 2131362847);
                  if (thirdInput != null) {
                     missingId = 2131362848;
                     TextInputEditText fourthInput = (TextInputEditText)ViewBindings.findChildViewById(view, 2131362848);
                     if (fourthInput != null) {
                        // The root cast happens only after the title, image and four inputs are
                        // found. A root that is not a MaterialCardView fails here with
                        // ClassCastException.
                        MaterialCardView card = (MaterialCardView)view;
                        missingId = 2131363673;
                        AppCompatTextView firstLabel = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131363673);
                        if (firstLabel != null) {
                           missingId = 2131363674;
                           AppCompatTextView secondLabel = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131363674);
                           if (secondLabel != null) {
                              missingId = 2131363675;
                              AppCompatTextView thirdLabel = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131363675);
                              if (thirdLabel != null) {
                                 missingId = 2131363676;
                                 AppCompatTextView fourthLabel = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131363676);
                                 if (fourthLabel != null) {
                                    return new ItemZakatCalculatorInputBinding(card, titleText, firstInput, secondInput, thirdInput, fourthInput, firstLabel, secondLabel, thirdLabel, fourthLabel);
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

      // This is reached only when some lookup returned null. missingId then holds that view's ID.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final View getRoot() {
      return this.card;
   }
}
