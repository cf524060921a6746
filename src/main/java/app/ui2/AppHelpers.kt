/*
 * Gathers static helpers used across the app: string templating, locale-aware casing, RSA key
 * parsing and signature checks, trace control, run filling, counting and label building for the
 * theme editor in Compose. The companion also holds shared mutable state: a cached reflective
 * handle and tag for tracing on older Android releases, a trace depth counter and three icon
 * slots. The label helpers run during composition with the caller's Composer, and every branch
 * opens and closes its own replace group so the slot table stays balanced. Subclasses supply
 * encode, which gives one boolean per bar, and t scales those bars into a ZXing BitMatrix at least
 * 200 pixels wide.
 */
package app.ui2

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.lib.compose.LocalResourcesContext
import com.syrono.ai.keyboard.lib.snygg.SnyggLevel
import com.syrono.ai.keyboard.app.home.theme.DisplayColorsAs
import com.syrono.ai.keyboard.lib.snygg.value.SnyggDefinedVarValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggSolidColorValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggValue
import kotlin.math.roundToInt
import android.content.res.Configuration
import android.os.Build
import android.os.Trace
import android.util.Base64
import android.util.Log
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.URL
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.EnumMap
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Shared helpers. Instances implement t by drawing the output of encode as bars.
 */
abstract class AppHelpers {

    companion object {
        /**
         * Depth counter that decrementTraceDepth lowers but never takes below zero.
         */
        @JvmField
        var traceDepth: Int = 0

        @JvmField
        var firstIcon: ImageVector? = null

        @JvmField
        var secondIcon: ImageVector? = null

        @JvmField
        var paletteIcon: ImageVector? = null

        /**
         * Value of Trace.TRACE_TAG_APP, read by reflection the first time isTraceEnabled runs on
         * releases before API 29. It is passed to the cached isTagEnabled method.
         */
        @JvmField
        var traceTagApp: Long = 0L

        /**
         * Reflective handle to Trace.isTagEnabled, cached after the first lookup. It is set after
         * traceTagApp has been filled, so a non-null handle means the tag is ready.
         */
        @JvmField
        var isTagEnabledMethod: Method? = null

        /**
         * Replaces every "{name}" in the builder with value's string, searching from the end each time.
         * A null value is written as "null". A blank name changes nothing.
         */
        @JvmStatic
        fun replacePlaceholder(
            builder: StringBuilder,
            value: Any?,
            name: String,
        ) {
            // The name check comes first, so a blank name never turns into a search for "{}" or "{
            // }".
            if (!name.isBlank()) {
                val placeholder = "{$name}"
                // Each pass searches again from the end of the current text. For example, "a {x}
                // {x}" with name "x" and value 5 becomes "a {x} 5" and then "a 5 5".
                var start = builder.lastIndexOf(placeholder)
                while (start >= 0) {
                    // The replacement may differ in length from the placeholder, so the next
                    // lastIndexOf runs on the updated builder rather than on an old offset.
                    builder.replace(start, start + placeholder.length, value.toString())
                    start = builder.lastIndexOf(placeholder)
                }
            }
        }

        /**
         * Removes newlines and the PEM header and footer, Base64-decodes what is left and reads it
         * as an X.509 SubjectPublicKeyInfo RSA key. Text that is not valid Base64 makes the
         * decoder throw before the key factory runs.
         */
        @JvmStatic
        @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
        fun parsePublicKey(pem: String): PublicKey {
            val bytes = Base64.decode(
                pem.replace("\n", "").replace("-----BEGIN PUBLIC KEY-----", "")
                    .replace("-----END PUBLIC KEY-----", ""),
                Base64.DEFAULT
            )
            val spec = X509EncodedKeySpec(bytes)
            return KeyFactory.getInstance("RSA").generatePublic(spec)
        }

        /**
         * Upper-cases one character for display. Greek uses the titlecase form of the character.
         * For Armenian, one ligature becomes a two-letter string. Any other language uses the
         * locale-aware uppercase, which may also return more than one character.
         */
        @JvmStatic
        fun capitalizeChar(c: Char, locale: Locale): String {
            return when {
                locale.language == "el" -> c.titlecaseChar().toString()
                locale.language == "hy" && c == '\u0587' -> "\u0535\u057e"
                else -> c.uppercase(locale)
            }
        }

        /**
         * On API 29 and later, Trace.isEnabled() answers directly. Older releases call the hidden
         * Trace.isTagEnabled through reflection.
         */
        @JvmStatic
        fun isTraceEnabled(): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return Trace.isEnabled()
            }
            // The lookup happens only once. Later calls reuse the cached Method and tag and only
            // invoke it.
            try {
                var method = isTagEnabledMethod
                if (method == null) {
                    traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    method = Trace::class.java.getMethod("isTagEnabled", Long::class.javaPrimitiveType)
                    isTagEnabledMethod = method
                }
                return method!!.invoke(null, traceTagApp) as Boolean
            } catch (e: Exception) {
                // A failure inside isTagEnabled itself is passed on to the caller: a
                // RuntimeException cause is rethrown as is, and any other cause is wrapped. Only
                // failures of the reflective lookup are logged and reported as false.
                if (e is InvocationTargetException) {
                    val cause: Throwable? = e.cause
                    if (cause is RuntimeException) {
                        throw cause
                    }
                    throw RuntimeException(cause)
                }
                Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
                return false
            }
        }

        @JvmStatic
        fun isLandscape(configuration: Configuration): Boolean {
            // Only ORIENTATION_LANDSCAPE counts, so an undefined orientation makes both this check
            // and isPortrait return false.
            return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        }

        @JvmStatic
        fun isPortrait(configuration: Configuration): Boolean {
            return configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        }

        @JvmStatic
        fun formatMessage(template: String?, vararg objectArray: Any?): String {
            // Formats leniently: a null template becomes "null", and each argument is turned into
            // text before any placeholder is filled.
            val templateText = template.toString()
            @Suppress("UNCHECKED_CAST")
            val given = objectArray as Array<Any?>?
            val args: Array<Any?>
            // A null argument array is shown as a single argument with the text "(Object[])null",
            // not as an error.
            if (given == null) {
                args = arrayOf<Any?>("(Object[])null")
            } else {
                args = given
                for (i in args.indices) {
                    val arg = args[i]
                    // The text for each argument is written back into the same array it came from.
                    // A toString that throws becomes a marker holding the class name, the identity
                    // hash and the exception class, and the warning is logged.
                    args[i] = if (arg == null) {
                        "null"
                    } else {
                        try {
                            arg.toString()
                        } catch (e: Exception) {
                            // Default toString() behavior - see Object.toString()
                            val objectToString =
                                arg.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(arg))
                            Logger.getLogger("com.google.common.base.Strings")
                                .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                            "<" + objectToString + " threw " + e.javaClass.name + ">"
                        }
                    }
                }
            }
            // The size estimate allows about 16 characters for each argument. It only sets the
            // starting capacity of the builder.
            val builder = StringBuilder(templateText.length + 16 * args.size)
            var templateStart = 0
            var i = 0
            // Only "%s" is recognised. Each argument fills the next placeholder from left to
            // right, and the loop stops early when no placeholder is left.
            while (i < args.size) {
                val placeholderStart = templateText.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(templateText, templateStart, placeholderStart)
                builder.append(args[i++])
                templateStart = placeholderStart + 2
            }
            // The rest of the template, including any unused "%s", is copied as it stands.
            builder.append(templateText, templateStart, templateText.length)

            // if we run out of placeholders, append the extra args in square braces
            if (i < args.size) {
                // For example, template "a %s b" with arguments 1 and 2 gives "a 1 b [2]".
                builder.append(" [")
                builder.append(args[i++])
                while (i < args.size) {
                    builder.append(", ")
                    builder.append(args[i++])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        @JvmStatic
        fun safeSubstring(start: Int, end: Int, string: String): String {
            // Any start or end outside the string, or a start after the end, gives an empty string
            // instead of an exception.
            return try {
                string.substring(start, end)
            } catch (ignored: IndexOutOfBoundsException) {
                ""
            }
        }

        /** The string [id] with [args], read through the composer's resources context (what stringResource reads). */
        @OptIn(InternalComposeApi::class)
        private fun resString(composer: Composer, id: Int, vararg args: Any?): String {
            // Prefers the resources context provided to the composition and falls back to the
            // plain LocalContext when that local is null.
            val context: Context = composer.consume(LocalResourcesContext) ?: composer.consume(LocalContext)
            return context.getString(id, *args)
        }

        @JvmStatic
        fun sliderLabel(prefix: String?, value: String?, composer: Composer): String? {
            // A null or empty prefix returns value unchanged, which may be null. The empty group
            // in that branch keeps group keys matching between the two branches.
            if (prefix != null && prefix.length != 0) {
                composer.startReplaceGroup(1712386628)
                val label = resString(composer, R.string.pref_slider_label_value, prefix, value)
                composer.endReplaceGroup()
                return label
            }
            composer.startReplaceGroup(1712386210)
            composer.endReplaceGroup()
            return value
        }

        @JvmStatic
        fun elementLabel(element: String, level: SnyggLevel, composer: Composer): String? {
            val impl = composer
            // The outer group wraps the whole lookup. The inner group's key depends on whether a
            // string resource was found, so resString is called only inside its own group.
            impl.startReplaceGroup(-1798883145)
            var label: String? = null
            // At DEVELOPER level no label is ever given, and the caller gets null. An element name
            // not listed here also gives null.
            val resId: Int? = when (level) {
                SnyggLevel.DEVELOPER -> null
                else -> when (element) {
                    "emoji-key-popup" -> R.string.snygg__rule_element__emoji_key_popup
                    "glide-trail" -> R.string.snygg__rule_element__glide_trail
                    "smartbar-shared-actions-row" -> R.string.snygg__rule_element__smartbar_shared_actions_row
                    "extracted-landscape-input-field" -> R.string.snygg__rule_element__extracted_landscape_input_field
                    "extracted-landscape-input-action" -> R.string.snygg__rule_element__extracted_landscape_input_action
                    "clipboard-item" -> R.string.snygg__rule_element__clipboard_item
                    "smartbar-action-key" -> R.string.snygg__rule_element__smartbar_action_key
                    "extracted-landscape-input-layout" -> R.string.snygg__rule_element__extracted_landscape_input_layout
                    "smartbar-extended-actions-toggle" -> R.string.snygg__rule_element__smartbar_extended_actions_toggle
                    "clipboard-item-popup" -> R.string.snygg__rule_element__clipboard_item_popup
                    "clipboard-header" -> R.string.snygg__rule_element__clipboard_header
                    "smartbar-actions-editor-header" -> R.string.snygg__rule_element__smartbar_actions_editor_header
                    "one-handed-panel" -> R.string.snygg__rule_element__one_handed_panel
                    "smartbar" -> R.string.snygg__rule_element__smartbar
                    "smartbar-extended-actions-row" -> R.string.snygg__rule_element__smartbar_extended_actions_row
                    "smartbar-actions-overflow-customize-button" ->
                        R.string.snygg__rule_element__smartbar_actions_overflow_customize_button
                    "smartbar-shared-actions-toggle" -> R.string.snygg__rule_element__smartbar_shared_actions_toggle
                    "key" -> R.string.snygg__rule_element__key
                    "smartbar-candidate-clip" -> R.string.snygg__rule_element__smartbar_candidate_clip
                    "smartbar-candidate-word" -> R.string.snygg__rule_element__smartbar_candidate_word
                    "key-hint" -> R.string.snygg__rule_element__key_hint
                    "smartbar-candidates-row" -> R.string.snygg__rule_element__smartbar_candidates_row
                    "keyboard" -> R.string.snygg__rule_element__keyboard
                    "smartbar-action-tile" -> R.string.snygg__rule_element__smartbar_action_tile
                    "incognito-mode-indicator" -> R.string.snygg__rule_element__incognito_mode_indicator
                    "key-popup" -> R.string.snygg__rule_element__key_popup
                    "system-nav-bar" -> R.string.snygg__rule_element__system_nav_bar
                    "smartbar-actions-overflow" -> R.string.snygg__rule_element__smartbar_actions_overflow
                    "smartbar-candidate-spacer" -> R.string.snygg__rule_element__smartbar_candidate_spacer
                    "defines" -> R.string.common_colors_2
                    "emoji-key" -> R.string.snygg__rule_element__emoji_key
                    "emoji-tab" -> R.string.snygg__rule_element__emoji_key_tab
                    "smart-action-button" -> R.string.snygg__rule_element__smart_action_button
                    "smartbar-actions-editor" -> R.string.snygg__rule_element__smartbar_actions_editor
                    "smartbar-actions-editor-subheader" -> R.string.snygg__rule_element__smartbar_actions_editor_subheader
                    "smart-action" -> R.string.snygg__rule_element__smart_action
                    else -> null
                }
            }
            // Both branches open a group, so the endReplaceGroup calls below close the inner group
            // and then the outer group in the right order.
            if (resId != null) {
                impl.startReplaceGroup(-1141002315)
                label = resString(impl, resId)
            } else {
                impl.startReplaceGroup(-1140979778)
            }
            impl.endReplaceGroup()
            impl.endReplaceGroup()
            return label
        }

        @JvmStatic
        fun propertyNameLabel(propertyName: String, level: SnyggLevel, composer: Composer): String {
            val impl = composer
            // The label starts out as the raw property name, so unknown names and the DEVELOPER
            // level show the name itself.
            impl.startReplaceGroup(-1286669336)
            var label = propertyName
            val resId: Int? = when (level) {
                SnyggLevel.DEVELOPER -> null
                else -> when (propertyName) {
                    "font-style" -> R.string.snygg__property_name__font_style
                    "--shape" -> R.string.text_key_shape
                    "font-size" -> R.string.snygg__property_name__font_size
                    "background" -> R.string.snygg__property_name__background
                    "height" -> R.string.snygg__property_name__height
                    "--surface" -> R.string.key_background_2
                    "--on-surface" -> R.string.text_key_color_2
                    "font-family" -> R.string.snygg__property_name__font_family
                    "shape" -> R.string.snygg__property_name__shape
                    "width" -> R.string.snygg__property_name__width
                    "border-color" -> R.string.snygg__property_name__border_color
                    "border-style" -> R.string.snygg__property_name__border_style
                    "border-width" -> R.string.snygg__property_name__border_width
                    "shadow-elevation" -> R.string.snygg__property_name__shadow_elevation
                    "--on-background" -> R.string.text_suggestion_color_2
                    "font-variant" -> R.string.snygg__property_name__font_variant
                    "font-weight" -> R.string.snygg__property_name__font_weight
                    "--background" -> R.string.background__color_2
                    "--primary" -> R.string.actions_button_2
                    "foreground" -> R.string.snygg__property_name__foreground
                    else -> null
                }
            }
            // There are three cases with separate group keys: a listed property gets its resource
            // string, a blank name gets the dropdown placeholder string, and anything else keeps
            // the raw name.
            if (resId != null) {
                impl.startReplaceGroup(22764583)
                label = resString(impl, resId)
                impl.endReplaceGroup()
            } else if (propertyName.isBlank()) {
                impl.startReplaceGroup(22852313)
                label = resString(impl, R.string.general__select_dropdown_value_placeholder)
                impl.endReplaceGroup()
            } else {
                impl.startReplaceGroup(22964843)
                impl.endReplaceGroup()
            }
            impl.endReplaceGroup()
            return label
        }

        @JvmStatic
        fun propertyValueLabel(
            propertyValue: SnyggValue,
            level: SnyggLevel,
            displayColorsAs: DisplayColorsAs,
            composer: Composer,
            changed: Int,
        ): String {
            // Solid colours are formatted and cached in the composition and read again through
            // rememberedValue. Every other value is labelled in the branch below.
            if (propertyValue is SnyggSolidColorValue) {
                val impl = composer
                impl.startReplaceGroup(-943026684)
                // The text is rebuilt when the colour value changed, or when the display mode
                // changed. A mode change is known either from changed bits 0x180 equal to 256
                // or, when those bits leave it open, from the enum ordinal.
                val invalid = impl.changed(propertyValue.color.value.toLong()) or
                    ((((changed and 0x380) xor 0x180) > 256 && impl.changed(displayColorsAs.ordinal)) ||
                        (changed and 0x180) == 256)
                // Composer.Empty means nothing has been remembered yet, so the first composition
                // always builds the text.
                var text = impl.rememberedValue()
                if (invalid || text === Composer.Empty) {
                    val color = propertyValue.color
                    text = when (displayColorsAs) {
                        // For example, opaque pure red gives "#ff0000ff", wrapped in the Unicode
                        // left-to-right isolate and pop-isolate marks so it reads correctly in
                        // right-to-left text.
                        DisplayColorsAs.HEX8 -> {
                            val scale = 255f
                            val builder = StringBuilder("\u2066#")
                            // Channels are written in the order red, green, blue, alpha, two hex
                            // digits each. A channel of 1.0 becomes 255, written "ff".
                            builder.append((color.red * scale).roundToInt().toString(16).padStart(2, '0'))
                            builder.append((color.green * scale).roundToInt().toString(16).padStart(2, '0'))
                            builder.append((color.blue * scale).roundToInt().toString(16).padStart(2, '0'))
                            builder.append((color.alpha * scale).roundToInt().toString(16).padStart(2, '0'))
                            builder.append("\u2069").toString()
                        }

                        // Red, green and blue are scaled to integers from 0 to 255, while alpha
                        // stays a float. Opaque red therefore gives "rgba(255,0,0,1.0)" inside the
                        // same isolate marks.
                        DisplayColorsAs.RGBA -> {
                            val scale = 255f
                            "\u2066rgba(" + (color.red * scale).roundToInt() + "," +
                                (color.green * scale).roundToInt() + "," + (color.blue * scale).roundToInt() + "," +
                                color.alpha + ")\u2069"
                        }
                    }
                    // The new text is stored in the same slot so that later recompositions with
                    // unchanged inputs reuse it.
                    impl.updateRememberedValue(text)
                }
                // The cast holds because this slot only ever stores the String built above.
                val label = text as String
                impl.endReplaceGroup()
                return label
            }
            val impl = composer
            impl.startReplaceGroup(-941632893)
            var label: String? = null
            // Only a defined-variable value at a level other than DEVELOPER gets a readable label,
            // taken from propertyNameLabel on its key. Every case opens its own group to keep the
            // slot table aligned.
            when (level) {
                SnyggLevel.DEVELOPER -> {
                    impl.startReplaceGroup(-941597368)
                    impl.endReplaceGroup()
                }

                else -> {
                    impl.startReplaceGroup(-941567855)
                    if (propertyValue is SnyggDefinedVarValue) {
                        impl.startReplaceGroup(1770744164)
                        // propertyNameLabel opens and closes its own groups inside this one, and
                        // it falls back to the key itself when the key has no resource string.
                        label = propertyNameLabel(propertyValue.key, level, impl)
                        impl.endReplaceGroup()
                    } else {
                        impl.startReplaceGroup(-941435672)
                        impl.endReplaceGroup()
                    }
                    impl.endReplaceGroup()
                }
            }
            // Used at DEVELOPER level and for values with no label. When the encoding fails,
            // toString() is shown instead of the encoding.
            val result = label ?: run {
                val encoded = propertyValue.encoder().serialize(propertyValue)
                "\u2066" + (if (encoded.exceptionOrNull() != null) propertyValue.toString() else encoded.getOrThrow()) +
                    "\u2069"
            }
            // Closes the outer group opened for values that are not solid colours.
            impl.endReplaceGroup()
            return result
        }

        @JvmStatic
        fun verifySignature(key: PublicKey?, data: String, signature: String): Boolean {
            // Checks SHA256withRSA over the UTF-8 bytes of data, with the signature given as
            // URL-safe Base64. Any exception, for example a null key or malformed Base64, gives
            // false, the same as a signature that does not match.
            return try {
                val instance = Signature.getInstance("SHA256withRSA")
                instance.initVerify(key)
                instance.update(data.toByteArray(Charsets.UTF_8))
                instance.verify(Base64.decode(signature, Base64.URL_SAFE))
            } catch (e: Exception) {
                false
            }
        }

        @JvmStatic
        fun packFloats(a: Float, b: Float): Long {
            // The raw bits of a go into the high 32 bits and those of b into the low 32 bits. The
            // mask stops a negative b from sign-extending over a's half.
            return (java.lang.Float.floatToRawIntBits(a).toLong() shl 32) or
                    (java.lang.Float.floatToRawIntBits(b).toLong() and 0xffffffffL)
        }

        /**
         * Weights the channels with the Rec. 601 luma coefficients. Strictly above 0.6 gives
         * black, otherwise white.
         */
        @JvmStatic
        fun contrastingColor(color: Long): Long {
            // White gives 1.0, so black. Pure red gives 0.299, so white.
            val rgb = Color(color.toULong())
            // The color argument is read as the packed value of a Compose Color. The weighted sum
            // stays between 0 and 1 because each channel does.
            val whiteContrastRatio = 0.299f * rgb.red + 0.587f * rgb.green + 0.114f * rgb.blue
            return if (whiteContrastRatio > 0.6f) {
                Color.Black.value.toLong()
            } else {
                Color.White.value.toLong()
            }
        }

        /**
         * Any character with a code of 128 or more counts, letter or not. For example, "€" gives
         * true while "123" and "" give false.
         */
        @JvmStatic
        fun containsLetters(text: String): Boolean {
            for (char in text) {
                if (char.code >= 128 || char.isLetter()) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun toUpperCaseLocale(string: String, locale: Locale): String {
            // For Armenian, one character is replaced by a two-character sequence before
            // upper-casing. Other languages go straight to the locale-aware uppercase.
            val input = if (locale.language == "hy") {
                string.replace("\u0587", "\u0535\u054e")
            } else {
                string
            }
            return input.uppercase(locale)
        }

        @JvmStatic
        fun beginTraceSection(sectionName: String) {
            // Section names are limited to 127 characters.
            Trace.beginSection(if (sectionName.length > 127) sectionName.substring(0, 127) else sectionName)
        }

        @JvmStatic
        fun decrementTraceDepth() {
            // The guard keeps the counter at zero or above even when decrements outnumber
            // increments.
            if (traceDepth > 0) {
                traceDepth--
            }
        }

        /**
         * Writes runs of alternating booleans into v starting at offset and returns the total
         * length written. For example, c = [2, 3] with value true fills v[0..1] with true and
         * v[2..4] with false, and returns 5. v must have room for offset plus the sum of c.
         */
        @JvmStatic
        fun fillRuns(
            v: BooleanArray, offset: Int, c: IntArray, value: Boolean
        ): Int {
            var offset = offset
            var value = value
            var total = 0
            for (i in c) {
                for (j in 0 until i) {
                    v[offset++] = value
                }
                total += i
                value = !value
            }
            return total
        }

        @JvmStatic
        fun matchesParenthesized(current: String, s: String?): Boolean {
            // Exact equal always true
            if (current == s) return true

            // If string is empty, never true
            if (current.isEmpty()) return false

            // Every character must belong to one parenthesized group starting at the first character
            var depth = 0
            // The depth check makes text such as "(a)(b)" fail, because its first group closes at
            // index 2, before the last character.
            for (i in 0..current.length - 1) {
                val matchChar = current[i]

                if (i == 0) {
                    if (matchChar != '(') return false
                }

                if (matchChar == '(') {
                    depth++
                } else if (matchChar == ')') {
                    depth--
                    if (depth == 0) {
                        // The first group must close at the last character
                        if (i != current.length - 1) return false
                    }
                }
            }
            // Unbalanced text such as "((a)" ends with a depth other than zero and is rejected
            // here.
            if (depth != 0) return false

            // Compare the trimmed text inside the outer parentheses
            val slice = current.substring(1, current.length - 1)
            // For example, current "( abc )" matches s "abc". A null s never gets this far with a
            // match, because the trimmed slice is never null.
            return slice.trim() == s
        }

        @JvmStatic
        fun groupingCount(grouping: Grouping<Any?, Any?>): Map<Any?, Any?> {
            // A LinkedHashMap keeps keys in the order they first appear. For example, keys a, b, a
            // give {a=2, b=1}.
            val map = LinkedHashMap<Any?, Any?>()
            val iterator = grouping.sourceIterator()
            while (iterator.hasNext()) {
                val key = grouping.keyOf(iterator.next())
                var acc = map[key]
                // The containsKey check tells a missing key apart from one stored with null. Here
                // every stored value is an IntRef counter, so a null result means the key is new.
                if (acc == null && !map.containsKey(key)) {
                    acc = kotlin.jvm.internal.Ref.IntRef()
                }
                val counter = acc as kotlin.jvm.internal.Ref.IntRef
                counter.element++
                map[key] = counter
            }
            // Each mutable counter is replaced by its final Int in place, so the same map is
            // returned with plain counts.
            for (entry in map.entries) {
                entry.setValue((entry.value as kotlin.jvm.internal.Ref.IntRef).element)
            }
            return map
        }

        @JvmStatic
        fun applyArgs(
            event: String,
            args: List<Pair<*, *>>
        ): String {
            // An empty list returns event as it is, without copying it into a builder.
            if (args.isEmpty()) return event
            val builder = StringBuilder(event)
            // Each pair fills both "{index}" and "{name}". For example, "{0} by {user}" with the
            // single pair ("user", "x") becomes "x by x". The first value of each pair must be a
            // String, or the cast throws.
            args.forEachIndexed { index, argument ->
                val name = argument.first as String
                replacePlaceholder(builder, argument.second, index.toString())
                replacePlaceholder(builder, argument.second, name)
            }
            return builder.toString()
        }

        /**
         * Same as applyArgs, for callers that pass the pairs as separate arguments.
         */
        @JvmStatic
        fun applyArgsVarargs(
            event: String,
            vararg args: Pair<*, *>,
        ): String = applyArgs(event, args.asList())

        // Replaces each innermost "{key}" with the resolver's value; keys it returns null for stay as they are.
        @JvmStatic
        fun formatWithResolver(format: String, resolver: (String) -> Any?): String {
            val sb = java.lang.StringBuilder(format)
            var lastOpenBrace = sb.indexOf('{')
            while (lastOpenBrace >= 0) {
                // Both searches start just after the current open brace. An open brace found
                // before the close brace means the key is nested, so the inner brace is used
                // instead.
                val nextOpenBrace = sb.indexOf('{', lastOpenBrace + 1)
                val nextCloseBrace = sb.indexOf('}', lastOpenBrace + 1)

                // Text after an open brace that has no closing brace is left unchanged.
                if (nextCloseBrace < 0) {
                    // No matching closing brace, break the loop
                    break
                }

                // Use the open brace closest to the close brace
                if (nextOpenBrace >= 0 && nextOpenBrace < nextCloseBrace) {
                    lastOpenBrace = nextOpenBrace
                }
                // For example, "Hi {name}" with a resolver giving "Bo" for "name" takes the key
                // from just after the brace up to the close brace and gives "Hi Bo".
                val searchFrom = lastOpenBrace + 1

                // Extract the key and resolve it
                val key = sb.substring(searchFrom, nextCloseBrace)
                // The resolved value goes through toString(). A null result leaves "{key}" in
                // place, braces included.
                val value = resolver.invoke(key)?.toString()
                if (value != null) {
                    sb.replace(lastOpenBrace, nextCloseBrace + 1, value)
                }

                // Find the next open brace
                lastOpenBrace = sb.indexOf('{', searchFrom)
            }

            return sb.toString()
        }
    }

    /**
     * Defaults to 10 but can be override in encode hints
     */
    open val defaultMargin: Int
        get() = 10

    /**
     * Builds the bars from data and scales them into a BitMatrix, reading the margin from the
     * hints. Empty data is rejected at once with an IllegalArgumentException.
     */
    fun t(data: String, format: Int, hints: EnumMap<*, *>): BitMatrix {
        require(data.isNotEmpty()) { "Found empty contents" }

        val defaultMargin = defaultMargin
        val marginKey = EncodeHintType.MARGIN
        // The MARGIN hint is read through its text, so either an Integer or a numeric String
        // works. Any other text throws NumberFormatException.
        val margin = if (hints.containsKey(marginKey)) {
            hints[marginKey]!!.toString().toInt()
        } else {
            defaultMargin
        }
        val bars = encode(data)
        // The margin is counted in whole bar widths. The matrix is at least 200 pixels wide and
        // always 200 pixels high.
        val fullWidth = margin + bars.size
        val width = Math.max(200, fullWidth)
        val height = Math.max(1, 200)

        // Integer division gives the width of one bar. For example, 95 bars with margin 10 give
        // fullWidth 105, width 200, size 1 and start (200 - 95) / 2 = 52, so the bars sit in the
        // middle.
        val size = width / fullWidth
        var start = (width - bars.size * size) / 2
        val matrix = BitMatrix(width, height)
        // Each true bar fills a column of size pixels down the full height. A false bar only moves
        // start forward, leaving a light gap.
        for (bar in bars) {
            if (bar) {
                matrix.setRegion(start, 0, size, height)
            }
            start += size
        }
        return matrix
    }

    /**
     * Gives one entry per bar, where true marks a bar that t fills in. Its length sets the width
     * of the matrix built by t.
     */
    abstract fun encode(data: String): BooleanArray

}
