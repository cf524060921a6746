/*
 * Decides on each call whether to identify a user id with analytics or to reset the prior
 * identity, and keeps the last identified uid in the store. `syncIdentity` reads the Firebase Auth
 * current user and calls `updateIdentity`. Both hold the tracker's monitor, so they never
 * interleave. A qualifying id gets an identity, uid properties and a variant. A change to a
 * non-qualifying id reports `account_switched` and resets.
 */
package app.analytics2

import com.google.firebase.Firebase
import com.google.firebase.auth.auth
import timber.log.Timber

/**
 * Keeps the analytics identity in sync with the signed-in user and reports account switches.
 */
class IdentityTracker(
    private val store: LastUserIdStore,
    private val sink: AnalyticsFacade
) {
    /**
     * Reports an `account_switched` event describing a change of the tracked user.
     */
    private fun trackAccountSwitch(
        fromId: String,
        toIsAnonymous: Boolean,
        toId: String?,
        reason: String,
        fromIsNew: Boolean,
    ) {
        // A missing target id is reported as an empty string.
        val actualToId = toId ?: ""

        val properties = mapOf(
            "from_uid" to fromId,
            "to_uid" to actualToId,
            "from_anonymous" to fromIsNew,
            "to_anonymous" to toIsAnonymous,
            "reason" to reason
        )

        AnalyticsFacade.trackEvent("account_switched", properties)
    }

    /**
     * Identifies [userId] with analytics when it qualifies (non-empty, not anonymous and
     * [setAnonymousOnly] set), sets its uid properties and variant, and reports account switches.
     * Otherwise resets the previous identity if the user changed.
     */
    fun updateIdentity(
        userId: String?,
        isAnonymous: Boolean,
        reason: String,
        source: String? = null,
        isFresh: Boolean? = null,
        forceRegister: Boolean = false,
        setAnonymousOnly: Boolean = !isAnonymous
    ) {
        synchronized(this) {
            // When the store has no uid, the facade's current `distinctId` stands in as the
            // previous user.
            val prevUserId = store.lastIdentifiedUid ?: AnalyticsFacade.distinctId

            // By default `setAnonymousOnly` is `!isAnonymous`, so any non-empty, non-anonymous id
            // qualifies. Passing false keeps a user unidentified.
            val isQualified = !userId.isNullOrEmpty() && setAnonymousOnly && !isAnonymous
            val effectiveId = if (isQualified) userId else null

            if (effectiveId != null) {
                // The reset happens only for a different previous id. Repeating the same id
                // re-sets identity and properties without a reset.
                if (prevUserId != null && prevUserId != effectiveId) {
                    AnalyticsFacade.reset()
                }

                AnalyticsFacade.setIdentity(effectiveId, forceRegister)
                AnalyticsFacade.setUserProperty("uid", effectiveId)
                AnalyticsFacade.setSuperProperty("uid", effectiveId)
                AnalyticsFacade.assignRandomVariant(effectiveId)
                store.lastIdentifiedUid = effectiveId

                // Resolve the effective origin and its novelty
                val resolvedSource = prevUserId ?: source
                // `prevUserId` takes precedence over `source`. For example, with prev null, source
                // "a" and effective "b", `previous_uid` is "a" and novelty is `isFresh ?: true`.
                // With prev "x", novelty comes from `isFresh ?: false` only if `source` also
                // equals "x".
                if (resolvedSource != null && resolvedSource != effectiveId) {
                    AnalyticsFacade.setUserProperty("previous_uid", resolvedSource)
                    val shouldBeNew = if (resolvedSource == source) {
                        isFresh ?: (prevUserId == null)
                    } else {
                        prevUserId == null
                    }

                    // The target is never anonymous here, because qualifying requires
                    // `!isAnonymous`.
                    trackAccountSwitch(resolvedSource, false, effectiveId, reason, shouldBeNew)
                }
            } else {
                // Compares against the raw `userId`, so an unconfirmed user whose uid equals the
                // stored one triggers nothing.
                if (prevUserId != null && prevUserId != userId) {
                    // The switch is reported before `reset`, while the old identity is still set.
                    // Clearing the store makes the next call fall back to `distinctId`.
                    trackAccountSwitch(prevUserId, isAnonymous, userId, reason, false)
                    AnalyticsFacade.reset()
                    store.lastIdentifiedUid = null

                    if (userId != null && userId.isNotEmpty()) {
                        AnalyticsFacade.assignRandomVariant(userId)
                        if (isAnonymous) {
                            AnalyticsFacade.setSuperProperty("anonymous_uid", userId)
                            AnalyticsFacade.setUserProperty("anonymous_uid", userId)
                        }
                    }
                }
            }
        }
    }

    companion object {
        @Volatile
        var instance: IdentityTracker? = null
        private set

        /**
         * Stays false until replaced, so no user counts as confirmed before this is assigned.
         */
        @Volatile
        var isLoginCompleted: () -> Boolean = { false }

        fun init(store: LastUserIdStore, sink: AnalyticsFacade) {
            instance = IdentityTracker(store, sink)
        }

        /**
         * Returns null with a warning before `init`, which makes `syncIdentity` a no-op.
         */
        private val tracker get() = instance ?: run {
            Timber.w("[IdentityTracker] used before init(); call ignored")
            null
        }

        fun syncIdentity() {
            val t = tracker ?: return
            synchronized(t) {
                val user = Firebase.auth.currentUser
                val uid = user?.uid
                val isAnonymous = user?.isAnonymous == true
                // A user counts as real when the email is verified or a provider entry is
                // `google.com`.
                val isRealUser = user != null &&
                    (user.isEmailVerified || user.providerData.any { it.providerId == "google.com" })
                // Login completion is only consulted for verified or Google-linked users
                val isConfirmed = isRealUser && isLoginCompleted()

                // A null uid, an anonymous user or a confirmed user takes the normal path.
                // Unconfirmed real users pass `setAnonymousOnly = false`, so they are never
                // identified, though a change from the prior id still reports and resets.
                if (uid == null || isAnonymous || isConfirmed) {
                    t.updateIdentity(uid, isAnonymous, "app_start")
                } else {
                    t.updateIdentity(uid, isAnonymous, "app_start_unconfirmed", setAnonymousOnly = false)
                }
            }
        }
    }
}
