/*
 * Carries the download state of one language as an id, a language string and an integer progress.
 */
package com.syrono.ai.keyboard.fleskiLib

data class DownloadingLanguage(val id: String, val language: String, val progress: Int)
