/*
 * Holds the card root and the text view of one reading item; it has no lookup method, so callers
 * construct it with views they already hold, and getRoot returns the card.
 */
package com.dalvolin.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class ItemQuranReadingBinding implements ViewBinding {
   public final MaterialCardView card;
   public final AppCompatTextView textView;

   public ItemQuranReadingBinding(final MaterialCardView card, final AppCompatTextView textView) {
      this.card = card;
      this.textView = textView;
   }

   @Override
   public final View getRoot() {
      return this.card;
   }
}
