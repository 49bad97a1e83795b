package usecases.trips;

import app.data.SettingsRepository;
import app.data.TripRepository;

import app.format.DistanceConverter;

import app.price.PriceFormatter;


import store.SettingsStore;

public final class GetTripsDataDependencies {

    public final SettingsStore featureFlags;

    public final PriceFormatter formatter;

    public final DistanceConverter imperialUnits;

    public final DistanceConverter metricUnits;

    public final TripRepository tripRepository;

    public GetTripsDataDependencies(TripRepository tripRepository, PriceFormatter formatter, DistanceConverter imperialUnits, SettingsRepository featureFlags, DistanceConverter metricUnits) {
        this.tripRepository = tripRepository;
        this.formatter = formatter;
        this.imperialUnits = imperialUnits;
        this.featureFlags = featureFlags;
        this.metricUnits = metricUnits;
    }
}
