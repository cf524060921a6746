/*
 * Suspends while collecting AuthLinkHandler's email-link flow. Each value goes to an
 * EmailLinkCollector that also holds the running coroutine's scope, so later work is launched
 * there.
 */
package app.navigation

import android.content.Context

import androidx.navigation.NavHostController

import app.signin.AuthLinkHandler

import com.syrono.ai.keyboard.app.MainActivity

import kotlinx.coroutines.CoroutineScope

class EmailLinkCollectCoroutine(
    private val activityInput: MainActivity,
    private val navControllerInput: NavHostController,
    private val contextInput: Context,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        AuthLinkHandler.emailLinkFlow().collect(EmailLinkCollector(activityInput, scope, navControllerInput, contextInput))
    }
}
