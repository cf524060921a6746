package com.syrono.ai.keyboard.usecases;

/** Anonymous sign-in was superseded by another sign-in. */
public final class AnonymousSignInSuperseded extends Exception {
  public AnonymousSignInSuperseded() {
    // Fixed message and no cause, so callers tell it apart by type.
    super("Anonymous sign-in superseded by another sign-in");
  }
}
