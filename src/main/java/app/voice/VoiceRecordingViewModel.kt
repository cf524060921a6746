package app.voice

import android.content.Context
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.compose.ApiErrorType
import app.ui.compose.toErrorType
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.editorInstance
import com.syrono.ai.keyboard.keyboardManager
import com.syrono.ai.keyboard.florisApplication
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import timber.log.Timber

/**
 * The keyboard's voice typing session: records the microphone to a clip file, samples its level
 * for the waveform, uploads the clip to the transcription endpoint and hands the text back; a clip
 * whose upload failed is kept for a retry.
 */
class VoiceRecordingViewModel : ViewModel() {

    /** A failed upload as the bar shows it. */
    data class VoiceError(val error: Exception, val errorType: ApiErrorType, val wasInterrupted: Boolean)

    var recorder: MediaRecorder? = null
        private set
    /** The clip to upload; the keyboard's voice bar hands over the clip its own recorder wrote. */
    var output: String? = null

    private var recording by mutableStateOf(false)
    private var transcribing by mutableStateOf(false)
    var elapsedSeconds by mutableIntStateOf(0)

    /** elapsedRealtime when the clip started; pausedAtMs is 0 while the clip is live. */
    var startedAtMs = 0L
        private set
    var pausedAtMs = 0L
        private set
    val clipPeaks: MutableList<Float> = ArrayList()
    var clipSettled = 0
    val audioLevelsState = mutableStateListOf<Float>()
    var totalSamples = 0
    var level by mutableStateOf(0f)
        private set

    var keptClip: KeptClip? = null
    var lastOrigin: RecordingOrigin? = null
    var failedUpload: Pair<Int, Exception>? = null
    private var lastError: VoiceError? = null
    private var lastTranscript: String? = null
    private var pendingResult: Result<String>? = null
    private var barAttached = false
    private var stopRequested: (() -> Unit)? = null
    private var uploadJob: Job? = null
    private var samplingJobs: List<Job> = emptyList()

    /** Raised by every cancel; a callback posted with an older value does not run. */
    var cancelSeq = 0
        private set
    var uploadSeq = 0
        private set
    private var uploadTakenByUi = false

    fun isRecording(): Boolean = recording
    fun isTranscribing(): Boolean = transcribing
    fun isUploading(): Boolean = transcribing
    fun recordingSeconds(): Int = elapsedSeconds
    fun audioLevels(): List<Float> = audioLevelsState
    fun waveformOffset(): Int = totalSamples
    /** A one-shot session leaves voice mode once its transcript is in; nothing in the tree clears it. */
    var oneShot = true
    fun isOneShot(): Boolean = oneShot
    fun hasReachedMaxDuration(seconds: Int): Boolean = seconds >= MAX_RECORDING_SECONDS
    fun recordingDurationMs(): Long =
        if (startedAtMs == 0L) 0L else (if (pausedAtMs != 0L) pausedAtMs else SystemClock.elapsedRealtime()) - startedAtMs

    fun hasKeptClipToRetry(): Boolean = keptClip != null && !transcribing
    fun hasParkedClip(): Boolean = keptClip != null && output?.let { File(it).exists() } == true
    fun clearKeptClip() {
        keptClip = null
    }
    fun clearUploadClip() {
        output?.let { runCatching { File(it).delete() } }
    }
    fun dropUploadClip() {
        clearUploadClip()
        keptClip = null
    }

    fun hasError(): Boolean = lastError != null
    fun lastError(): VoiceError? = lastError
    fun clearError() {
        lastError = null
    }
    fun hasTranscriptToCopy(): Boolean = !lastTranscript.isNullOrEmpty()
    fun statusMessageRes(): Int = R.string.transcribing
    fun restoredStatusMessage(): Int? = if (transcribing && !barAttached) R.string.transcribing else null
    fun restoredCursorOffset(): Int? = null
    fun isUploadNotTakenByUi(): Boolean = !uploadTakenByUi

    /** Whether the bar shows this session; a hold made without it compares the unpinned epoch. */
    val isUiShown: Boolean get() = barAttached
    /** A screen-off report: a transcript landing then finds its field binding stale (nothing in the build reports one yet). */
    var isScreenOff = false
    /** Trust of a kept clip being re-sent; none is kept by this session. */
    val getUploadRetryTrust = AtomicReference<KeptClipTrust?>(null)
    /** The input epoch of the field (shown anew when it rises), with pin passes for [sessionEpoch]. */
    val inputEpoch: Int get() = VoiceSession.inputEpochs.epoch
    val sessionEpoch: Int get() = VoiceSession.inputEpochs.effectiveEpoch

    /** The field the keyboard's input is on now. */
    fun resolveRecordingField(context: Context): VoiceField? =
        EditorInfoMapper.fromEditorInfo(context.editorInstance().value.activeInfoFlow.value.editorInfo)

    fun resolveRecordingPackage(context: Context): String? = resolveRecordingField(context)?.packageName

    /** Whether the keyboard types incognito, so a kept dictation's field is private. */
    fun isVoiceFlagEnabled(context: Context): Boolean = context.keyboardManager().value.activeState.isIncognitoMode

    /** Uploads the clip and hands its text to [deliver] (TranscriptRequest runs this as the upload job). */
    suspend fun transcribeAndDeliver(
        context: Context,
        language: String?,
        replacing: Boolean,
        durationSec: Long?,
        retryOf: KeptClip?,
        liveAtSend: Boolean,
        deliver: suspend (String) -> Boolean,
    ) {
        val file = output?.let(::File) ?: return
        val lang = language ?: retryOf?.language ?: ""
        keptClip = retryOf ?: KeptClip(lang, durationSec ?: 0L, lastOrigin)
        transcribing = true
        val text = withContext(Dispatchers.IO) { transcribeFile(context, file, lang) }
        failedUpload = null
        keptClip = null
        lastTranscript = text
        deliver(text)
    }

    fun clearUploadIfCurrent(seq: Int) {
        if (seq == uploadSeq) transcribing = false
    }

    /** Runs a transcript's delivery on the main thread, where the editor is written. */
    suspend fun runRecordingUpload(delivery: suspend () -> Boolean): Boolean = withContext(Dispatchers.Main) { delivery() }
    internal suspend fun runRecordingUpload(delivery: TranscriptDelivery) = runRecordingUpload { delivery.run() }
    internal suspend fun runRecordingUpload(delivery: UnfieldedTranscriptDelivery) = runRecordingUpload { delivery.run() }
    suspend fun runRecordingUpload(checker: NoFieldChecker) = runRecordingUpload { checker.check() }
    suspend fun runRecordingUpload(logger: InputMovedLogger) = runRecordingUpload { logger.run(); false }

    fun setOnStopRequested(callback: () -> Unit) {
        stopRequested = callback
    }

    fun onVisibilityChanged(visible: Boolean) {
        barAttached = visible
    }

    fun onBarDisposed() {
        barAttached = false
        stopRequested = null
    }

    fun setLiveLevel(level: Float) {
        this.level = level
    }

    /** Starts a new clip in the app's cache; throws when the recorder cannot start. */
    fun startRecording(context: Context) {
        if (recording) return
        // A clip neither uploading nor kept for a retry is done with; each new clip gets its own file.
        if (!transcribing && keptClip == null) clearUploadClip()
        val file = File.createTempFile("audiorecordtest-", ".m4a", context.cacheDir)
        output = file.absolutePath
        val r = MediaRecorder()
        try {
            r.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION)
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            r.setAudioSamplingRate(16000)
            r.setAudioEncodingBitRate(128000)
            r.setOutputFile(file.absolutePath)
            r.prepare()
            r.start()
        } catch (e: Exception) {
            runCatching { r.release() }
            throw e
        }
        recorder = r
        startedAtMs = SystemClock.elapsedRealtime()
        pausedAtMs = 0L
        elapsedSeconds = 0
        totalSamples = 0
        clipSettled = 0
        synchronized(clipPeaks) { clipPeaks.clear() }
        audioLevelsState.clear()
        lastError = null
        recording = true
        samplingJobs = listOf(
            viewModelScope.launch(Dispatchers.IO) { AmplitudeSampler(this@VoiceRecordingViewModel).run() },
            viewModelScope.launch { RecordingTimeoutLoop(this@VoiceRecordingViewModel).run() },
        )
    }

    /** Stops the recorder, which finalizes the clip file. */
    fun stopRecording() {
        if (!recording) return
        pausedAtMs = SystemClock.elapsedRealtime()
        recording = false
        samplingJobs.forEach { it.cancel() }
        recorder?.let { r ->
            try {
                r.stop()
            } catch (e: Exception) {
                Timber.e(e, "voice recorder stop failed")
            }
            runCatching { r.release() }
        }
        recorder = null
    }

    /** Stops and throws the clip away. */
    @JvmOverloads
    fun cancelListening(reason: String, keepClip: Boolean = false) {
        Timber.d("voice recording cancelled: $reason")
        cancelSeq++
        stopRecording()
        if (!keepClip) clearUploadClip()
        audioLevelsState.clear()
    }

    fun cancelRecording() = cancelListening("user_cancel")

    fun discardRecording(reason: String) = cancelListening(reason)

    /** Drops the running upload; its result is not delivered. */
    fun cancelTranscription(cursor: Int?) {
        cancelSeq++
        uploadSeq++
        uploadJob?.cancel()
        transcribing = false
    }

    /** Stops the clip and uploads it; the text goes to [onText] (or waits for [takePendingResult]). */
    fun transcribe(
        context: Context,
        language: String,
        onText: (String) -> Unit,
        onError: (Exception) -> Unit,
        onDone: () -> Unit,
    ) {
        if (!recording || transcribing) return
        val durationSec = recordingDurationMs() / 1000
        stopRecording()
        keptClip = KeptClip(language, durationSec, lastOrigin)
        upload(context, language, onText, onError, onDone)
    }

    /** Sends the kept clip again. */
    fun retranscribe(context: Context, onText: (String) -> Unit) {
        val clip = keptClip ?: return
        if (transcribing) return
        upload(context, clip.language, onText, { }, { })
    }

    private fun upload(
        context: Context,
        language: String,
        onText: (String) -> Unit,
        onError: (Exception) -> Unit,
        onDone: () -> Unit,
    ) {
        val file = output?.let(::File) ?: return
        val seq = ++uploadSeq
        uploadTakenByUi = false
        transcribing = true
        uploadJob = viewModelScope.launch {
            try {
                val text = withContext(Dispatchers.IO) { transcribeFile(context, file, language) }
                if (seq != uploadSeq) return@launch
                failedUpload = null
                keptClip = null
                lastTranscript = text
                if (barAttached) {
                    uploadTakenByUi = true
                    onText(text)
                } else {
                    pendingResult = Result.success(text)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (seq != uploadSeq) return@launch
                failedUpload = seq to e
                lastError = VoiceError(e, e.toErrorType(), false)
                if (barAttached) onError(e) else pendingResult = Result.failure(e)
            } finally {
                if (seq == uploadSeq) transcribing = false
                onDone()
            }
        }
    }

    /** Hands over a result that arrived while no bar was shown. */
    fun takePendingResult(status: Int, onText: (String) -> Unit, onError: (Exception) -> Unit) {
        val result = pendingResult ?: return
        pendingResult = null
        uploadTakenByUi = true
        result.onSuccess(onText).onFailure { onError(it as? Exception ?: Exception(it)) }
    }

    fun cleanup() {
        cancelListening("cleanup", keepClip = keptClip != null)
    }

    override fun onCleared() {
        cleanup()
    }

    companion object {
        const val MAX_RECORDING_SECONDS = 120

        @JvmStatic
        val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

        /** Set by the input method service while its window is on screen. */
        @Volatile
        @JvmStatic
        var keyboardWindowShown = false

        @JvmStatic
        fun isKeyboardWindowShown(): Boolean = keyboardWindowShown

        /** The field the keyboard's input view last started on (the input method service sets it). */
        @Volatile
        @JvmStatic
        var inputViewStarted: InputViewStart? = null

        @JvmStatic
        fun runIfCancelSeqMatches(callback: Function0<*>, viewModel: VoiceRecordingViewModel, capturedSeq: Int) {
            if (viewModel.cancelSeq == capturedSeq) callback.invoke()
        }

        @JvmStatic
        fun runIfUploadNotTakenByUi(action: Function0<*>, viewModel: VoiceRecordingViewModel, requestId: Int) {
            if (viewModel.uploadSeq == requestId && viewModel.isUploadNotTakenByUi()) action.invoke()
        }

        /** Uploads [file] to the transcription endpoint and returns the text. */
        suspend fun transcribeFile(context: Context, file: File, language: String): String {
            val body = MultipartBody.Part.createFormData(
                "file", file.name, file.asRequestBody("audio/m4a".toMediaType()),
            )
            return context.florisApplication().syroNoServer.value.transcribeVoice(body, language).text
        }
    }
}
