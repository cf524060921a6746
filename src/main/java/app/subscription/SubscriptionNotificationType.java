/*
 * Lists thirteen subscription notification kinds, each with a distinct integer value from 1 to 13.
 * When the class loads, it builds a map from each value to its constant.
 */
package app.subscription;

import java.util.LinkedHashMap;
import java.util.Map;

public enum SubscriptionNotificationType {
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

    private static final Qb.a_2 $ENTRIES;
    private static final Map<Integer, SubscriptionNotificationType> map;
    public static final Companion Companion = new Companion();
    /**
     * The int code that serves as the map key and is returned by getValue.
     */
    private final int value;

    static {
        $ENTRIES = android.support.v4.media.session.a_2.N(values());
        int capacity = Kb.C_2.X(Kb.o_2.v0($ENTRIES, 10));
        // The capacity never drops below 16, so the map starts at least that large.
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap destination = new LinkedHashMap(capacity);
        Jb.s_2 iterator = new Jb.s_2($ENTRIES, 4);
        while (iterator.hasNext()) {
            Object next = iterator.next();
            // Keys are the int values. All thirteen differ, so each constant gets its own entry
            // and none is overwritten.
            destination.put(Integer.valueOf(((SubscriptionNotificationType) next).value), next);
        }
        map = destination;
    }

    SubscriptionNotificationType(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }
}
