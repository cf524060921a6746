/*
 * Three login outcomes, each carrying the lowercase string written when that outcome is logged.
 */
package app.auth;

public enum LoginResult {

    SUCCESS("success"),
    CANCEL("cancel"),
    ERROR("error");

    private final String loggingValue;

    LoginResult(String loggingValue) {
        this.loggingValue = loggingValue;
    }

    public final String getLoggingValue() {
        return this.loggingValue;
    }
}
