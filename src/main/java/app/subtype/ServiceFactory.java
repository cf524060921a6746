/*
 * Acts as one class for several lazy initialisers, with the index fixed at construction choosing
 * what invoke builds: a serializer, a dictionary with its own coroutine scope, a value from
 * UserDictionaryWordCache, a parsed sampling setting, map serializers, or JSON element
 * descriptors.
 */
package app.subtype;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.StringCompanionObject;

import app.pointers.LanguageTag;
import app.sync2.ThemeSyncIndexEntrySerializer;
import app.config.RemoteConfigDefaults;
import app.dictionary4.PersonalDictionary;
import app.dictionary4.UserDictionaryWordCache;
import analytics.KeyValueParser;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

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
        switch (this.index) {
            case 0:
                return LanguageTag.Companion.serializer();
            case 1:
                // The Job has no parent, so the dictionary's scope, which runs on the IO
                // dispatcher, is not cancelled with any caller's scope; each invoke makes a new
                // scope and dictionary.
                CompletableJob job = JobKt.Job(null);
                CoroutineScope scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getIO()));
                return new PersonalDictionary(scope);
            case 2:
                return UserDictionaryWordCache.INSTANCE.getGeneration();
            case 3:
                Object configValue = RemoteConfigDefaults.remoteConfigDefaults().get("frc_mixpanel_events_with_sampling");
                String sampling = configValue instanceof String ? (String) configValue : null;
                // A missing key or a non-String value falls back to the empty string, so parse
                // never receives null.
                if (sampling == null) {
                    sampling = "";
                }
                return KeyValueParser.parse(sampling);
            case 4:
                // Serializer for a map from String keys to values handled by
                // ThemeSyncIndexEntrySerializer.
                kotlinx.serialization.KSerializer stringSerializer = BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE);
                ThemeSyncIndexEntrySerializer themeSyncIndexEntrySerializer = ThemeSyncIndexEntrySerializer.INSTANCE;
                return BuiltinSerializersKt.MapSerializer(stringSerializer, themeSyncIndexEntrySerializer);
            case 5:
                kotlinx.serialization.KSerializer stringSerializer2 = BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE);
                // Serializer for maps such as {"a": 1, "b": "x"}, with String keys and
                // JsonPrimitive values.
                kotlinx.serialization.KSerializer primitiveSerializer = JsonPrimitive.Companion.serializer();
                return BuiltinSerializersKt.MapSerializer(stringSerializer2, primitiveSerializer);
            case 6:
                return JsonPrimitive.Companion.serializer().getDescriptor();
            case 7:
                return JsonNull.INSTANCE.serializer().getDescriptor();
            case 8:
                // Unlike its neighbours, this descriptor is built directly as a STRING primitive
                // under that serial name rather than read from a serializer.
                return SerialDescriptorsKt.PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING.INSTANCE);
            case 9:
                return JsonObject.Companion.serializer().getDescriptor();
            // Every index outside 0 to 9, negatives included, lands here.
            default:
                return JsonArray.Companion.serializer().getDescriptor();
        }
    }
}
