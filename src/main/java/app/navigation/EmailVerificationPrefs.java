package app.navigation;

import datastore.Pref;

public final class EmailVerificationPrefs {
    final AppPrefs appPrefs;
    private final Pref email;
    private final Pref lastEmailSendTime;
    private final Pref linkedAnonymousUid;
    private final Pref name;
    private final Pref password;

    /**
     * Strings default to empty and the send time to 0, so these are what readers get before
     * anything is stored.
     */
    public EmailVerificationPrefs(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        this.email = AppPrefs.stringPref(appPrefs, "email__verification_email", "");
        this.password = AppPrefs.stringPref(appPrefs, "email__verification_password", "");
        this.name = AppPrefs.stringPref(appPrefs, "email__verification_name", "");
        // Long value that starts at 0 until a send time is stored.
        this.lastEmailSendTime = AppPrefs.longPref(appPrefs, "email__verification_last_email_send_time", 0L);
        this.linkedAnonymousUid = AppPrefs.stringPref(appPrefs, "email__verification_linked_anonymous_uid", "");
    }

    public final Pref getEmail() {
        return this.email;
    }

    public final Pref getLastEmailSendTime() {
        return this.lastEmailSendTime;
    }

    public final Pref getLinkedAnonymousUid() {
        return this.linkedAnonymousUid;
    }

    public final Pref getName() {
        return this.name;
    }

    public final Pref getPassword() {
        return this.password;
    }
}
