package com.syrono.ai.keyboard.ime.media.emoji

/** One emoji: the text it types, its name and its search keywords (the smartbar's emoji row types [value]). */
data class Emoji(val value: String, val name: String, val keywords: List<String>)
