/*
 * Checked exception whose message is supplied by the caller, with no cause.
 */
package com.syrono.ai.keyboard.usecases;

public final class DeletedUserError extends Exception {
  public DeletedUserError(final String message) {
    super(message);
  }
}
