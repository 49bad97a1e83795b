package app.data

/**
 * The account side the settings store is built with.
 */
interface AccountRepository
