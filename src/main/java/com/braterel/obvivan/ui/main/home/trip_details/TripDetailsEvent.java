/*
 * Defines the one-off events the trip details view model sends to the fragment. Each nested class
 * is one kind of event. Events without data are shared singletons, and the others carry one or two
 * values, such as a classification, a camera position, a vehicle or route points.
 */
package com.braterel.obvivan.ui.main.home.trip_details;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.braterel.obvivan.data.entities.Classification;
import com.braterel.obvivan.data.entities.Vehicle;

import java.util.ArrayList;
import java.util.List;

import com.braterel.core.lifecycle.BaseEvent;

public abstract class TripDetailsEvent extends BaseEvent {
    /**
     * Carries the classification that was set on the trip.
     */
    public static final class ClassificationChanged extends TripDetailsEvent {
        public final Classification classification;

        public ClassificationChanged(Classification classification) {
            this.classification = classification;
        }
    }

    /**
     * Carries no data, so the single INSTANCE stands for every close event.
     */
    public static final class Close extends TripDetailsEvent {
        public static final TripDetailsEvent.Close INSTANCE = new TripDetailsEvent.Close();
    }

    /**
     * Carries whether loading is now in progress.
     */
    public static final class LoadingChanged extends TripDetailsEvent {
        public final boolean loading;

        public LoadingChanged(boolean loading) {
            this.loading = loading;
        }
    }

    /**
     * Carries the camera position the map should move to.
     */
    public static final class MoveCamera extends TripDetailsEvent {
        public final CameraPosition position;

        public MoveCamera(CameraPosition position) {
            this.position = position;
        }
    }

    /**
     * Pairs a classification with a text message about it.
     */
    public static final class ClassificationMessage extends TripDetailsEvent {
        public final Classification classification;
        public final String message;

        public ClassificationMessage(Classification classification, String message) {
            this.classification = classification;
            this.message = message;
        }
    }

    /**
     * Posted by both classification click listeners, with the current trip's classification.
     */
    public static final class OpenClassification extends TripDetailsEvent {
        public final Classification classification;

        public OpenClassification(Classification classification) {
            this.classification = classification;
        }
    }

    /**
     * Carries the vehicle to show.
     */
    public static final class ShowVehicle extends TripDetailsEvent {
        public final Vehicle vehicle;

        public ShowVehicle(Vehicle vehicle) {
            this.vehicle = vehicle;
        }
    }

    /**
     * Posted by DeleteClickListener to ask the user for confirmation before any deletion.
     */
    public static final class ConfirmDelete extends TripDetailsEvent {
        public static final TripDetailsEvent.ConfirmDelete INSTANCE = new TripDetailsEvent.ConfirmDelete();
    }

    /**
     * Singleton event for a trip that has been saved.
     */
    public static final class TripSaved extends TripDetailsEvent {
        public static final TripDetailsEvent.TripSaved INSTANCE = new TripDetailsEvent.TripSaved();
    }

    /**
     * Singleton event for a trip that has been deleted.
     */
    public static final class TripDeleted extends TripDetailsEvent {
        public static final TripDetailsEvent.TripDeleted INSTANCE = new TripDetailsEvent.TripDeleted();
    }

    /**
     * Holds the route as a list of map coordinates.
     */
    public static final class ShowRoute extends TripDetailsEvent {
        public final List<LatLng> points;

        /**
         * Accepts a raw ArrayList and stores the same reference as List<LatLng>.
         */
        public ShowRoute(ArrayList points) {
            this.points = points;
        }
    }
}
