/*
 * Groups the persisted preferences of an email verification flow. Each one is created on the
 * shared AppPrefs store under an email__verification_ key. Each getter returns the preference
 * object itself, not its value, so callers read, write and observe through it.
 */
package app.navigation;

import dev.patrickgold.jetpref.datastore.model.PreferenceData;


public final class EmailVerificationPrefs {
    final AppPrefs appPrefs;
    private final PreferenceData<String> email;
    private final PreferenceData<Long> lastEmailSendTime;
    private final PreferenceData<String> linkedAnonymousUid;
    private final PreferenceData<String> name;
    private final PreferenceData<String> password;

    public EmailVerificationPrefs(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        // The last argument of each helper call is the default. The four string fields start
        // empty, and the send time starts at 0L.
        this.email = AppPrefs.stringPref(appPrefs, "email__verification_email", "");
        this.password = AppPrefs.stringPref(appPrefs, "email__verification_password", "");
        this.name = AppPrefs.stringPref(appPrefs, "email__verification_name", "");
        // The key strings, not the field names, identify what is stored. Renaming a field keeps
        // saved values, but editing a key makes reads fall back to the default.
        this.lastEmailSendTime = AppPrefs.longPref(appPrefs, "email__verification_last_email_send_time", 0L);
        this.linkedAnonymousUid = AppPrefs.stringPref(appPrefs, "email__verification_linked_anonymous_uid", "");
    }

    public final PreferenceData<String> getEmail() {
        return this.email;
    }

    public final PreferenceData<Long> getLastEmailSendTime() {
        return this.lastEmailSendTime;
    }

    public final PreferenceData<String> getLinkedAnonymousUid() {
        return this.linkedAnonymousUid;
    }

    public final PreferenceData<String> getName() {
        return this.name;
    }

    public final PreferenceData<String> getPassword() {
        return this.password;
    }
}
