package app.subtype;

import kotlin.jvm.functions.Function0;

import app.pointers.LanguageTag;
import app.sync2.ThemeSyncIndexEntrySerializer;
import app.core.ParcelComposeUtils;
import app.config.RemoteConfigDefaults;
import app.dictionary4.PersonalDictionary;
import app.dictionary4.UserDictionaryWordCache;
import analytics.KeyValueParser;
import jc.CoroutineUtils;
import jc.Dispatchers;
import jc.JobScope;
import qc.IoDispatcher;
import qc.MainDispatcher;
import oc.ScopeProvider;
import yc.StringSerializer;
import yc.LinkedMapSerializer;
import yc.PrimitiveSerializer;
import json.PrimitiveElementSerializer;
import json.NullElementSerializer;
import json.LiteralElementSerializer;
import json.ObjectElementSerializer;
import json.ArrayElementSerializer;

/**
 * Supplies a lazily created value chosen by index.
 */
public final class ServiceFactory implements Function0 {
    public final int index;

    public ServiceFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Each index yields an unrelated value, so callers must cast the result to the type for
        // their index.
        switch (this.index) {
            case 0:
                return LanguageTag.Companion.serializer();
            case 1:
                // Case 1 builds a scope from a fresh job and the IO dispatcher for the dictionary.
                JobScope job = CoroutineUtils.createJob();
                MainDispatcher mainDispatcher = Dispatchers.main;
                ScopeProvider scope = CoroutineUtils.createScope(ParcelComposeUtils.mergeCoroutineContext(job, IoDispatcher.INSTANCE));
                return new PersonalDictionary(scope);
            case 2:
                return UserDictionaryWordCache.getGeneration();
            case 3:
                // A missing or non-String config value becomes an empty string, so parse never
                // receives null.
                Object obj = RemoteConfigDefaults.remoteConfigDefaults().get("frc_mixpanel_events_with_sampling");
                String str = obj instanceof String ? (String) obj : null;
                KeyValueParser keyValueParser = KeyValueParser.INSTANCE;
                if (str == null) {
                    str = "";
                }
                Object objParse = KeyValueParser.parse(str);
                return objParse;
            case 4:
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                ThemeSyncIndexEntrySerializer themeSyncIndexEntrySerializer = ThemeSyncIndexEntrySerializer.INSTANCE;
                // Case 4 maps String keys to theme sync index entries. Case 5 maps them to
                // primitive values.
                return new LinkedMapSerializer(stringSerializer, themeSyncIndexEntrySerializer);
            case 5:
                StringSerializer stringSerializer2 = StringSerializer.INSTANCE;
                PrimitiveSerializer languageTagFetcher = PrimitiveSerializer.INSTANCE;
                return new LinkedMapSerializer(stringSerializer2, languageTagFetcher);
            case 6:
                // Cases 6 to 9 return the descriptor of the matching JSON element serializer.
                return PrimitiveElementSerializer.descriptor;
            case 7:
                return NullElementSerializer.descriptor;
            case 8:
                return LiteralElementSerializer.descriptor;
            case 9:
                return ObjectElementSerializer.descriptor;
            // Any index outside 0 to 9, including negatives, gets the array element descriptor.
            default:
                return ArrayElementSerializer.descriptor;
        }
    }
}
