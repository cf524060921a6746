/*
 * Checked exception with a fixed retry message and no other data.
 */
package com.syrono.ai.keyboard.sync;

public final class ThemeSyncer$ThemesNotReadyException extends Exception {
  public ThemeSyncer$ThemesNotReadyException() {
    super("Themes are still loading, try again in a moment");
  }
}
