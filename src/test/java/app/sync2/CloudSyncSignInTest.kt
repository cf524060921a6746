package app.sync2

import android.accounts.Account
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.Storage
import com.google.android.gms.common.api.Scope
import com.google.api.services.drive.DriveScopes
import com.syrono.ai.keyboard.cloudSyncManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Signing in to cloud sync right after disconnecting gives the account back. In a class of its own: the sign-out
 * clears Google sign-in's static account cache, which a later test of the same JVM would read.
 */
@RunWith(RobolectricTestRunner::class)
class CloudSyncSignInTest {

    @Test
    fun signingInAgainRightAfterDisconnectingGivesTheAccountBack() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val account = GoogleSignInAccount.fromAccountAndScopes(Account("ann@example.com", "com.google"), Scope(DriveScopes.DRIVE_APPDATA))
        Storage.getInstance(context).saveDefaultGoogleSignInAccount(account, GoogleSignInOptions.DEFAULT_SIGN_IN)
        val manager = context.cloudSyncManager().value
        manager.disconnect()

        // The sign-in screen stores the chosen account and hands it back in its result.
        Storage.getInstance(context).saveDefaultGoogleSignInAccount(account, GoogleSignInOptions.DEFAULT_SIGN_IN)
        val result = runBlocking { manager.handleSignInResult(Intent().putExtra("googleSignInAccount", account)) }

        assertTrue(result.isSuccess)
        assertEquals("ann@example.com", manager.getSignedInAccount()?.email)
    }
}
