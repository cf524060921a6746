/*
 * Keeps one Json instance, built when the class loads from Json.Default's settings plus a
 * LambdaDispatcher(1) builder callback, and returns that same instance on every call.
 */
package app.quickactions;

import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

public abstract class QuickActionJsonConfigHolder {
    @SuppressWarnings("unchecked")
    private static final Json QuickActionJsonConfig = JsonKt.Json(Json.Default, (Function1) new LambdaDispatcher(1));

    public static final Json getQuickActionJsonConfig() {
        return QuickActionJsonConfig;
    }
}
