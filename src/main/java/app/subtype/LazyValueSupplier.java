/*
 * Serves as two lazy initialisers over one SubtypeManager, chosen by kind: kind 0 delegates to
 * getCountryCodes, and any other kind reads the current value of the subtype list preference and
 * decodes it as a list of Subtype.
 */
package app.subtype;

import app.compose.util.ComposeHelpers;

import java.util.List;

import Jb.Failure;
import kotlin.jvm.functions.Function0;
import json.BackupJson;
import xb.PrefValue;
import yc.ListSerializer;

/**
 * Supplies the country codes, or the stored subtype list decoded from JSON
 * (null when reading or decoding fails).
 */
public final class LazyValueSupplier implements Function0 {
    public final int kind;
    public final SubtypeManager subtypeManager;

    public LazyValueSupplier(SubtypeManager subtypeManager, int kind) {
        this.kind = kind;
        this.subtypeManager = subtypeManager;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SubtypeManager.getCountryCodes(this.subtypeManager);
            default:
                SubtypeManager subtypeManager = this.subtypeManager;
                Object obj;
                // Any Throwable from reading the preference, the String cast or decoding is caught
                // here, so invoke itself does not throw for these steps.
                try {
                    BackupJson backupJson = SubtypeUpgrades.getSubtypeJsonConfig();
                    String str = (String) ((PrefValue) subtypeManager.getPrefs24().subtypeListPref().getState()).getValue();
                    obj = (List) backupJson.decode(str, new ListSerializer(Subtype.Companion.serializer()));
                } catch (Throwable th) {
                    obj = ComposeHelpers.wrapFailure(th);
                }
                // A Failure produced by wrapFailure becomes null.
                List list = (List) (obj instanceof Failure ? null : obj);
                return list;
        }
    }
}
