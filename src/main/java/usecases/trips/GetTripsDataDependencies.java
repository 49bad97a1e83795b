package usecases.trips;

import app.data.SettingsRepository;
import app.data.TripRepository;

import helpers.ClockHelper;

import pricing.PriceFormatter;

import viewmodels.FragmentViewModels;

import repositories.SettingsStore;
import repositories.TripDao;

public final class GetTripsDataDependencies {

    public final SettingsStore featureFlags;

    public final PriceFormatter formatter;

    public final ClockHelper imperialUnits;

    public final FragmentViewModels metricUnits;

    public final TripDao tripRepository;

    public GetTripsDataDependencies(TripRepository tripRepository, PriceFormatter formatter, ClockHelper imperialUnits, SettingsRepository featureFlags, FragmentViewModels metricUnits) {
        this.tripRepository = tripRepository;
        this.formatter = formatter;
        this.imperialUnits = imperialUnits;
        this.featureFlags = featureFlags;
        this.metricUnits = metricUnits;
    }
}
