package com.syrono.ai.keyboard.ime.core

import app.support.AppUtils

import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

val SubtypeJsonConfig: Json =
    Json {
        serializersModule =
            SerializersModule {
                polymorphic(PopupMapping::class) {
                    // Without this registration, encoding or decoding a LocalePopupMapping held as
                    // PopupMapping throws a SerializationException.
                    subclass(LocalePopupMapping::class)
                }
            }
    }

/**
 * Returns the display name of the active keyboard language.
 * A subtype whose primary locale is hi_IN is reported as "English".
 */
fun SubtypeManager.getActiveKeyboardLanguageDisplayName(): String {
        val activeSubtype = activeSubtypeFlow.value
        
        return if (activeSubtype.primaryLocale.buildLocaleString('_') == "hi_IN") {
            "English"
        } else {
            // Passes the hyphen-separated tag, such as "de-DE", unlike the underscore form matched
            // above.
            AppUtils.localeDisplayName(activeSubtype.primaryLocale.buildLocaleString('-'))
        }
    }
