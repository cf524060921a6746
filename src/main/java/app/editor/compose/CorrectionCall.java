/*
 * Applies one color and one icon-darkness choice to the system bars through WindowStyler when
 * invoked.
 */
package app.editor.compose;

import Jb.Unit;
import Wb.Function0;
import android.os.Build;

public final class CorrectionCall implements Function0 {
    public final long color;
    public final WindowStyler windowStyler;
    public final boolean darkIcons;

    public CorrectionCall(WindowStyler windowStyler, long color, boolean darkIcons) {
        this.windowStyler = windowStyler;
        this.color = color;
        this.darkIcons = darkIcons;
    }

    @Override
    public final Object invoke() {
        WindowStyler.applyStatusBarColor(this.windowStyler, this.color, this.darkIcons);
        // Navigation bar styling runs only on API 26 and above. Below that, for example on API 25,
        // only the status bar changes.
        if (Build.VERSION.SDK_INT >= 26) {
            WindowStyler.applyNavigationBarColors(this.windowStyler, this.color, this.darkIcons, true);
        }
        return Unit.INSTANCE;
    }
}
