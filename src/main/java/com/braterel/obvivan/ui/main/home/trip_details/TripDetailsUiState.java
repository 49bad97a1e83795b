/*
 * Family of state objects for the trip details screen, each subclass carrying only the data one UI
 * update needs: address editing or picking, loading and editable flags, text for the title,
 * purpose, classification, notes and errors, a map URL, prompt or dialog text with an enabled
 * flag, and the current parking or toll amount for a picker. Every field is final and set once in
 * the constructor.
 */
package com.braterel.obvivan.ui.main.home.trip_details;

import ui.UiState;

import money.Money;

import kotlin.jvm.internal.Intrinsics;

public abstract class TripDetailsUiState extends UiState {
   /**
    * Opens the address editor. Only addressLine1 goes through Intrinsics.checkNotNullParameter; name and addressLine2
    * are stored as passed.
    */
   public static final class OpenAddressEditor extends TripDetailsUiState {
      public final String addressLine1;
      public final String addressLine2;
      public final String name;

      public OpenAddressEditor(String name, String addressLine1, String addressLine2) {
         Intrinsics.checkNotNullParameter(addressLine1, "addressLine1");
         this.name = name;
         this.addressLine1 = addressLine1;
         this.addressLine2 = addressLine2;
      }
   }

   /**
    * Same shape and null check as OpenAddressEditor: only addressLine1 must be non-null.
    */
   public static final class OpenStartAddressPicker extends TripDetailsUiState {
      public final String addressLine1;
      public final String addressLine2;
      public final String name;

      public OpenStartAddressPicker(String name, String addressLine1, String addressLine2) {
         Intrinsics.checkNotNullParameter(addressLine1, "addressLine1");
         this.name = name;
         this.addressLine1 = addressLine1;
         this.addressLine2 = addressLine2;
      }
   }

   public static final class LoadingChanged extends TripDetailsUiState {
      public final boolean loading;

      public LoadingChanged(boolean loading) {
         this.loading = loading;
      }
   }

   public static final class EditableChanged extends TripDetailsUiState {
      public final boolean editable;

      public EditableChanged(boolean editable) {
         this.editable = editable;
      }
   }

   /**
    * The text-only states (classification, error, notes, purpose, title) accept null text, since
    * none of their constructors check it.
    */
   public static final class ShowClassification extends TripDetailsUiState {
      public final String text;

      public ShowClassification(String text) {
         this.text = text;
      }
   }

   public static final class ShowError extends TripDetailsUiState {
      public final String text;

      public ShowError(String text) {
         this.text = text;
      }
   }

   public static final class ShowMapUrl extends TripDetailsUiState {
      public final String url;

      public ShowMapUrl(String url) {
         this.url = url;
      }
   }

   /**
    * count and enabled are stored exactly as passed; no range is enforced on count.
    */
   public static final class ShowMessage extends TripDetailsUiState {
      public final int count;
      public final boolean enabled;

      public ShowMessage(int count, boolean enabled) {
         this.count = count;
         this.enabled = enabled;
      }
   }

   public static final class ShowNotes extends TripDetailsUiState {
      public final String text;

      public ShowNotes(String text) {
         this.text = text;
      }
   }

   /**
    * Holds the parking amount to show in the picker; unlike the address states, a null amount is
    * not rejected.
    */
   public static final class ShowParkingPicker extends TripDetailsUiState {
      public final Money parkingValue;

      public ShowParkingPicker(Money parkingValue) {
         this.parkingValue = parkingValue;
      }
   }

   public static final class ShowPurpose extends TripDetailsUiState {
      public final String text;

      public ShowPurpose(String text) {
         this.text = text;
      }
   }

   /**
    * The constructor takes the text first and the flag second, the reverse of the field order.
    */
   public static final class ShowPurposePrompt extends TripDetailsUiState {
      public final boolean enabled;
      public final String text;

      public ShowPurposePrompt(String text, boolean enabled) {
         this.enabled = enabled;
         this.text = text;
      }
   }

   /**
    * Same text-then-flag argument order as ShowPurposePrompt.
    */
   public static final class ShowTextDialog extends TripDetailsUiState {
      public final boolean enabled;
      public final String text;

      public ShowTextDialog(String text, boolean enabled) {
         this.enabled = enabled;
         this.text = text;
      }
   }

   public static final class ShowTitle extends TripDetailsUiState {
      public final String text;

      public ShowTitle(String text) {
         this.text = text;
      }
   }

   /**
    * Holds the toll amount for the picker, also without a null check.
    */
   public static final class ShowTollsPicker extends TripDetailsUiState {
      public final Money tollValue;

      public ShowTollsPicker(Money tollValue) {
         this.tollValue = tollValue;
      }
   }
}
