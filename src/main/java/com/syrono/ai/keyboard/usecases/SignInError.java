/*
 * Checked exception holding only the caller-supplied message, with no cause.
 */
package com.syrono.ai.keyboard.usecases;

/** Sign-in failed. */
public final class SignInError extends Exception {
  public SignInError(final String message) {
    super(message);
  }
}
