package com.syrono.ai.keyboard.app.home.localization

import androidx.compose.runtime.internal.ComposableLambda

/**
 * The composable lambda a piece in this package declares with a scope parameter. The compose
 * compiler already makes the `@Composable { scope -> ... }` literal a [ComposableLambda] of its
 * own; wrapped once more by composableLambdaInstance, a call with the scope throws
 * ClassCastException (the outer lambda sees the inner one as a two-argument function). So the
 * literal is taken as it is; [key] and [tracked] are the ones the compiler gave it already.
 */
@Suppress("UNUSED_PARAMETER")
internal fun composableLambdaOf(key: Int, tracked: Boolean, block: Any): ComposableLambda = block as ComposableLambda
