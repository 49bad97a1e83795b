package app.bindings

import app.repositories.AutoClassificationRepository

/**
 * What the work-hour classification reads: the auto-classification settings and the premium
 * check it is gated by (a BoundDependency of variant 9 over IsPremiumUser).
 */
class CombinedPreferenceSource(
    @JvmField val autoClassificationRepository: AutoClassificationRepository,
    @JvmField val locationProvider: BoundDependency
)
