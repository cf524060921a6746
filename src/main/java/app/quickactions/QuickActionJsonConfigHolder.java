package app.quickactions;

import app.config.JsonDefaults;
import app.json.JsonFactory;
import kotlinx.serialization.json.Json;

public abstract class QuickActionJsonConfigHolder {
    /**
     * Built once at class load from the default Json settings plus LambdaDispatcher(1); every
     * caller shares this instance.
     */
    private static final Json QuickActionJsonConfig = JsonFactory.create(JsonDefaults.getDefault(), new LambdaDispatcher(1));

    public static final Json getQuickActionJsonConfig() {
        return QuickActionJsonConfig;
    }
}
