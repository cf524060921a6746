package com.syrono.ai.keyboard.ime.nlp

/** A provider of language processing for the keyboard (suggestions are [SuggestionProvider]). */
interface NlpProvider
