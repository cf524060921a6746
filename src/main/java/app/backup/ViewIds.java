/*
 * Holds six non-final static view ids in ascending value order; as they are not final, none can be
 * a switch case label.
 */
package app.backup;

public abstract class ViewIds {
    public static int close = 2131427487;
    public static int copy_to_clipboard = 2131427513;
    public static int image = 2131427680;
    public static int open_bug_report_form = 2131427799;
    public static int report_instructions = 2131427848;
    public static int stacktrace = 2131427913;
}
