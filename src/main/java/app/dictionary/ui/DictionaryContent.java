/*
 * Holds the arguments of one of three composable calls and replays them when invoked with a
 * Composer and change flags. The constructor chosen fixes contentKind: 0 forwards to
 * StateUtils.BackupStatusSection, 1 to SubscriptionSection.SubscriptionContent, and 2, handled by
 * the default branch, to TryOutScreenKt.TryOutField. All kinds share five Object slots and two
 * booleans, and invoke casts each slot to the type its branch expects.
 */
package app.dictionary.ui;

import Jb.Unit;
import Wb.Function0;
import Wb.Function1;
import Wb.Function2;
import app.backup.BackupStatus;
import app.flow.ToneScope;
import app.ime.support.AppBarParams;
import app.pointers.PointerPoolHolder;
import app.state.StateUtils;
import app.theme2.SubscriptionSection;
import app.tips.TryOutState;
import app.tryout.TryOutScreenKt;
import j0.Composer;
import j0.MutableState;
import style.rules.StyleRules;
import style.rules.StyleSpec;

public final class DictionaryContent implements Function2 {
    /**
     * The slots change type with the kind: title is a String for kinds 0 and 1 but an AppBarParams
     * for kind 2, and context is a Function0, a StyleRules or a j0.V0_2 in turn, so a slot may
     * only be read in the branch whose constructor filled it.
     */
    public final Object subject;
    public final Object title;
    public final Object handle;
    public final Object extra;
    public final Object context;
    public final boolean enabled;
    public final boolean selected;
    public final int contentKind;

    public DictionaryContent(BackupStatus status, boolean isCompact, boolean showBackupOptions, String backupStatusText,

                                Function0 onNavigateToOptions, Function0 MessageBanner, Function0 onRestoreFromDrive,
                                int contentKind) {
        this.contentKind = 0;
        this.subject = status;
        this.enabled = isCompact;
        this.selected = showBackupOptions;
        this.title = backupStatusText;
        this.handle = onNavigateToOptions;
        this.extra = MessageBanner;
        this.context = onRestoreFromDrive;
    }

    /**
     * This constructor sets kind 2, the only kind that reaches the default branch.
     */
    public DictionaryContent(boolean isCompactWindowWidth, ToneScope scope, AppBarParams params, MutableState showPresetPicker,
                            TryOutState state, boolean shouldFocus, j0.V0_2 isWordModeToggle) {
        this.contentKind = 2;
        this.enabled = isCompactWindowWidth;
        this.subject = scope;
        this.title = params;
        this.handle = showPresetPicker;
        this.extra = state;
        this.selected = shouldFocus;
        this.context = isWordModeToggle;
    }

    public DictionaryContent(StyleSpec presets, String title, PointerPoolHolder pointerState, Function1 onPresetCreated,
                              StyleRules onPresetUpdated, boolean isEnabled, boolean showLoading, int contentKind) {
        this.contentKind = 1;
        this.subject = presets;
        this.title = title;
        this.handle = pointerState;
        this.extra = onPresetCreated;
        this.context = onPresetUpdated;
        this.enabled = isEnabled;
        this.selected = showLoading;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        Composer composer2 = (Composer) composer;
        switch (this.contentKind) {
            case 0: {
                // Kinds 0 and 1 ignore the incoming flags and pass j0.b_2.F(1) instead.
                int changedFlags = j0.b_2.F(1);
                StateUtils.BackupStatusSection(
                    (BackupStatus) subject,
                    enabled,
                    selected,
                    (String) title,
                    (Function0) handle,
                    (Function0) extra,
                    (Function0) context,
                    composer2,
                    changedFlags
                );
                return Unit.INSTANCE;
            }
            case 1: {
                int updatedFlags = j0.b_2.F(1);
                SubscriptionSection.SubscriptionContent(
                    (StyleSpec) subject,
                    (String) title,
                    (PointerPoolHolder) handle,
                    (Function1) extra,
                    (StyleRules) context,
                    enabled,
                    selected,
                    composer2,
                    updatedFlags
                );
                return Unit.INSTANCE;
            }
            default: {
                // Only the default branch uses the caller's flags, and unboxing them means they
                // must be a non-null Integer or the cast throws.
                int $dirty = (Integer) flags;
                TryOutScreenKt.TryOutField(enabled, (ToneScope) subject, (AppBarParams) title, (MutableState) handle,
                    (TryOutState) extra, selected, (j0.V0_2) context, composer2, $dirty);
                return Unit.INSTANCE;
            }
        }
    }

}
