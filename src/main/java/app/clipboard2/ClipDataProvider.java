/*
 * Builds ClipData for a clipboard entry using the manager's App. Variant 0 needs a non-null entry
 * and marks the clip description with the IS_SENSITIVE extra. Any other variant returns null for a
 * null entry and otherwise returns the plain clip data.
 */
package app.clipboard2;

import android.content.ClipData;
import android.content.ClipDescription;
import android.os.PersistableBundle;

import com.syrono.ai.keyboard.App;

import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItem;
import kotlin.jvm.functions.Function0;

public final class ClipDataProvider implements Function0 {
    public final int variant;
    public final ClipboardItem entry;
    public final ClipboardHistoryManager manager;

    public ClipDataProvider(ClipboardItem entry, ClipboardHistoryManager manager, int variant) {
        this.variant = variant;
        this.entry = entry;
        this.manager = manager;
    }

    @Override
    public final Object invoke() {
        ClipboardItem entry;
        ClipData result;
        switch (this.variant) {
            case 0:
                App app = this.manager.getApp();
                ClipData data = this.entry.toClipData(app);
                ClipDescription description = data.getDescription();
                PersistableBundle bundle = new PersistableBundle();
                bundle.putBoolean("android.content.extra.IS_SENSITIVE", true);
                // setExtras replaces any extras already on the description with this bundle, which
                // holds only the sensitive flag.
                description.setExtras(bundle);
                return data;
            default:
                entry = this.entry;
                if (entry != null) {
                    result = entry.toClipData(this.manager.getApp());
                } else {
                    result = null;
                }

                return result;
        }
    }
}
