/*
 * Singleton zero-argument action usable wherever a () -> Unit is expected.
 */
package com.syrono.ai.keyboard.app.home

import kotlin.Unit

object HomeTopCardAction : Function0<Unit> {

    /**
     * Invoking it does nothing and returns Unit.
     */
    override fun invoke() {

    }
}
