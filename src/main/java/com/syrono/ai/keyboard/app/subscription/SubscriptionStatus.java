/*
 * Gives each of thirteen subscription event constants a fixed integer code from 1 to 13. A static
 * map from code back to constant is filled when the class loads, after all constants exist.
 * access$getMap$cp returns that same map. A code that no constant carries has no entry in it.
 */
package com.syrono.ai.keyboard.app.subscription;

import kotlin.enums.EnumEntriesKt;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.enums.EnumEntries;

public enum SubscriptionStatus {
    /**
     * The codes are the map keys, so each must stay unique; a repeated code would make the later
     * constant replace the earlier one under that key.
     */
    SUBSCRIPTION_RECOVERED(1),
    SUBSCRIPTION_RENEWED(2),
    SUBSCRIPTION_CANCELED(3),
    SUBSCRIPTION_PURCHASED(4),
    SUBSCRIPTION_ON_HOLD(5),
    SUBSCRIPTION_IN_GRACE_PERIOD(6),
    SUBSCRIPTION_RESTARTED(7),
    SUBSCRIPTION_PRICE_CHANGE_CONFIRMED(8),
    SUBSCRIPTION_DEFERRED(9),
    SUBSCRIPTION_PAUSED(10),
    SUBSCRIPTION_PAUSE_SCHEDULE_CHANGED(11),
    SUBSCRIPTION_REVOKED(12),
    SUBSCRIPTION_EXPIRED(13);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final SubscriptionStatus$Companion Companion = new SubscriptionStatus$Companion();
    private static final Map<Integer, SubscriptionStatus> map;
    private final int value;

    private SubscriptionStatus(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * Returns the shared map object itself, so callers read the table the static block filled.
     */
    public static final Map access$getMap$cp() {
        return map;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    // Lookup table from numeric status value to its constant
    static {
        SubscriptionStatus[] values = values();
        // Sizes the map from the constant count so it can be filled without growing; a capacity
        // below 16 is raised to 16.
        int mapCapacity = MapsKt.mapCapacity(values.length);
        if (mapCapacity < 16) {
            mapCapacity = 16;
        }
        Map linkedHashMap = new LinkedHashMap(mapCapacity);
        // LinkedHashMap keeps insertion order, which here is declaration order: key 1 maps to
        // SUBSCRIPTION_RECOVERED and key 13 to SUBSCRIPTION_EXPIRED.
        for (SubscriptionStatus subscriptionStatus2 : values) {
            linkedHashMap.put(Integer.valueOf(subscriptionStatus2.value), subscriptionStatus2);
        }
        map = linkedHashMap;
    }
}
