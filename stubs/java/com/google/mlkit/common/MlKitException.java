/* Stand-in for ML Kit (com.google.mlkit:common), which the registry doesn't serve: the exception its tasks fail with. */
package com.google.mlkit.common;

public class MlKitException extends Exception {
    public static final int UNAVAILABLE = 14;
    public static final int NOT_FOUND = 5;

    private final int errorCode;

    public MlKitException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
