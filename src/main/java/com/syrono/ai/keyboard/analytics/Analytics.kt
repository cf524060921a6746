/*
 * Passes every analytics call on to each consumer in analyticsProvider, in list order, so events,
 * screens, properties and identity reach every registered backend. The list starts empty, so calls
 * made before it is assigned reach no consumer. assignRandomVariant turns a user id into an
 * experiment bucket and records it with setSuperProperty. leaveBreadcrumb writes only to the
 * Crashlytics log and does not reach the consumers.
 */
package com.syrono.ai.keyboard.analytics

object Analytics {
    /**
     * Each method reads this list when it is called, so assigning a new list changes only later
     * calls.
     */
    var analyticsProvider: Iterable<AnalyticEventsConsumer> = listOf()
    fun track(
        name: String,
        data: Map<String, Any?>? = null,
    ) {
        analyticsProvider.map {
            it.trackEvent(
                name,
                data,
            )
        }
    }

    /** The name ~45 callers use for [track]. */
    fun logEvent(name: String, data: Map<String, Any?>?) = track(name, data)

    fun trackScreen(screenName: String?) {
        analyticsProvider.map {
            it.trackScreen(screenName)
        }
    }

    fun flush() {
        analyticsProvider.map {
            it.flush()
        }
    }

    fun setSuperProperty(
        key: String,
        value: String,
    ) {
        analyticsProvider.map {
            it.setSuperProperty(key, value)
        }
    }

    fun setUserProperty(
        key: String,
        value: String,
    ) {
        analyticsProvider.map {
            it.setUserProperty(key, value)
        }
    }

    fun setIdentity(
        userId: String?,
        isNewUser: Boolean,
    ) {
        analyticsProvider.map {
            it.setIdentity(userId, isNewUser)
            // Each consumer receives both identity calls with the same user id before the next
            // consumer is called.
            it.setUserIdForWhiteLabel(userId)
        }
    }

    fun assignRandomVariant(uid: String) {
        // Buckets by the first character: "5…" gives variant_a, "K…" gives variant_d and "g…"
        // gives variant_b. An empty uid, 'Y', 'Z' or any character outside these ranges gives
        // none.
        val randomVariant =
            when (uid.firstOrNull()) {
                in '0'..'9' -> {
                    "variant_a"
                }

                in 'A'..'I' -> {
                    "variant_c"
                }

                in 'J'..'X' -> {
                    "variant_d"
                }

                in 'a'..'e' -> {
                    "variant_a"
                }

                in 'f'..'t' -> {
                    "variant_b"
                }

                in 'u'..'z' -> {
                    "variant_c"
                }

                else -> {
                    "none"
                }
            }
        setSuperProperty("exp_random_variant", randomVariant)
    }
}

/** Leaves a breadcrumb for crash reports: the name and its data are written to the Crashlytics log, nothing is sent as an event. */
fun Iterable<AnalyticEventsConsumer>.leaveBreadcrumb(name: String, data: Map<String, Any?>) {
    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("$name $data")
}
