package typesystem

/**
 * Supplies locale-dependent defaults to the settings store.
 */
interface LocaleProvider
