package app.voice

/**
 * Decodes the recorded audio file and feeds the absolute value of every decoded sample, scaled to
 * 0..1, into a peak accumulator. Returns `null` when there is no recording, no audio track, a media
 * call fails, or the two-second wall-clock deadline passes before the end of the stream.
 */
internal suspend fun PanelState(viewModel: VoiceRecordingViewModel, result: Result<Unit>): List<Float>? {
    result.throwIfFailure()
    // With no recording this returns before any extractor is created.
    val src = VoiceRecordingViewModel.getOutput(viewModel) ?: return null
    val extractor = android.media.MediaExtractor()
    return try {
        extractor.setDataSource(src)
        // The first track whose MIME starts with "audio/" is decoded; without one, null is
        // returned and the outer finally still releases the extractor.
        val trackIdx = (0 until extractor.trackCount).firstOrNull { i ->
            extractor.getTrackFormat(i).getString(android.media.MediaFormat.KEY_MIME)?.startsWith("audio/") == true
        } ?: return null
        extractor.selectTrack(trackIdx)
        val inputFormat = extractor.getTrackFormat(trackIdx)
        val mime = inputFormat.getString(android.media.MediaFormat.KEY_MIME)!!
        val codec = android.media.MediaCodec.createDecoderByType(mime)
        try {
            codec.configure(inputFormat, null, null, 0)
            codec.start()
            // PCM_16BIT gives signed shorts at full scale ±32767; PCM_FLOAT is already within ±1.
            // Samples are read as shorts until the decoder reports a float output format.
            var accumulator = PeakAccumulatorFactory.createPeakAccumulator(inputFormat, initial = null)
            var isFloat = false
            val info = android.media.MediaCodec.BufferInfo()
            // For example, a start at uptime 10,000 ms gives up once the clock passes 12,000 ms.
            val deadline = android.os.SystemClock.elapsedRealtime() + 2_000L
            var sawInputEOS = false
            while (true) {
                // Returning here still runs both finally blocks, so the codec and extractor are
                // released.
                if (android.os.SystemClock.elapsedRealtime() > deadline) return null
                if (!sawInputEOS) {
                    // The 10,000 µs wait is 10 ms; a negative index means no free buffer, and the
                    // loop goes on to drain output.
                    val inIdx = codec.dequeueInputBuffer(10_000)
                    if (inIdx >= 0) {
                        val buf = codec.getInputBuffer(inIdx)!!
                        val size = extractor.readSampleData(buf, 0)
                        // A negative size means no samples are left: an empty buffer flagged
                        // end-of-stream is queued once and feeding stops.
                        if (size < 0) {
                            codec.queueInputBuffer(inIdx, 0, 0, 0, android.media.MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            sawInputEOS = true
                        } else {
                            codec.queueInputBuffer(inIdx, 0, size, extractor.sampleTime, 0)
                            extractor.advance()
                        }
                    }
                }
                val outIdx = codec.dequeueOutputBuffer(info, 10_000)
                when {
                    outIdx == android.media.MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                        // Re-resolve the sample scale whenever the decoder changes its output format.
                        val newFmt = codec.outputFormat
                        isFloat = newFmt.containsKey(android.media.MediaFormat.KEY_PCM_ENCODING) &&
                            newFmt.getInteger(android.media.MediaFormat.KEY_PCM_ENCODING) ==
                            android.media.AudioFormat.ENCODING_PCM_FLOAT
                        accumulator = PeakAccumulatorFactory.createPeakAccumulator(newFmt, initial = accumulator)
                    }
                    outIdx >= 0 -> {
                        val out = codec.getOutputBuffer(outIdx)!!
                            .order(java.nio.ByteOrder.nativeOrder())
                        // Position and limit restrict the view to the valid bytes before it is
                        // reinterpreted.
                        out.position(info.offset)
                        out.limit(info.offset + info.size)
                        if (isFloat) {
                            val fb = out.asFloatBuffer()
                            while (fb.hasRemaining()) {
                                accumulator.addSample(Math.abs(fb.get()))
                            }
                        } else {
                            val sb = out.asShortBuffer()
                            while (sb.hasRemaining()) {
                                val s = sb.get()
                                // For example, -16384 gives 16384 / 32767 ≈ 0.5; -32768 gives
                                // slightly above 1.
                                accumulator.addSample(kotlin.math.abs(s.toInt()) / 32767f)
                            }
                        }
                        // The buffer goes back to the codec before the end-of-stream check, so it
                        // is returned on the last pass too.
                        codec.releaseOutputBuffer(outIdx, false)
                        if (info.flags and android.media.MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                            // Peaks are returned only after the decoder flags end-of-stream on
                            // output.
                            return accumulator.takePeaks()
                        }
                    }
                }
            }
            // The loop exits only through return, so this is never reached.
            @Suppress("UNREACHABLE_CODE") null
        } finally {
            // Release the decoder even if stopping it fails.
            runCatching { codec.stop() }
            runCatching { codec.release() }
        }
    } catch (e: Exception) {
        // Any media failure means no waveform is available.
        null
    } finally {
        // Release the extractor; a failure here is ignored.
        runCatching { extractor.release() }
    }
}
