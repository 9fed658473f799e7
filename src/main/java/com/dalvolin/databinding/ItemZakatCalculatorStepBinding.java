/*
 * Binds a step card by requiring a title text and an action button inside it, and exposes the card
 * as the root.
 */
package com.dalvolin.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ItemZakatCalculatorStepBinding implements ViewBinding {
   public final MaterialButton actionButton;
   public final MaterialCardView card;
   public final AppCompatTextView titleText;

   public ItemZakatCalculatorStepBinding(final MaterialCardView card, final AppCompatTextView titleText, final MaterialButton actionButton) {
      this.card = card;
      this.titleText = titleText;
      this.actionButton = actionButton;
   }

   public static ItemZakatCalculatorStepBinding bind(View view) {
      // Only the title ID is set up front; the button ID is set after its lookup fails.
      int missingId = 2131362361;
      AppCompatTextView titleText = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131362361);
      if (titleText != null) {
         // The root must be a MaterialCardView; another type throws ClassCastException before the
         // button is checked.
         MaterialCardView card = (MaterialCardView)view;
         MaterialButton actionButton = (MaterialButton)ViewBindings.findChildViewById(view, 2131363552);
         if (actionButton != null) {
            return new ItemZakatCalculatorStepBinding(card, titleText, actionButton);
         }

         missingId = 2131363552;
      }

      // Example: title present but button absent yields missingId 2131363552, the button ID, so
      // that name is reported.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final View getRoot() {
      return this.card;
   }
}
