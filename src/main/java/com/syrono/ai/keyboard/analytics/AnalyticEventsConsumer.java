/*
 * Defines the sink that analytics events, screens, identity and user or super properties are sent
 * to, plus `flush` for pending data.
 */
package com.syrono.ai.keyboard.analytics;

import java.util.Map;

public interface AnalyticEventsConsumer {
    void flush();

    void setIdentity(String identity, boolean flag);

    void setSuperProperty(String key, String value);

    /**
     * This is a no-op by default, so implementations only override it when they need it.
     */
    default void setUserIdForWhiteLabel(String userId) {
    }

    void setUserProperty(String key, String value);

    void trackEvent(String eventName, Map<String, Object> properties);

    void trackScreen(String screenName);
}
