/*
 * Checked exception with a fixed message that suggests retrying; it carries no other data.
 */
package com.syrono.ai.keyboard.sync;

public final class ClipboardSyncer$ClipboardNotReadyException extends Exception {
  public ClipboardSyncer$ClipboardNotReadyException() {
    super("Clipboard is still starting up, try again in a moment");
  }
}
