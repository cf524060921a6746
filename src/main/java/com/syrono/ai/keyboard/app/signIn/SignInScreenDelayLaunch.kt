/*
 * Launches a child coroutine on Dispatchers.IO that only suspends for 2000 ms. Because launch
 * returns immediately, the caller does not wait for the delay.
 */
package com.syrono.ai.keyboard.app.signIn

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private suspend fun CoroutineScope.launchSignInDelay() {
    launch(Dispatchers.IO) {
        delay(2000)
    }
}
