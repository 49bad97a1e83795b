package app.config

import app.remoteconfig.RemoteConfigHolder
import app.repository.AppConfigRepository

/**
 * The config holder the trip tracker and the lost-trip rebuild are given: RemoteConfigHolder
 * under the name AppComponent builds.
 */
class RemoteConfigReader(remoteConfigRepository: AppConfigRepository, variant: Int) :
    RemoteConfigHolder(remoteConfigRepository, variant)
