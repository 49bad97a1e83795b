/*
 * Text-change handler for the trip notes field that stores the new text on the current trip and
 * then saves the trip through the view model. The start, before and count arguments are unboxed
 * but play no part in the result.
 */
package com.braterel.obvivan.ui.main.home.trip_details;

import com.braterel.obvivan.data.entities.Trip;

import kotlin.Unit;

import kotlin.jvm.functions.Function4;

import kotlin.jvm.internal.Lambda;

public final class NotesChangedHandler extends Lambda implements Function4 {
   public final TripDetailsFragment fragment;

   public NotesChangedHandler(TripDetailsFragment fragment) {
      super(4);
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object text, Object start, Object before, Object count) {
      ((Number)start).intValue();
      ((Number)before).intValue();
      ((Number)count).intValue();
      TripDetailsViewModel viewModel = this.fragment.getViewModel();
      String notes;
      if(text != null) {
         notes = text.toString();
      } else {
         notes = null;
      }

      Trip trip = viewModel.getTrip();
      if(trip != null) {
         boolean hasNotes;
         // Both null and empty text (length 0) end up as null notes, so the trip never holds an
         // empty string.
         if(notes != null && notes.length() > 0) {
            hasNotes = true;
         } else {
            hasNotes = false;
         }

         String newNotes;
         if(hasNotes) {
            newNotes = notes;
         } else {
            newNotes = null;
         }

         trip.setNotes(newNotes);
      }

      // saveTrip runs even when there is no current trip.
      viewModel.saveTrip();
      return Unit.INSTANCE;
   }
}
