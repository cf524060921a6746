package com.syrono.ai.keyboard.app.home

/**
 * classId is stored but never read, so every id behaves the same.
 */
class GuideScreenLambda2(
    private val block: () -> Unit, private val classId:Int) : () -> Unit {
    // Every variant simply forwards to the wrapped callback.
    override fun invoke(): Unit =
        block()
}
