/*
 * A settings choice that takes the version stored on Drive.
 */
package app.sync2

import app.sync.model.SettingsVersion

data class FromDrive(val version: SettingsVersion) : SettingsChoice
