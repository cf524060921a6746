/*
 * Groups stateless one-line wrappers around Android and NIO calls: creating and configuring a
 * notification channel, setting two JobInfo.Builder constraints, creating directories, and marking
 * autofill views and structures as important, sensitive or password text. No method keeps state,
 * so they can be called in any order.
 */
package app.platform;


import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.text.InputType;
import android.view.ViewStructure;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

/** Static wrappers around single platform calls. */
public abstract class PlatformCompat {

    /**
     * The channel id and name are fixed strings.
     */
    public static android.app.NotificationChannel createNotificationChannel() {
        // High importance is passed at construction; setHighImportance sets the same level again
        // on any channel it is given.
        return new android.app.NotificationChannel(
                "SyroNoAppNotification",
                "App Notification",
                NotificationManager.IMPORTANCE_HIGH);
    }

    public static void noOp() {}

    /**
     * The description text is fixed and overwrites any description already set.
     */
    public static void setChannelDescription(android.app.NotificationChannel channel) {
        channel.setDescription("Important notifications from Example Keyboard");
    }

    public static void setHighImportance(final android.app.NotificationChannel channel) {
        // The same level createNotificationChannel uses.
        channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * requires is passed straight through, so false leaves the job free to run on low battery.
     */
    public static void setRequiresBatteryNotLow(JobInfo.Builder builder, boolean requires) {
        builder.setRequiresBatteryNotLow(requires);
    }

    public static void setRequiresStorageNotLow(JobInfo.Builder builder, boolean requires) {
        builder.setRequiresStorageNotLow(requires);
    }

    /**
     * Files.createDirectories also creates missing parents and does not fail when the directory
     * already exists; other I/O failures surface as IOException.
     */
    public static void createDirectories(Path path, FileAttribute[] attributes) throws IOException {
        Files.createDirectories(path, attributes);
    }

    /** {@code View.setImportantForAutofill(IMPORTANT_FOR_AUTOFILL_YES)}. */
    public static void setImportantForAutofill(android.view.View view) {
        view.setImportantForAutofill(android.view.View.IMPORTANT_FOR_AUTOFILL_YES);
    }

    public static void markDataSensitive(android.view.ViewStructure structure) {
        // The flag is always set to true, so this wrapper cannot clear it.
        structure.setDataIsSensitive(true);
    }

    /** {@code ViewStructure.setInputType(TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD)}. */
    public static void setPasswordInputType(android.view.ViewStructure structure) {
        structure.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

}
