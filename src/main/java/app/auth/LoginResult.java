package app.auth;

public enum LoginResult {

    SUCCESS("success"),
    CANCEL("cancel"),
    ERROR("error");

    /**
     * A lowercase string used for logging, separate from name().
     */
    private final String loggingValue;

    LoginResult(String string) {
        this.loggingValue = string;
    }

    public final String getLoggingValue() {
        return this.loggingValue;
    }
}
