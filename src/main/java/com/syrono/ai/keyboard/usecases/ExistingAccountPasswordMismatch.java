/*
 * Checked exception carrying a caller-supplied message along with the cause passed in.
 */
package com.syrono.ai.keyboard.usecases;

public final class ExistingAccountPasswordMismatch extends Exception {
  public ExistingAccountPasswordMismatch(final String message, final Throwable cause) {
    super(message, cause);
  }
}
