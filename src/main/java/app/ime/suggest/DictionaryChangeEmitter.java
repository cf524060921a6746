/*
 * Receives each map of pack states and asks mapped for the opened dictionary's version and lite
 * flag. It calls drop only when the en_US entry is INSTALLED and differs in either value.
 */
package app.ime.suggest;

import app.flow2.FlowCollector;
import app.langpack.PackState;
import app.langpack.PackDownloadStatus;
import coroutines.Continuation;
import functions.Function0;
import lang.Pair;
import lang.Unit;

import java.util.Map;

/**
 * Drops the opened dictionary when the installed en_US pack's version or lite
 * flag no longer matches it.
 */
public final class DictionaryChangeEmitter implements FlowCollector {

    public final Function0 mapped;
    public final Function0 drop;

    public DictionaryChangeEmitter(ConditionalAction mapped, ConditionalAction drop) {
        this.mapped = mapped;
        this.drop = drop;
    }

    @Override
    public Object emit(Object obj, Continuation continuation) {
        Map packs = (Map) obj;
        Pair versionAndLite = (Pair) mapped.invoke();
        Unit unit = Unit.INSTANCE;
        // A null pair means no dictionary is open, so nothing is compared.
        if (versionAndLite != null) {
            int version = ((Number) versionAndLite.first).intValue();
            boolean isLite = ((Boolean) versionAndLite.second).booleanValue();
            Object pack = packs.get("en_US");
            LanguageUtils.INSTANCE.getClass();
            PackState packState = (PackState) pack;
            // Example: opened at version 3 with lite true, installed pack at version 3 with lite
            // false. The versions match but lite differs, so drop runs. A missing en_US key, or
            // any status other than INSTALLED, leaves the dictionary open.
            if (packState != null && packState.getStatus() == PackDownloadStatus.INSTALLED
                    && (packState.getVersion() != version || packState.isLite() != isLite)) {
                drop.invoke();
            }
        }
        // Never suspends; Unit is returned right away whether or not drop ran.
        return unit;
    }
}
