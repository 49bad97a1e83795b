package clock

/**
 * Whether the user is premium, as the reports' export gate asks it.
 */
typealias IClock = domain.usecases.account.IsPremiumUser
