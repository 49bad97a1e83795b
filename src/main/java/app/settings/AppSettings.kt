package app.settings

/**
 * The screens' handle on the app's settings; the settings and imports screens are given one on
 * injection (FragmentInjector) and read nothing from it yet.
 */
class AppSettings
