package com.syrono.ai.keyboard.app.signIn

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.usecases.AuthManager
import com.syrono.ai.keyboard.usecases.SignIn
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import timber.log.Timber

suspend fun verifyEmailStartUpdates(
    totalTryCount: Ref.IntRef,
    isScreenVisible: MutableState<Boolean>,
    authManager: Lazy<AuthManager>,
    job: Ref.ObjectRef<Job?>,
    context: Context,
    source: String,
    navController: NavHostController,
    scope: CoroutineScope,
    email: MutableState<String>,
    password: MutableState<String>,
    name: MutableState<String>
) {
    while (true) {
        // run until user change tab or move outside to other page
        if (!isScreenVisible.value) break
        // The count lives in a Ref owned by the caller, so tries used in earlier calls still count
        // toward this cap of 10.
        if (totalTryCount.element < 10) {
            totalTryCount.element++

            if (authManager.value.isVerifiedSignedIn()) {
                // when sign in
                withContext(Dispatchers.Main) {
                    // Runs on the main dispatcher because it is handed the NavHostController.
                    handleSignedIn(job, context, source, navController)
                }
            } else {
                try {
                    // not verified yet, sign in again
                    Timber.d("<<<<Auth trying to sign in")
                    SignIn.create(context).execute(
                        scope = scope,
                        email = email.value,
                        password = password.value,
                        name = name.value
                    )
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    // a failed try is logged and the next one starts after the usual wait
                    Timber.e(e, "<<<<Auth sign in failed")
                }
                // wait for seconds increased with 1 sec every try
                Timber.d("<<<<Delay in sec: ${totalTryCount.element}")
                // Try n waits n seconds, so ten full waits add up to 1+2+...+10 = 55 s.
                delay(1000L * totalTryCount.element)
            }
        } else {
            break
        }
    }
}
