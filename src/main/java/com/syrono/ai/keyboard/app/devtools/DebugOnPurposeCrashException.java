/*
 * Checked exception with a fixed message, thrown to trigger a deliberate crash.
 */
package com.syrono.ai.keyboard.app.devtools;

public final class DebugOnPurposeCrashException extends Exception {
    public DebugOnPurposeCrashException() {
        super("Success! The app crashed purposely to display this beautiful screen we all love :)");
    }
}
