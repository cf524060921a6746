/*
 * Fills the home screen's lazy list in a fixed order: a static item, then the header with token
 * and referrer counters, then another static item. An optional notes pair follows, gated by a
 * remote experiment, then the edit item and two top bar items, a plan-dependent item, the share
 * card and a closing static item. The constructor only captures states, lazies and navigation so
 * each item body can read them when composed. Invoke just adds items and draws nothing itself.
 */
package com.syrono.ai.keyboard.app.home

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.FlorisItem
import com.syrono.ai.keyboard.app.ext.EditScreenItem2
import com.syrono.ai.keyboard.app.setup.TopBarItem
import com.syrono.ai.keyboard.app.subscription.SubscriptionManager
import com.syrono.ai.keyboard.lib.ext.ExtensionManager
import com.syrono.ai.keyboard.serverAnalytics
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import kotlin.jvm.internal.Ref

class HomeScreenV2ContentLambda(
    private val context: Context,
    private val isSignedIn: Boolean,
    private val isPlanActive: Boolean,
    private val selectedPlan: String,
    private val tokensState: MutableLongState,
    private val referrerCountState: MutableLongState,
    private val dialogState: MutableState<String>,
    private val menuState: MutableState<String>,
    private val subscriptionManager: Lazy<SubscriptionManager>,
    private val navController: NavHostController,
    private val extensionManager: Lazy<ExtensionManager>,
    private val notesState: MutableState<String>,
    private val userLazy: Lazy<*>,
    private val userId: String,
    private val preferences: CachedPreferenceModel,
    private val perReferrerTokens: Long,
    private val referrerLink: Ref.ObjectRef<String>,
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyListScope: LazyListScope) {
        val lazyListScope2 = lazyListScope
        lazyListScope2.item(content = `ComposableSingletons$HomeScreenV2Kt`.`_lambda$_556916153`)
        lazyListScope2.item {
            HomeScreenItem1(
                tokensState, referrerCountState, selectedPlan,
                dialogState, menuState, subscriptionManager, navController, extensionManager, context
            )(this)
        }
        lazyListScope2.item(content = `ComposableSingletons$HomeScreenV2Kt`.`lambda$409777535`)

        val serverAnalytics = serverAnalytics(context)
        // The notes item and the static item after it are added only when the variant is exactly
        // "yes". Any other result leaves both out, and the rest of the list keeps its order.
        if (serverAnalytics.value.getExperimentVariant(
                "experiment_show_notes_v2"
            ) == "yes"
        ) {
            // The leading number selects which of the shared item bodies is rendered.
            lazyListScope2.item {
                EditScreenItem2(12, navController, notesState)(this)
            }
            lazyListScope2.item(content = `ComposableSingletons$HomeScreenV2Kt`.`_lambda$_1955247079`)
        }

        lazyListScope2.item {
            EditScreenItem2(13, context, navController)(this)
        }

        lazyListScope2.item {
            TopBarItem(navController, 1)(this)
        }

        lazyListScope2.item {
            TopBarItem(navController, 2)(this)
        }

        // Exactly one of three items is added here. Signed-out users get top bar variant 3,
        // signed-in premium users get the user item, and every other signed-in user gets the guide
        // item.
        if (isSignedIn) {
            // Both conditions must hold. A signed-in user with an active plan named "free", or
            // with "premium" but an inactive plan, falls through to the guide item.
            val isPremium =
                isPlanActive && selectedPlan == "premium"

            if (isPremium) {

                lazyListScope2.item {
                    FlorisItem(userLazy, context, userId, 4)(this)
                }

            } else {
                lazyListScope2.item {
                    GuideItem(2, preferences, context, selectedPlan, navController, false)(this)
                }
            }
        } else {
            lazyListScope2.item {
                TopBarItem(navController, 3)(this)
            }
        }

        // The share card is added whether or not the user is signed in, and always sits just
        // before the final static item.
        lazyListScope2.item {
            ShareItem(
                selectedPlan = selectedPlan,
                context = context,
                perReferrerTokens = perReferrerTokens,
                referrerLink = referrerLink
            )(this)
        }
        lazyListScope2.item(content = `ComposableSingletons$HomeScreenV2Kt`.`_lambda$_14269820`)
    }
}
