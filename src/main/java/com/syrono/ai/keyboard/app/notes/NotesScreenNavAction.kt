/*
 * Runs one navigation step on the given NavHostController, chosen by classId when invoked, for
 * screens across the app. The step is one of opening note creation, extension editing or import,
 * AI and keyboard settings, login, referral, video or support routes, or popping the back stack.
 * Several branches also log an analytics event, some through Analytics.track with no properties
 * and some through AnalyticsFacade.trackEvent with a property map.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.navigation.NavHostController
import app.analytics2.AnalyticsFacade
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.ext.ExtensionImportScreenType
import com.syrono.ai.keyboard.lib.kotlin.curlyFormat

// Shared navigation handler; classId selects which action runs.
class NotesScreenNavAction(
    private val controller: NavHostController,
    private val classId: Int,
) : () -> Unit {
    override fun invoke(): Unit {
        when (classId) {
            0 -> {
                // Navigation is requested before the event is tracked here, whereas most settings
                // branches below track first.
                controller.navigate("notes/create");
                Analytics.track("clicked_create_note", null);
            }
            1 -> {
                // Classes 1, 4, 5, 6, 10 and 13 through 16 only pop the back stack, returning to
                // the previous destination.
                controller.popBackStack();
            }
            2 -> {
                // Passes the text "null" as the id and the theme serial type as the create query
                // value; the id is a string, not a Kotlin null.
                controller.navigate(
                    "ext/edit/{id}?create={serial_type}".curlyFormat("id" to "null", "serial_type" to "ime.extension.theme"),
                );
            }
            3 -> {
                // The uuid is likewise the literal string "null", with the import type taken from
                // EXT_THEME's id.
                controller.navigate(
                    "ext/import/{type}?uuid={uuid}".curlyFormat("type" to ExtensionImportScreenType.EXT_THEME.id, "uuid" to "null"),
                );
            }
            4 -> {
                controller.popBackStack();
            }
            5 -> {
                controller.popBackStack();
            }
            6 -> {
                controller.popBackStack();
            }
            7 -> {
                // Classes 7 to 9 open AI settings pages and log nothing.
                controller.navigate("aiSettings/aiWritingAssistance");
            }
            8 -> {
                controller.navigate("aiSettings/customGrammar");
            }
            9 -> {
                controller.navigate("aiSettings/customTones");
            }
            10 -> {
                controller.popBackStack();
            }
            11 -> {
                // Classes 11 and 27 reach the same login route and differ only in the source
                // placed in it, plus the event that 27 tracks after navigating.
                controller.navigate(
                    "login/{source}".curlyFormat("source" to "LOGIN_SOURCE_PROFILE"),
                );
            }
            12 -> {
                AnalyticsFacade.trackEvent("clicked_referral_button", mapOf("source" to "profile_screen"));
                controller.navigate("referrer");
            }
            13 -> {
                controller.popBackStack();
            }
            14 -> {
                controller.popBackStack();
            }
            15 -> {
                controller.popBackStack();
            }
            16 -> {
                controller.popBackStack();
            }
            17 -> {
                Analytics.track("clicked_settings_clipboard", null);
                controller.navigate("settings/clipboard");
            }
            18 -> {
                Analytics.track("clicked_settings_voice_typing", null);
                controller.navigate("settings/voiceTyping");
            }
            19 -> {
                Analytics.track("clicked_theme_on_home", null);
                controller.navigate("settings/theme");
            }
            20 -> {
                AnalyticsFacade.trackEvent("clicked_language_on_home", mapOf("source" to "settings"));
                controller.navigate("settings/localization");
            }
            21 -> {
                Analytics.track("clicked_settings_suggestions", null);
                controller.navigate("settings/typing");
            }
            22 -> {
                Analytics.track("clicked_settings_keyboard", null);
                controller.navigate("settings/keyboard");
            }
            23 -> {
                Analytics.track("clicked_settings_glide_typing", null);
                controller.navigate("settings/gestures");
            }
            24 -> {
                Analytics.track("clicked_settings_sound_vibrartion", null);
                controller.navigate("settings/keyboard/input-feedback");
            }
            25 -> {
                // Unlike its neighbours, the dictionary branch logs no event.
                controller.navigate("settings/dictionary/syrono");
            }
            26 -> {
                Analytics.track("clicked_settings_emoticons", null);
                controller.navigate("settings/media");
            }
            27 -> {
                controller.navigate(
                    "login/{source}".curlyFormat("source" to "LOGIN_SOURCE_ANONYMOUS_SUBSCRIPTION"),
                );
                Analytics.track("clicked_login_from_anonymous_subscription", null);
            }
            28 -> {
                Analytics.track("open_chrome_extension", null);
                controller.navigate(
                    "videoPlayer/{type}".curlyFormat("type" to "install_on_desktop"),
                );
            }
            else -> {
                // Any classId outside 0 to 28, negative ones included, falls through to the
                // support screen.
                controller.navigate("contactSupport");
            }
        }
    }
}
