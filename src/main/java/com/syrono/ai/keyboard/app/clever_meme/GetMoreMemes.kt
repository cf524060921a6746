/*
 * Requests five sarcastic meme captions for the current image description and writes the parsed
 * list into memesList. moreMemeLoader is true while the request runs. It is reset on the
 * missing-description path, after showing the toast on the main thread, and again after the try
 * block whether parsing succeeds or an exception is caught. A caught exception leaves memesList
 * unchanged. The reply goes through the same quote trimming, normalization and split as in
 * getMoreCaptions.
 */
package com.syrono.ai.keyboard.app.clever_meme

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.syrono.ai.keyboard.usecases.SmartActionRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

suspend fun getMoreMemes(
    moreMemeLoader: MutableState<Boolean>,
    imageDescription: State<String?>,
    context: Context,
    smartActionRepository: Lazy<SmartActionRepository>,
    memesList: MutableState<List<String>?>
) {
    moreMemeLoader.value = true
    try {
        if (imageDescription.value == null) {
            withContext(Dispatchers.Main) {
                showMemesImageMissingToast(context)
            }
            moreMemeLoader.value = false
            return
        }
        val query = "Image description:${imageDescription.value}"
        val meme = smartActionRepository.value.requestPrompt(query = query, systemPrompt ="You are meme expert. You generate 5 variants of short satirical meme captions from descriptions in below 25 words." +
                "Be Sarcastic, Be Extremely humorous. Output in JSON in the following format:\n[\n" +
                "\"\",\n" +
                "\"\"," +
                "...\n" +
                "]", null)

        // Short replies skip trimming, so a response of up to seven characters is split as it is.
        val filteredMeme = meme.takeIf {
            it.length > 7
        }
        // Drop everything outside the first and last quote of the JSON array
        val sanitizedMeme = filteredMeme?.let {
            // With the reply [\n"x",\n"y"\n], substringAfter gives x",\n"y"\n] and
            // substringBeforeLast gives x",\n"y.
            it.substringAfter("\"", it).substringBeforeLast("\"")
        } ?: meme

        // Normalize the separators between captions and strip list numbering
        val finalMeme = sanitizedMeme
            .replace(",\n\n\"",",\n\"")
            .replace("\",\n  \"", "\",\n\"")
            .replace("\"\n\"", "\",\n\"")
            .replace("1. \"", "\"")
            .replace("2. \"", "\"")
            .replace("3. \"", "\"")
            .replace("4. \"", "\"")
            .replace("5. \"", "\"")

        // Splitting x",\n"y yields x and y, and empty strings are filtered out.
        val memeList = finalMeme.split("\",\n\"")
            .filter { it.isNotEmpty() }

        memesList.value = memeList
        Timber.d("<<<<<<<<< meme: $meme")
        Timber.d("<<<<<<<<< memesList: ${memesList.value}")
    } catch (e: Exception) {
        Timber.e(e)
        Timber.d("<<<<<<<<< error: ${e.message}")
    }
    moreMemeLoader.value = false
}
