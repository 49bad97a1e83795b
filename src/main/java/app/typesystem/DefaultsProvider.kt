package app.typesystem

import typesystem.LocaleProvider

/**
 * The settings repository's locale defaults source; kind selects the variant AppComponent asks
 * for.
 */
class DefaultsProvider(val kind: Int) : LocaleProvider
