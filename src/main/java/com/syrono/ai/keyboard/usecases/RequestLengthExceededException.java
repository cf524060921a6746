package com.syrono.ai.keyboard.usecases;

/** The requested text is too long. */
public final class RequestLengthExceededException extends Exception {
  public RequestLengthExceededException() {
    // Fixed message; the length limit itself is not carried.
    super("Requested text is too long");
  }
}
