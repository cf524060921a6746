package app.sync2

/** A settings choice that keeps this phone's settings: the first sync uploads them. */
data object FreshSyncChoice : SettingsChoice
