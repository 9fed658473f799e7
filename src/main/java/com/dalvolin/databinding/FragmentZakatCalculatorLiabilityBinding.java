/*
 * Turns an inflated liability screen into typed references by finding two included input views and
 * a button by ID beneath the root. Each included view is wrapped in its own
 * ItemZakatCalculatorInputBinding, and the root is cast to NestedScrollView. inflate builds the
 * view tree and then passes it to bind. bind and its lookups can be called on their own with an
 * already inflated view.
 */
package com.dalvolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvolin.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding of fragment_zakat_calculator_liability: the input parts (each an included
 * item_zakat_calculator_input) and the button that goes on to the next step.
 */
public final class FragmentZakatCalculatorLiabilityBinding implements ViewBinding {
   public final NestedScrollView root;
   public final ItemZakatCalculatorInputBinding inputPart1;
   public final ItemZakatCalculatorInputBinding inputPart2;
   public final MaterialButton button;

   public FragmentZakatCalculatorLiabilityBinding(final NestedScrollView root, final ItemZakatCalculatorInputBinding inputPart1, final ItemZakatCalculatorInputBinding inputPart2, final MaterialButton button) {
      this.root = root;
      this.inputPart1 = inputPart1;
      this.inputPart2 = inputPart2;
      this.button = button;
   }

   public static FragmentZakatCalculatorLiabilityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToParent false and adding the view afterwards makes the inflated
      // layout root the returned view, not the parent. A true flag needs a non-null parent, or
      // addView throws.
      View view = inflater.inflate(R.layout.fragment_zakat_calculator_liability, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }
      return bind(view);
   }

   public static FragmentZakatCalculatorLiabilityBinding bind(View view) {
      // Each included layout's root is passed on, so the item binding resolves its own children
      // inside that include only. Lookups run in field order, so the first missing ID is the one
      // reported.
      ItemZakatCalculatorInputBinding inputPart1 = ItemZakatCalculatorInputBinding.bind(requireView(view, R.id.inputPart1));
      ItemZakatCalculatorInputBinding inputPart2 = ItemZakatCalculatorInputBinding.bind(requireView(view, R.id.inputPart2));
      MaterialButton button = (MaterialButton)requireView(view, R.id.button);
      return new FragmentZakatCalculatorLiabilityBinding((NestedScrollView)view, inputPart1, inputPart2, button);
   }

   /**
    * Searches the descendants of view for the ID. On no match it throws NullPointerException
    * carrying the resource name, so a layout lacking an ID fails while binding rather than at a
    * later use.
    */
   private static View requireView(View view, int id) {
      View child = ViewBindings.findChildViewById(view, id);
      if (child == null) {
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
