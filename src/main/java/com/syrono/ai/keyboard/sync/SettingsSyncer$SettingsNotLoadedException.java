/*
 * Checked exception with a fixed message that suggests retrying; it carries no other data.
 */
package com.syrono.ai.keyboard.sync;

public final class SettingsSyncer$SettingsNotLoadedException extends Exception {
  public SettingsSyncer$SettingsNotLoadedException() {
    super("Keyboard settings are still loading, try again in a moment");
  }
}
