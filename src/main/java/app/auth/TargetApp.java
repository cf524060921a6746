package app.auth;

/**
 * Two target apps, each printing as its lowercase name. For example, INSTAGRAM.toString() returns
 * "instagram".
 */
public enum TargetApp {

    FACEBOOK("facebook"),
    INSTAGRAM("instagram");

    private final String targetApp;

    public static final TargetAppCompanion Companion = new TargetAppCompanion();

    TargetApp(String targetAppValue) {
        this.targetApp = targetAppValue;
    }

    @Override
    public final String toString() {
        return this.targetApp;
    }
}
