/*
 * Turns an inflated property screen into typed references by finding seven included input views
 * and a button by ID beneath the root. Each included view is wrapped in its own
 * ItemZakatCalculatorInputBinding, and the root is cast to NestedScrollView. inflate builds the
 * view tree, optionally attaches it to a parent, and passes it to bind. Every lookup goes through
 * requireView, so a layout without one of the expected IDs cannot produce a binding.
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
 * Binding of fragment_zakat_calculator_property: the input parts (each an included
 * item_zakat_calculator_input) and the button that goes on to the next step.
 */
public final class FragmentZakatCalculatorPropertyBinding implements ViewBinding {
   public final NestedScrollView root;
   public final ItemZakatCalculatorInputBinding inputPart1;
   public final ItemZakatCalculatorInputBinding inputPart2;
   public final ItemZakatCalculatorInputBinding inputPart3;
   public final ItemZakatCalculatorInputBinding inputPart4;
   public final ItemZakatCalculatorInputBinding inputPart5;
   public final ItemZakatCalculatorInputBinding inputPart6;
   public final ItemZakatCalculatorInputBinding inputPart7;
   public final MaterialButton button;

   public FragmentZakatCalculatorPropertyBinding(final NestedScrollView root, final ItemZakatCalculatorInputBinding inputPart1, final ItemZakatCalculatorInputBinding inputPart2, final ItemZakatCalculatorInputBinding inputPart3, final ItemZakatCalculatorInputBinding inputPart4, final ItemZakatCalculatorInputBinding inputPart5, final ItemZakatCalculatorInputBinding inputPart6, final ItemZakatCalculatorInputBinding inputPart7, final MaterialButton button) {
      this.root = root;
      this.inputPart1 = inputPart1;
      this.inputPart2 = inputPart2;
      this.inputPart3 = inputPart3;
      this.inputPart4 = inputPart4;
      this.inputPart5 = inputPart5;
      this.inputPart6 = inputPart6;
      this.inputPart7 = inputPart7;
      this.button = button;
   }

   public static FragmentZakatCalculatorPropertyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The layout is inflated with attachToParent false and added by hand afterwards, so the
      // returned view is the layout root and not the parent. A true flag needs a non-null parent,
      // or addView throws.
      View view = inflater.inflate(R.layout.fragment_zakat_calculator_property, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }
      return bind(view);
   }

   public static FragmentZakatCalculatorPropertyBinding bind(View view) {
      // The IDs are checked in order from inputPart1 through inputPart7 and then button, and the
      // first one absent is the one named in the exception. Each include's root goes to the item
      // binding's own bind.
      ItemZakatCalculatorInputBinding inputPart1 = ItemZakatCalculatorInputBinding.bind(requireView(view, R.id.inputPart1));
      ItemZakatCalculatorInputBinding inputPart2 = ItemZakatCalculatorInputBinding.bind(requireView(view, R.id.inputPart2));
      ItemZakatCalculatorInputBinding inputPart3 = ItemZakatCalculatorInputBinding.bind(requireView(view, R.id.inputPart3));
      ItemZakatCalculatorInputBinding inputPart4 = ItemZakatCalculatorInputBinding.bind(requireView(view, R.id.inputPart4));
      ItemZakatCalculatorInputBinding inputPart5 = ItemZakatCalculatorInputBinding.bind(requireView(view, R.id.inputPart5));
      ItemZakatCalculatorInputBinding inputPart6 = ItemZakatCalculatorInputBinding.bind(requireView(view, R.id.inputPart6));
      ItemZakatCalculatorInputBinding inputPart7 = ItemZakatCalculatorInputBinding.bind(requireView(view, R.id.inputPart7));
      MaterialButton button = (MaterialButton)requireView(view, R.id.button);
      // The root is cast only after all child lookups succeed. A root of the wrong type therefore
      // shows up as a ClassCastException only when every ID is present.
      return new FragmentZakatCalculatorPropertyBinding((NestedScrollView)view, inputPart1, inputPart2, inputPart3, inputPart4, inputPart5, inputPart6, inputPart7, button);
   }

   /**
    * Finds the ID among the descendants of view. On no match it throws NullPointerException
    * carrying the ID's resource name instead of returning null.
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
      // Returns the same NestedScrollView that bind received, which is the view inflate may have
      // added to the parent.
      return this.root;
   }
}
