package com.syrono.ai.keyboard.app.signIn

import android.content.Context

import androidx.navigation.NavHostController

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Job

import timber.log.Timber

fun handleSignedIn(
    job: Ref.ObjectRef<Job?>,
    context: Context,
    source: String,
    navController: NavHostController
) {
    Timber.e("<<<<Auth is signed in")
    // stopUpdates runs on the shared job reference before navigating away.
    stopUpdates(job = job)
    navigateToSetupScreen(context, source, navController = navController, true)
}
