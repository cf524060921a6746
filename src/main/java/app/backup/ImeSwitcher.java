/*
 * Switches the service to the next input method, passing false, and returns its result.
 */
package app.backup;

import com.syrono.ai.keyboard.FlorisImeService;

public abstract class ImeSwitcher {
    public static boolean switchToNextIme(FlorisImeService florisImeService) {
        return florisImeService.switchToNextInputMethod(false);
    }
}
