/*
 * Records microphone audio to an AAC M4A file in the cache, samples its loudness about seven times
 * a second into a short observable list for a level display, then uploads a copy of the recording
 * for transcription. Calls run startRecording (or startListening), then either transcribe or
 * cancel. transcribe stops the recorder, sends the file, and returns the text, or returns null
 * with lastErrorType set. The recorder, the isRecording flag and the level list are shared between
 * the caller and an IO polling coroutine, which exits once the flag is cleared.
 */
package com.syrono.ai.keyboard.ime.voice_input

import android.content.Context
import android.media.MediaRecorder
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.components.ErrorType
import com.syrono.ai.keyboard.app.components.getErrorTypeFrom
import com.syrono.ai.keyboard.florisApplication
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import timber.log.Timber

class VoiceInputViewmodel : ViewModel() {
    var recorder: MediaRecorder? = null
    var output: String? = null
    private var isRecording = false
    /**
     * Holds at most 25 recent levels, each in 0..1, with the oldest first; the polling loop
     * appends and trims it on Dispatchers.Main.
     */
    private val _audioLevels = mutableStateListOf<Float>()
    val audioLevels = _audioLevels
    var lastErrorType: ErrorType = ErrorType.Unknown
        private set

    /** False when the recorder could not start. */
    fun startRecording(context: Context): Boolean = runCatching { startListening(context) }.isSuccess

    fun cancel() = cancelListening()

    /** The transcript, or null after a failure whose kind is then in [lastErrorType]. */
    suspend fun transcribe(context: Context, languageIsoCode: String): String? {
        var text: String? = null
        try {
            // The callback fires only after a successful upload; any exception rethrown by
            // stopListening is mapped into lastErrorType instead.
            stopListening(context, languageIsoCode) { text = it }
        } catch (e: Exception) {
            lastErrorType = getErrorTypeFrom(e)
            return null
        }
        return text
    }

    fun cancelListening() {
        isRecording = false
        // stop() throws if no valid audio was captured yet, for example right after start;
        // release() in finally still frees the native recorder.
        recorder?.apply {
            try {
                stop()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            } finally {
                release()
            }
        }
        recorder = null
        _audioLevels.clear()
    }

    fun startListening(context: Context) {
        // Every recording overwrites the same cache path, and the path stays set after cancel, so
        // a later stopListening still finds a file.
        output = "${context.cacheDir?.absolutePath}/audiorecordtest.m4a"

        val r = MediaRecorder()
        r.apply {
            setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setAudioSamplingRate(16000)
            setAudioEncodingBitRate(128000)
            setOutputFile(output)
            // If prepare or start throws, this recorder is released and the error rethrown before
            // recorder or isRecording are assigned, so startRecording returns false.
            try {
                prepare()
                start()
            } catch (e: Throwable) {
                release()
                throw e
            }
        }
        recorder = r
        isRecording = true
        val ioScope = CoroutineScope(Dispatchers.IO)
        ioScope.launch {
            while (isRecording) {
                try {
                    // Get the current maximum amplitude
                    val amplitude = recorder?.maxAmplitude ?: 0
                    // Normalize amplitude (max amplitude is typically 32767)
                    val scaledAmplitude = (amplitude / 32767f).coerceIn(0f, 1f)

                    // A raw amplitude of 16384 becomes about 0.5. Once the list exceeds 25 entries
                    // the oldest is dropped, so it spans about 3.5 s (25 × 140 ms).
                    withContext(Dispatchers.Main) {
                        _audioLevels.add(scaledAmplitude)
                        if (_audioLevels.size > 25) {
                            _audioLevels.removeAt(0)
                        }
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
                // Wait for the calculated delay to achieve ~7 samples/sec
                delay(140)
            }
        }
    }

    suspend fun stopListening(
        context: Context,
        languageIsoCode: String,
        onTranscriptionAvailable: (String) -> Unit,
    ) {
        isRecording = false
        // Stopping and releasing the recorder here finalizes the M4A container before it is
        // copied, measured and uploaded.
        cancelListening()
        if (output == null) {
            _audioLevels.clear()
            // Recording was never started
            return
        }
        val f = File(output ?: return)
        // The upload reads a copy of the recording; if copying throws, it falls back to the
        // original file.
        val file =
            try {
                val destinationFile = File(context.cacheDir, "copied_audiorecordtest.m4a")
                f.inputStream().use { input ->
                    destinationFile.outputStream().use { output ->
                        input.copyTo(output, bufferSize = DEFAULT_BUFFER_SIZE)
                    }
                }
                destinationFile
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                Timber.e(e, "Error copying the audio file.")
                f
            }
        // Duration is read from the original file in whole seconds by integer division (2900 ms
        // gives 2). Any failure yields 0, and the value is only sent to analytics.
        val audioDurationSeconds = runCatching {
            val retriever = android.media.MediaMetadataRetriever()
            try {
                retriever.setDataSource(output)
                val durationMs = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
                durationMs / 1000
            } finally {
                retriever.release()
            }
        }.getOrElse {
            FirebaseCrashlytics.getInstance().recordException(it)
            0L
        }

        val requestFile = file.asRequestBody("audio/m4a".toMediaType())
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)

        // On success the text reaches the callback before analytics is tracked. Any failure is
        // logged, tracked and rethrown, which skips the final clear of the levels.
        try {
            val apiService = context.florisApplication().syroNoServer.value

            val response = apiService.transcribeVoice(body, languageIsoCode).text
            onTranscriptionAvailable(response)
            
            Analytics.track(
                "whisper_response_success",
                mapOf(
                    "file_size_kb" to file.length() / 1024,
                    "response_length" to response.length,
                    "audio_duration_sec" to audioDurationSeconds,
                    "language" to languageIsoCode
                )
            )
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Timber.e(e)
            
            Analytics.track(
                "whisper_response_failure",
                mapOf("error_message" to e.message.toString())
            )
            
            throw e
        }
        _audioLevels.clear()
    }
}
