/*
 * Supplies small composable bodies and one helper for the theme and theme-editor screens, all
 * through one Function3 type whose classId picks the branch run by invoke. Callers pass the
 * branch's scope or value as p1, the Composer as p2 and, for branches 7 and up, the change flags
 * as p3. Those branches run their body only when the flags or the composer say a recomposition is
 * needed, and otherwise skip to the group end. Branch 0 turns a Snygg value encoder into a
 * dropdown label. Branches 1 and 2 fill list-preference entries, and the rest draw help texts,
 * error hints, spacers, titles and the base-theme chooser screen. The companion's handleCreate is
 * the non-UI path: it copies a chosen base theme's stylesheet into the edit-theme file, then
 * navigates to the editor.
 */
package com.syrono.ai.keyboard.app.home.theme

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Colors
import androidx.compose.material.ColorsKt
import androidx.compose.material.DividerKt
import androidx.compose.material.TextKt
import androidx.compose.material.Typography
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.Utils_jvmKt
import androidx.compose.ui.Actual_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.privacysandbox.ads.adservices.java.internal.`CoroutineAdapterKt$$ExternalSyntheticLambda0`
import coil.decode.ImageSource
import com.airbnb.lottie.L
import com.syrono.ai.keyboard.AppKt
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.app.MainActivityKt
import com.syrono.ai.keyboard.app.apptheme.ColorKt
import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage
import com.syrono.ai.keyboard.ime.theme.ThemeExtensionComponentImpl
import com.syrono.ai.keyboard.ime.theme.ThemeManager
import com.syrono.ai.keyboard.lib.compose.FlorisScreenScopeImpl
import com.syrono.ai.keyboard.lib.compose.ResourcesKt
import com.syrono.ai.keyboard.lib.ext.ExtensionComponentName
import com.syrono.ai.keyboard.lib.snygg.`ComposableSingletons$SnyggLevelKt`
import com.syrono.ai.keyboard.lib.snygg.value.SnyggCircleShapeValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggCutCornerDpShapeValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggCutCornerPercentShapeValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggDefinedVarValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggDpSizeValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggExplicitInheritValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggImplicitInheritValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggPercentageSizeValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggRectangleShapeValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggRoundedCornerDpShapeValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggRoundedCornerPercentShapeValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggSolidColorValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggSpSizeValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggValueEncoder
import dev.patrickgold.jetpref.datastore.model.CustomPreferenceData
import dev.patrickgold.jetpref.datastore.ui.ListPreferenceEntriesScopeImpl
import dev.patrickgold.jetpref.datastore.ui.PreferenceUiScope
import unnamed.HorizontalLineLoaderKt

/**
 * One stateless instance exists per classId, so each shared INSTANCE constant can be handed out as
 * a lambda wherever that branch's body is needed. Any classId outside 0..15, including 16, falls
 * into the else branch of invoke.
 */
class PropertyValueEncoderDropdownLambda(val classId: Int) : Function3<Any?, Any?, Any?, Any?> {
    companion object {
        @JvmField val INSTANCE1 = PropertyValueEncoderDropdownLambda(1)
        @JvmField val INSTANCE2 = PropertyValueEncoderDropdownLambda(2)
        @JvmField val INSTANCE3 = PropertyValueEncoderDropdownLambda(3)
        @JvmField val INSTANCE4 = PropertyValueEncoderDropdownLambda(4)
        @JvmField val INSTANCE5 = PropertyValueEncoderDropdownLambda(5)
        @JvmField val INSTANCE6 = PropertyValueEncoderDropdownLambda(6)
        @JvmField val INSTANCE7 = PropertyValueEncoderDropdownLambda(7)
        @JvmField val INSTANCE8 = PropertyValueEncoderDropdownLambda(8)
        @JvmField val INSTANCE9 = PropertyValueEncoderDropdownLambda(9)
        @JvmField val INSTANCE10 = PropertyValueEncoderDropdownLambda(10)
        @JvmField val INSTANCE11 = PropertyValueEncoderDropdownLambda(11)
        @JvmField val INSTANCE12 = PropertyValueEncoderDropdownLambda(12)
        @JvmField val INSTANCE13 = PropertyValueEncoderDropdownLambda(13)
        @JvmField val INSTANCE14 = PropertyValueEncoderDropdownLambda(14)
        @JvmField val INSTANCE15 = PropertyValueEncoderDropdownLambda(15)
        @JvmField val INSTANCE16 = PropertyValueEncoderDropdownLambda(16)
        /**
         * INSTANCE carries classId 0, the encoder-label branch, even though it is declared last.
         */
        @JvmField val INSTANCE = PropertyValueEncoderDropdownLambda(0)

        // Copies the chosen base theme's stylesheet into the edit slot and opens the theme editor
        @JvmStatic
        fun handleCreate(context: Context, themeManagerLazy: Lazy<ThemeManager>, navController: NavHostController, id: String) {
            // The analytics event is sent before any lookup, so it is recorded even when a later
            // step returns early.
            Analytics.track("choose_base_theme_for_edit", mapOf("selected" to id))
            val themeManager = themeManagerLazy.value
            val componentName = ExtensionComponentName("org.syrono.themes", id)
            // Starts from the preview theme's image and alpha. When no preview info exists, the
            // image is null and the alpha falls back to 0.4.
            val image = ThemeImage(
                "",
                themeManager.previewThemeInfo?.image,
                null,
                themeManager.previewThemeInfo?.imageAlpha ?: 0.4f,
            )
            // The active theme image is replaced before the config lookups, so it stays changed
            // even if any of the early returns below is taken.
            themeManager._activeThemeImage.value = image
            // Both a null config map and a missing key end the call silently, without navigating.
            val component = themeManager._indexedThemeConfigs.value?.get(componentName) ?: return
            // Only ThemeExtensionComponentImpl instances can be edited here; any other component
            // type returns without effect.
            val componentImpl = component as? ThemeExtensionComponentImpl ?: return
            val editor = componentImpl.edit()
            editor.id = id
            editor.stylesheetPath = ""
            // The extension id must match the one used for componentName, because the stylesheet
            // is read from that extension's archive.
            val extension = themeManager.extensionManager.getExtensionById("org.syrono.themes") ?: return
            // Reads the component's stylesheet out of the extension archive. sourceRef is asserted
            // non-null, so a missing source reference throws instead of returning. A failed read
            // yields null through getOrNull and ends the call before any file is written.
            val stylesheet = ImageSource.Metadata.readFileFromArchive_3tQ2Q1A(
                context,
                extension.sourceRef!!,
                component.stylesheetPath(),
            ).getOrNull() ?: return
            // The edit-theme file's parent directory is created first so that writeText does not
            // fail on a fresh install. Any existing edit file is overwritten with the base
            // stylesheet.
            val editThemePath = ThemeManager.getEditThemePath(context)
            editThemePath.parentFile?.mkdirs()
            editThemePath.writeText(stylesheet)
            // Navigation happens only after the file is written, so the editor screen opens on the
            // copied stylesheet.
            navController.navigate("settings/editTheme")
        }
    }
    /**
     * p1 is the branch's scope or value, p2 is always the Composer and p3 is the change-flag
     * integer for the branches that read it. Branches that emit UI return Unit; branch 0 returns a
     * String.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (classId) {
            0 -> {
                // Builds the label for one encoder entry in a property-value dropdown.
                val encoder = p1 as SnyggValueEncoder
                val composer = p2 as Composer
                val composerImpl = composer as ComposerImpl
                // Three replace groups are opened here and closed by the three end(false) calls
                // below. The open and close counts must stay equal, or the composer's group stack
                // goes out of balance.
                composerImpl.startReplaceGroup(1150039170)
                composerImpl.startReplaceGroup(-1460646636)
                // Encoders are matched by identity against their singleton objects. Any encoder
                // not listed yields null and falls through to the class-name fallback.
                val strRes = when (encoder) {
                    SnyggImplicitInheritValue -> R.string.general__select_dropdown_value_placeholder
                    SnyggExplicitInheritValue -> R.string.snygg__property_value__explicit_inherit
                    SnyggSolidColorValue -> R.string.snygg__property_value__solid_color
                    SnyggRectangleShapeValue -> R.string.snygg__property_value__rectangle_shape
                    SnyggCircleShapeValue -> R.string.snygg__property_value__circle_shape
                    SnyggCutCornerDpShapeValue -> R.string.snygg__property_value__cut_corner_shape_dp
                    SnyggCutCornerPercentShapeValue -> R.string.snygg__property_value__cut_corner_shape_percent
                    SnyggRoundedCornerDpShapeValue -> R.string.snygg__property_value__rounded_corner_shape_dp
                    SnyggRoundedCornerPercentShapeValue -> R.string.snygg__property_value__rounded_corner_shape_percent
                    SnyggDpSizeValue -> R.string.snygg__property_value__dp_size
                    SnyggSpSizeValue -> R.string.snygg__property_value__sp_size
                    SnyggPercentageSizeValue -> R.string.snygg__property_value__percentage_size
                    SnyggDefinedVarValue -> R.string.from_common_color
                    else -> null
                }
                // This inner group wraps the conditional stringRes call, so the slot layout stays
                // the same whether or not a resource id was found. The first end(false) closes it.
                composerImpl.startReplaceGroup(772928542)
                val label = if (strRes != null) {
                    ResourcesKt.stringRes(strRes, arrayOf(), composerImpl, 0)
                } else {
                    null
                }
                // For an unlisted encoder, the label becomes its class's simple name. An anonymous
                // class has no simple name, so the result is then an empty string.
                val labelOrName = label ?: encoder::class.simpleName
                val text = labelOrName ?: ""
                composerImpl.end(false)
                val result = text.toString()
                composerImpl.end(false)
                composerImpl.end(false)
                return result
            }
            1 -> {
                // Fills the display-colors-as choices. Both examples show one colour: hex 4c, af
                // and 50 are 76, 175 and 80 in decimal, and ff is full alpha 1.0.
                val entries = p1 as ListPreferenceEntriesScopeImpl
                val composer = p2 as Composer
                // The example-given string is formatted with curlyFormat, whose "example" key
                // receives the sample colour text.
                entries.entry(DisplayColorsAs.HEX8, ResourcesKt.stringRes(R.string.enum__display_colors_as__hex8, arrayOf(), composer, 0), HorizontalLineLoaderKt.curlyFormat(ResourcesKt.stringRes(R.string.general__example_given, arrayOf(), composer, 0), "example" to "#4caf50ff"))
                entries.entry(DisplayColorsAs.RGBA, ResourcesKt.stringRes(R.string.enum__display_colors_as__rgba, arrayOf(), composer, 0), HorizontalLineLoaderKt.curlyFormat(ResourcesKt.stringRes(R.string.general__example_given, arrayOf(), composer, 0), "example" to "rgba(76,175,80,1.0)"))
                return Unit
            }
            2 -> {
                // Adds the three keyboard-after-dialogs choices in the order always, never,
                // remember, each with a title and a description.
                val entries = p1 as ListPreferenceEntriesScopeImpl
                val composer = p2 as Composer
                entries.entry(DisplayKbdAfterDialogs.ALWAYS, ResourcesKt.stringRes(R.string.enum__display_kbd_after_dialogs__always, arrayOf(), composer, 0), ResourcesKt.stringRes(R.string.enum__display_kbd_after_dialogs__always__description, arrayOf(), composer, 0))
                entries.entry(DisplayKbdAfterDialogs.NEVER, ResourcesKt.stringRes(R.string.enum__display_kbd_after_dialogs__never, arrayOf(), composer, 0), ResourcesKt.stringRes(R.string.enum__display_kbd_after_dialogs__never__description, arrayOf(), composer, 0))
                entries.entry(DisplayKbdAfterDialogs.REMEMBER, ResourcesKt.stringRes(R.string.enum__display_kbd_after_dialogs__remember, arrayOf(), composer, 0), ResourcesKt.stringRes(R.string.enum__display_kbd_after_dialogs__remember__description, arrayOf(), composer, 0))
                return Unit
            }
            3 -> {
                // Draws the help block that lists the colour string syntaxes a user may type.
                val composer = p2 as Composer
                val modifier = Modifier.padding(bottom = 16.dp)
                // emits a Column node
                val policy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val composerImpl = composer as ComposerImpl
                val compoundKeyHash = composerImpl.compoundKeyHash
                val localMap = composerImpl.currentCompositionLocalScope()
                val materializedModifier = Actual_jvmKt.materializeModifier(composer, modifier)
                val constructor = ComposeUiNode.Constructor
                // When the composer is inserting, a new layout node is created; on recomposition
                // the existing node at this position is reused instead.
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                // Measure policy, composition locals, key hash and modifier are applied to the
                // node. The key hash is written only on first insert or when the remembered hash
                // differs from the current one.
                AnchoredGroupPath.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
                    `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(compoundKeyHash, composerImpl, compoundKeyHash, setKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, materializedModifier, ComposeUiNode.SetModifier)
                TextKt.Text__4IGK_g_2("Supported color string syntaxes:", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                val body2 = (composerImpl.consume(TypographyKt.LocalTypography) as Typography).body2
                // Monospace type keeps the syntax patterns aligned. Hex components range over
                // 00h..FFh, rgb channels over 0..255, and rgba alpha over 0.0..1.0.
                TextKt.Text__4IGK_g_2("#RRGGBBAA\n -> all in 00h..FFh\n#RRGGBB\n -> all in 00h..FFh\nrgba(r,g,b,a)\n -> r,g,b in 0..255\n -> a in 0.0..1.0\nrgb(r,g,b)\n -> r,g,b in 0..255", null, 0L, 0L, null, null, FontFamily.Monospace, 0L, null, null, 0L, 0, false, 0, 0, null, body2, composer, 0, 0, 65470)
                // end(true) closes the node group opened by startReusableNode.
                composerImpl.end(true)
                return Unit
            }
            4 -> {
                // Shows a padded hint in the theme's error colour when a property being added
                // already exists.
                val composer = p2 as Composer
                val modifier = Modifier.padding(bottom = 16.dp)
                val text = ResourcesKt.stringRes(R.string.settings__theme_editor__property_already_exists, arrayOf(), composer, 0)
                val colors = (composer as ComposerImpl).consume(ColorsKt.LocalColors) as Colors
                // The error colour comes from the current Material Colors read through
                // LocalColors, so it follows the active theme.
                TextKt.Text__4IGK_g_2(text, modifier, colors.getError_0d7_KjU(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 131064)
                return Unit
            }
            5 -> {
                // Same layout as branch 4, but with the text that warns a rule already exists.
                val composer = p2 as Composer
                val modifier = Modifier.padding(bottom = 16.dp)
                val text = ResourcesKt.stringRes(R.string.settings__theme_editor__rule_already_exists, arrayOf(), composer, 0)
                val colors = (composer as ComposerImpl).consume(ColorsKt.LocalColors) as Colors
                TextKt.Text__4IGK_g_2(text, modifier, colors.getError_0d7_KjU(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 131064)
                return Unit
            }
            6 -> {
                // Builds the key-code help column: two help texts followed by two hyperlinks to
                // the character and internal key-code references.
                val composer = p2 as Composer
                val modifier = Modifier.padding(bottom = 16.dp)
                // emits a Column node
                val policy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val composerImpl = composer as ComposerImpl
                val compoundKeyHash = composerImpl.compoundKeyHash
                val localMap = composerImpl.currentCompositionLocalScope()
                val materializedModifier = Actual_jvmKt.materializeModifier(composer, modifier)
                val constructor = ComposeUiNode.Constructor
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                AnchoredGroupPath.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
                    `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(compoundKeyHash, composerImpl, compoundKeyHash, setKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, materializedModifier, ComposeUiNode.SetModifier)
                TextKt.Text__4IGK_g_2(ResourcesKt.stringRes(R.string.settings__theme_editor__code_recording_help_text, arrayOf(), composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                TextKt.Text__4IGK_g_2(ResourcesKt.stringRes(R.string.settings__theme_editor__code_help_text, arrayOf(), composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                // The link texts are fixed strings, while the targets come from string resources,
                // so the URLs can change without touching this code.
                DividerKt.FlorisHyperlinkText_yrwZFoE("Characters (unicode-table.com)", ResourcesKt.stringRes(R.string.florisboard__character_key_codes_url, arrayOf(), composer, 0), null, false, 0L, composer, 6)
                DividerKt.FlorisHyperlinkText_yrwZFoE("Internal (github.com)", ResourcesKt.stringRes(R.string.florisboard__internal_key_codes_url, arrayOf(), composer, 0), null, false, 0L, composer, 6)
                composerImpl.end(true)
                return Unit
            }
            7 -> {
                // Configures and fills the choose-base-theme screen through the screen scope
                // passed as p1.
                val screenScope = p1 as FlorisScreenScopeImpl
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                var dirty = changed
                // When the caller has not reported whether the scope changed, this check works it
                // out. Bit 3 selects an instance comparison over an equality comparison. The
                // result records 0b0100 for changed or 0b0010 for unchanged in the scope's flag
                // bits.
                if ((changed and 0b0110) == 0) {
                    dirty = dirty or if (((changed and 0b1000) == 0 && composer.changed(screenScope)) || ((changed and 0b1000) != 0 && composer.changedInstance(screenScope))) {
                        0b0100
                    } else {
                        0b0010
                    }
                }
                // The body is skipped only when the scope is known to be unchanged and the
                // composer is skipping. For example, dirty 0b10010 with skipping true reaches
                // skipToGroupEnd, while 0b10100 always runs the body.
                if (dirty and 0b10011 != 0b10010 || !composer.skipping) {
                    // The title, preview field and scrolling flags are set on every run of the
                    // body, before the content lambda is installed.
                    screenScope.title = ResourcesKt.stringRes(R.string.choose_base_theme, arrayOf(), composer, 0)
                    screenScope.previewFieldVisible = true
                    screenScope.scrollable = true
                    val composerImpl = composer as ComposerImpl
                    val context = composerImpl.consume(AndroidCompositionLocals_androidKt.LocalContext) as Context
                    AppKt.adsManager(context)
                    val navController = composerImpl.consume(MainActivityKt.LocalNavController) as NavHostController
                    // remembered coroutine scope of the screen
                    var scopeValue = composerImpl.rememberedValue()
                    // Composer.Empty marks a slot not yet filled, so the coroutine scope is
                    // created only on the first composition and is read back from the slot
                    // afterwards.
                    if (scopeValue === Composer.Empty) {
                        scopeValue = AnchoredGroupPath.createCompositionCoroutineScope(composerImpl)
                        composerImpl.updateRememberedValue(scopeValue)
                    }
                    val themeManager = AppKt.themeManager(context)
                    // forces the theme manager to be created
                    themeManager.value
                    // The content lambda is remembered under its own key and receives the context,
                    // navigation controller and lazy theme manager it needs to build the chooser.
                    screenScope.content = Utils_jvmKt.rememberComposableLambda(
                        -157167694,
                        `ComposableSingletons$EditThemeChooseBaseKt$lambda$_1751288037$1$1`(0, context, navController, themeManager),
                        composerImpl,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            8 -> {
                // Draws the save-button label: a row, vertically centred, holding the save text in
                // the button style recoloured white.
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // For these lambdas that take no scope, only the low bit and bit 4 are checked.
                // The body runs unless bit 0 is clear, bit 4 is set and the composer is skipping.
                if (changed and 0b010001 != 0b010000 || !composer.skipping) {
                    // emits a Row node
                    val policy = RowKt.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
                    val composerImpl = composer as ComposerImpl
                    val compoundKeyHash = composerImpl.compoundKeyHash
                    val localMap = composerImpl.currentCompositionLocalScope()
                    // The plain Modifier gives the row no size or padding of its own.
                    val materializedModifier = Actual_jvmKt.materializeModifier(composer, Modifier)
                    val constructor = ComposeUiNode.Constructor
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
                        `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(compoundKeyHash, composerImpl, compoundKeyHash, setKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, materializedModifier, ComposeUiNode.SetModifier)
                    val saveText = L.stringResource(composer, R.string.action__save)
                    // The button typography is copied with white text, and every other style field
                    // is kept.
                    val style = (composerImpl.consume(TypographyKt.LocalTypography) as Typography).button.copy(color = Color.White)
                    TextKt.Text__4IGK_g_2(saveText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65534)
                    composerImpl.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            9 -> {
                // Emits a 72 dp vertical spacer, for example to keep list content clear of an
                // overlapping bottom element.
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if (changed and 0b010001 != 0b010000 || !composer.skipping) {
                    OffsetKt.Spacer(composer, Modifier.height(72.dp))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            10 -> {
                // The prefs scope's type argument cannot be checked at runtime, so this cast is
                // unchecked and trusts the caller to pass AppPrefs.
                @Suppress("UNCHECKED_CAST")
                val preferenceScope = p1 as PreferenceUiScope<AppPrefs>
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                var dirty = changed
                // Change detection works as in branch 7, but only by equality: 4 marks the scope
                // as changed and 2 as unchanged.
                if (changed and 0b0110 == 0) {
                    dirty = dirty or if (composer.changed(preferenceScope)) 4 else 2
                }
                if (dirty and 0b10011 != 0b10010 || !composer.skipping) {
                    val prefs = preferenceScope.prefs
                    val composerImpl = composer as ComposerImpl
                    // The scope's change bits are passed on to each ListPreference, so that
                    // preference can skip its own work when the scope is unchanged.
                    val scopeChanged = dirty and 0b1110

                    // The editor-level preference comes first. Its entry list is built inside its
                    // own replace group, so the entries keep a stable slot position.
                    val levelPref = prefs.theme.editorLevel as CustomPreferenceData
                    val levelTitle = ResourcesKt.stringRes(R.string.settings__theme_editor__fine_tune__level, arrayOf(), composer, 0)
                    composerImpl.startReplaceGroup(2142521354)
                    val levelEntries = ImageSource.Metadata.listPrefEntries(`ComposableSingletons$SnyggLevelKt`.`_lambda$_7790319`, composerImpl)
                    composerImpl.end(false)
                    ImageSource.Metadata.ListPreference(preferenceScope, levelPref, null, null, null, false, levelTitle, null, null, null, null, levelEntries, composer, scopeChanged, 0, 990)

                    val theme = prefs.theme
                    // The display-colors-as choice reuses the entries from the DisplayColorsAs
                    // singleton lambda, the same kind of list that branch 1 fills.
                    val displayColorsPref = theme.editorDisplayColorsAs as CustomPreferenceData
                    val displayColorsTitle = ResourcesKt.stringRes(R.string.settings__theme_editor__fine_tune__display_colors_as, arrayOf(), composer, 0)
                    composerImpl.startReplaceGroup(1677252536)
                    val displayColorsEntries = ImageSource.Metadata.listPrefEntries(`ComposableSingletons$DisplayColorsAsKt`.`_lambda$_1850478639`, composerImpl)
                    composerImpl.end(false)
                    ImageSource.Metadata.ListPreference(preferenceScope, displayColorsPref, null, null, null, false, displayColorsTitle, null, null, null, null, displayColorsEntries, composer, scopeChanged, 0, 990)

                    // The keyboard-after-dialogs choice is last. Its entries come from a singleton
                    // lambda of the same three-value kind that branch 2 fills.
                    val displayKbdPref = theme.editorDisplayKbdAfterDialogs as CustomPreferenceData
                    val displayKbdTitle = ResourcesKt.stringRes(R.string.settings__theme_editor__fine_tune__display_kbd_after_dialogs, arrayOf(), composer, 0)
                    composerImpl.startReplaceGroup(1109528075)
                    val displayKbdEntries = ImageSource.Metadata.listPrefEntries(`ComposableSingletons$DisplayKbdAfterDialogKt`.`lambda$1440130706`, composerImpl)
                    composerImpl.end(false)
                    ImageSource.Metadata.ListPreference(preferenceScope, displayKbdPref, null, null, null, false, displayKbdTitle, null, null, null, null, displayKbdEntries, composer, scopeChanged, 0, 990)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            11 -> {
                // Same 72 dp spacer as branch 9, kept as a separate instance.
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if (changed and 0b010001 != 0b010000 || !composer.skipping) {
                    OffsetKt.Spacer(composer, Modifier.height(72.dp))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            12 -> {
                // Section title for popular themes, with 4 dp of top padding.
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if (changed and 0b010001 != 0b010000 || !composer.skipping) {
                    ThemeScreenKt.ThemeTitle(6, 0, composer, Modifier.padding(top = 4.dp), L.stringResource(composer, R.string.popular))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            13 -> {
                // Section title for colours. It passes a null modifier and flag values different
                // from those in branches 12 and 16.
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if (changed and 0b010001 != 0b010000 || !composer.skipping) {
                    ThemeScreenKt.ThemeTitle(0, 1, composer, null, L.stringResource(composer, R.string.colours))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            14 -> {
                // A taller 100 dp spacer for the end of a scrolling list.
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if (changed and 0b010001 != 0b010000 || !composer.skipping) {
                    OffsetKt.Spacer(composer, Modifier.height(100.dp))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            15 -> {
                // Draws the reset label in the Material 3 small-label style at medium weight and
                // the app's primary colour.
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if (changed and 0b010001 != 0b010000 || !composer.skipping) {
                    val resetText = L.stringResource(composer, R.string.reset)
                    // This branch reads the Material 3 typography, while branches 3 and 8 read the
                    // older Material Typography. The two locals are separate and can hold
                    // different styles.
                    val typography = (composer as ComposerImpl).consume(androidx.compose.material3.TypographyKt.LocalTypography) as androidx.compose.material3.Typography
                    val style = typography.labelSmall.copy(fontWeight = FontWeight.Medium)
                    androidx.compose.material3.TextKt.Text__4IGK_g(resetText, null, ColorKt.PRIMARY_COLOR, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 384, 0, 65530)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Reached by classId 16 and by any other value not listed above; it draws the
                // my-themes section title with 4 dp of top padding.
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if (changed and 0b010001 != 0b010000 || !composer.skipping) {
                    ThemeScreenKt.ThemeTitle(6, 0, composer, Modifier.padding(top = 4.dp), L.stringResource(composer, R.string.my_themes))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
