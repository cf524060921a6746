/*
 * Holds prebuilt ComposableLambdaImpl wrappers in one singleton object, so each is created once
 * when the object is first accessed and then shared by every reader of the field. Each field wraps
 * a static instance from one of two holder classes, passes false, and passes an integer that
 * matches the field's name. The file-level suppression lets it use the Compose runtime's internal
 * ComposableLambdaImpl class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.syrono.ai.keyboard.app.home.theme

import androidx.compose.runtime.internal.ComposableLambdaImpl

// Shared composable lambda instances, keyed by their compose group keys.
object `ComposableSingletons$ThemeScreenKt` {
    @JvmField
    val `_lambda$_75124103`: ComposableLambdaImpl =
        ComposableLambdaImpl(`ComposableSingletons$ThemeScreenKt$lambda$89376022$1`.`INSTANCE$11`, false, -75124103)

    @JvmField
    val `lambda$1785772450`: ComposableLambdaImpl =
        ComposableLambdaImpl(`EditPropertyDialogKt$PropertyValueEncoderDropdown$1`.`INSTANCE$16`, false, 1785772450)

    @JvmField
    val `_lambda$_1218937494`: ComposableLambdaImpl =
        ComposableLambdaImpl(`EditPropertyDialogKt$PropertyValueEncoderDropdown$1`.`INSTANCE$12`, false, -1218937494)

    @JvmField
    val `_lambda$_2091348056`: ComposableLambdaImpl =
        ComposableLambdaImpl(`EditPropertyDialogKt$PropertyValueEncoderDropdown$1`.`INSTANCE$13`, false, -2091348056)

    @JvmField
    val `lambda$1331208678`: ComposableLambdaImpl =
        ComposableLambdaImpl(`EditPropertyDialogKt$PropertyValueEncoderDropdown$1`.`INSTANCE$14`, false, 1331208678)

    @JvmField
    val `_lambda$_1637248438`: ComposableLambdaImpl =
        ComposableLambdaImpl(`ComposableSingletons$ThemeScreenKt$lambda$89376022$1`.`INSTANCE$10`, false, -1637248438)

    /**
     * Uses the holder's unnumbered INSTANCE; its number 89376022 is positive, so the name has no
     * underscore.
     */
    @JvmField
    val `lambda$89376022`: ComposableLambdaImpl =
        ComposableLambdaImpl(`ComposableSingletons$ThemeScreenKt$lambda$89376022$1`.INSTANCE, false, 89376022)

    @JvmField
    val `lambda$1393635105`: ComposableLambdaImpl =
        ComposableLambdaImpl(`EditPropertyDialogKt$PropertyValueEncoderDropdown$1`.`INSTANCE$15`, false, 1393635105)

    /**
     * Like every field here, it is a val, so the same instance is returned on every read.
     */
    @JvmField
    val `lambda$1957216385`: ComposableLambdaImpl =
        ComposableLambdaImpl(`ComposableSingletons$ThemeScreenKt$lambda$89376022$1`.`INSTANCE$12`, false, 1957216385)
}
