package com.syrono.ai.keyboard.usecases;

/** Verification mails are rate limited; [retryAfterSec] tells how long to wait. */
public final class VerifyEmailRateLimited extends Exception {
  private final int retryAfterSec;

  public VerifyEmailRateLimited(final int retryAfterSec) {
    // The message is built from the seconds, while getRetryAfterSec keeps the raw number for
    // callers.
    super("Verification mail rate limited for " + retryAfterSec + " s");
    this.retryAfterSec = retryAfterSec;
  }

  public final int getRetryAfterSec() {
    return retryAfterSec;
  }
}
