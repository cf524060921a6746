/*
 * Wraps eleven composable blocks in ComposableLambda instances, each exactly once, and keeps them
 * as shared fields of a single object. Seven wrap instances of CleverMemeLambda151830709, three
 * wrap the CleverMemeRetryLambda text and icon lambdas, and one wraps CleverMemeLambda1979099115.
 * Every call passes the number in its field name as the key and false as the tracked argument.
 */
package com.syrono.ai.keyboard.app.clever_meme

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletonsCleverMemeHomeScreenKt {
    /**
     * The field names repeat their keys, but the instance suffixes do not follow field order: this
     * field takes instance, while lambda890125678 takes instance6.
     */
    @JvmField
    val lambda151830709: ComposableLambda =
        composableLambdaInstance(151830709, false, CleverMemeLambda151830709.instance)

    @JvmField
    val lambda890125678: ComposableLambda =
        composableLambdaInstance(890125678, false, CleverMemeLambda151830709.instance6)

    @JvmField
    val lambda1139245156: ComposableLambda =
        composableLambdaInstance(1139245156, false, CleverMemeLambda151830709.instance3)

    @JvmField
    val lambda1384180716: ComposableLambda =
        composableLambdaInstance(1384180716, false, CleverMemeLambda151830709.instance5)

    @JvmField
    val lambda1023308131: ComposableLambda =
        composableLambdaInstance(1023308131, false, CleverMemeLambda151830709.instance2)

    @JvmField
    val lambda1367216941: ComposableLambda =
        composableLambdaInstance(1367216941, false, CleverMemeLambda151830709.instance4)

    /**
     * Neg in the name stands for the minus sign of the key -496727369, because a Kotlin identifier
     * cannot contain one.
     */
    @JvmField
    val lambdaNeg496727369: ComposableLambda =
        composableLambdaInstance(-496727369, false, CleverMemeLambda151830709.instance1)

    @JvmField
    val lambdaNeg1823481935: ComposableLambda =
        composableLambdaInstance(-1823481935, false, CleverMemeRetryLambda.tryAnotherImageText)

    @JvmField
    val lambda645227077: ComposableLambda =
        composableLambdaInstance(645227077, false, CleverMemeRetryLambda.feedbackIcon)

    @JvmField
    val lambda1484274664: ComposableLambda =
        composableLambdaInstance(1484274664, false, CleverMemeRetryLambda.tryAnotherPhotoText)

    @JvmField
    val lambda1979099115: ComposableLambda =
        composableLambdaInstance(1979099115, false, CleverMemeLambda1979099115.instance)
}
