/*
 * Holds the notification resource's integer identifier in one mutable static field.
 */
package app.backup;

public abstract class NotificationRes {
    public static int notification = 2131100467;
}
