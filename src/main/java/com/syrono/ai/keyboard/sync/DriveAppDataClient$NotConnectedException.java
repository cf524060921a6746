package com.syrono.ai.keyboard.sync;

/** Thrown when a Drive API call runs without a linked Google account. */
public final class DriveAppDataClient$NotConnectedException extends Exception {
  public DriveAppDataClient$NotConnectedException() {
    // Fixed message; no cause is attached.
    super("Google Drive is not connected");
  }
}
