package com.syrono.ai.keyboard.ime.core

import app.keyboard.popup.PopupSet
import app.keyboard.textkey.TextKeyDefaults
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Which popup keys a language gives its keys, stored with the subtype data. */
@Serializable
abstract class PopupMapping

/** Popup keys of one locale, by the label of the key they belong to. */
@Serializable
@SerialName("locale")
class LocalePopupMapping(val mapping: Map<String, PopupSet<TextKeyDefaults>> = emptyMap()) : PopupMapping()
