package com.syrono.ai.keyboard.ime.theme

import com.syrono.ai.keyboard.lib.snygg.SnyggLevel
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetSpec
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySpec
import com.syrono.ai.keyboard.lib.snygg.SnyggSpec
import com.syrono.ai.keyboard.lib.snygg.value.SnyggCircleShapeValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggCutCornerDpShapeValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggCutCornerPercentShapeValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggDefinedVarValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggDpSizeValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggExplicitInheritValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggRectangleShapeValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggRoundedCornerDpShapeValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggRoundedCornerPercentShapeValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggSolidColorValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggSpSizeValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggValueEncoder

private fun property(name: String, level: SnyggLevel, vararg encoders: SnyggValueEncoder) =
    // Every property also takes a variable reference or "inherit".
    SnyggPropertySpec(name, level, listOf(SnyggDefinedVarValue, SnyggExplicitInheritValue) + encoders)

/** The properties each keyboard element supports. */
private val KeyboardElementSpec = SnyggPropertySetSpec(
    listOf(
        property(SnyggPropertySet.Background, SnyggLevel.BASIC, SnyggSolidColorValue),
        property(SnyggPropertySet.Foreground, SnyggLevel.BASIC, SnyggSolidColorValue),
        property(SnyggPropertySet.BorderColor, SnyggLevel.ADVANCED, SnyggSolidColorValue),
        property(SnyggPropertySet.BorderWidth, SnyggLevel.ADVANCED, SnyggDpSizeValue),
        property(SnyggPropertySet.FontSize, SnyggLevel.ADVANCED, SnyggSpSizeValue),
        property(SnyggPropertySet.ShadowElevation, SnyggLevel.ADVANCED, SnyggDpSizeValue),
        property(
            SnyggPropertySet.Shape, SnyggLevel.ADVANCED,
            SnyggRectangleShapeValue, SnyggCircleShapeValue, SnyggRoundedCornerDpShapeValue,
            SnyggRoundedCornerPercentShapeValue, SnyggCutCornerDpShapeValue, SnyggCutCornerPercentShapeValue,
        ),
    )
)

/** The elements of the keyboard's UI that a theme stylesheet can style. */
object SyroNoImeUiSpec : SnyggSpec(
    listOf(
        "keyboard", "key", "key-hint", "key-popup", "glide-trail",
        "clipboard-header", "clipboard-item", "clipboard-item-popup",
        "emoji-key", "emoji-key-popup", "emoji-tab",
        "extracted-landscape-input-layout", "extracted-landscape-input-field", "extracted-landscape-input-action",
        "incognito-mode-indicator", "one-handed-panel",
        "smart-action", "smart-action-button",
        "smartbar", "smartbar-shared-actions-row", "smartbar-shared-actions-toggle",
        "smartbar-extended-actions-row", "smartbar-extended-actions-toggle",
        "smartbar-actions-editor", "smartbar-actions-editor-header", "smartbar-actions-editor-subheader",
        "smartbar-actions-overflow", "smartbar-actions-overflow-customize-button",
        "smartbar-action-key", "smartbar-action-tile",
        "smartbar-candidates-row", "smartbar-candidate-word", "smartbar-candidate-clip", "smartbar-candidate-spacer",
        "system-nav-bar",
    ).associateWith { KeyboardElementSpec }
)
