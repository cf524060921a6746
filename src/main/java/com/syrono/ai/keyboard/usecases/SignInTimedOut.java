package com.syrono.ai.keyboard.usecases;

/** Sign-in did not complete in time. */
public final class SignInTimedOut extends Exception {
  public SignInTimedOut() {
    // The 60 s appears only in the message text; no timeout value is stored.
    super("Sign-in did not answer within 60 s");
  }
}
