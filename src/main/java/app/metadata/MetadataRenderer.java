/*
 * Turns metadata samples read from a sample stream into Metadata objects and hands them to the
 * player at the right playback position. render reads one buffer at a time into the shared
 * inputBuffer, decodes it with the decoder chosen in onStreamChanged, flattens wrapped entries
 * through decodeMetadata, and holds at most one result in pendingMetadata until the adjusted
 * position reaches its time. Times are made relative to subsampleOffsetUs, which onStreamChanged
 * sets and onDisabled clears, so render must only run between those calls. Delivery goes through
 * dispatchMetadata, either directly or via handleMessage when a Looper was given.
 */
package app.metadata;

import app.navigation.CallbackDispatcher;

import media.DataWriter;
import media.MediaMetadata;
import media.MetadataEntry;
import media.Metadata;
import media.Format2;

import app.referrer.ListenerSet;

import player.RendererOutput;
import player.BaseRenderer;
import player.PlayerWrapper;

import source.SampleStream;

import app.ui.helpers.UiHelpers;
import app.referrer.Assertions;
import app.referrer.Util2;
import decoder.DecoderInputBuffer;
import holder.FormatHolder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

public final class MetadataRenderer extends BaseRenderer implements Handler.Callback {
    public final RendererOutput output;
    public final Handler handler;
    public final MetadataDecoderFactory decoderFactory;
    /**
     * Created from the first format of each stream in onStreamChanged and cleared in onDisabled.
     */
    public UiHelpers decoder;
    public boolean inputEnded;
    public boolean outputEnded;
    /**
     * Last subsampleOffsetUs seen in a format read from the source; render copies it onto each
     * later buffer before decoding.
     */
    public long streamOffset;
    /**
     * At most one decoded result waiting for playback to reach its presentation time; render reads
     * no new input while it is set.
     */
    public Metadata pendingMetadata;
    public final DecoderInputBuffer inputBuffer;
    /**
     * Offset of the current stream, subtracted from buffer and playback times in adjustTimestamp.
     */
    public long subsampleOffsetUs;

    public MetadataRenderer(RendererOutput rendererOutput, Looper looper) {
        super(5);
        this.output = rendererOutput;
        // Without a Looper there is no Handler, and render dispatches on its own thread.
        this.handler = looper == null ? null : new Handler(looper, this);
        this.decoderFactory = MetadataDecoderFactory.DEFAULT;
        this.inputBuffer = new DecoderInputBuffer(1);
        // -9223372036854775807L marks an unset time
        this.subsampleOffsetUs = -9223372036854775807L;
    }

    @Override
    public final String getName() {
        return "MetadataRenderer";
    }

    /**
     * Reports support only for formats the decoder factory accepts; among those, a cryptoType of 0
     * gets a different first capability value than a nonzero one, and the other fields are 0.
     */
    @Override
    public final int supportsFormat(Format2 format) {
        if (this.decoderFactory.supportsFormat(format)) {
            return BaseRenderer.createCapabilities(format.cryptoType == 0 ? 4 : 2, 0, 0, 0);
        }
        return BaseRenderer.createCapabilities(0, 0, 0, 0);
    }

    /**
     * Flattens metadata into arrayList depth first. An entry with no wrapped format, or one the
     * factory cannot decode, is kept as it is; otherwise its wrapped bytes go through a new
     * decoder and the result is flattened in turn, while a null result drops the entry. For
     * entries [A, B] where B wraps [C, D], arrayList receives A, C, D.
     */
    public final void decodeMetadata(Metadata metadata, ArrayList arrayList) {
        int i = 0;
        while (true) {
            MetadataEntry[] entryArr = metadata.entries;
            if (i >= entryArr.length) {
                return;
            }
            Format2 wrappedFormat = entryArr[i].getWrappedMetadataFormat();
            if (wrappedFormat == null || !this.decoderFactory.supportsFormat(wrappedFormat)) {
                arrayList.add(entryArr[i]);
            } else {
                UiHelpers decoder = this.decoderFactory.createDecoder(wrappedFormat);
                byte[] bytes = entryArr[i].getWrappedMetadataBytes();
                bytes.getClass();
                // Reuses the renderer's input buffer, overwriting what it held; clear, size, write
                // and flip must happen in this order before decode reads it.
                DecoderInputBuffer decoderInputBuffer = this.inputBuffer;
                decoderInputBuffer.clear();
                decoderInputBuffer.ensureSpaceForWrite(bytes.length);
                decoderInputBuffer.data.put(bytes);
                decoderInputBuffer.flip();
                Metadata decoded = decoder.decode(this.inputBuffer);
                if (decoded != null) {
                    decodeMetadata(decoded, arrayList);
                }
            }
            i++;
        }
    }

    /**
     * Converts a time into one relative to the current stream; checkState is given false unless
     * both the argument and the offset are set. For timeUs 5,000,000 and an offset of 1,000,000
     * the result is 4,000,000.
     */
    public final long adjustTimestamp(long timeUs) {
        Assertions.checkState(timeUs != -9223372036854775807L);
        Assertions.checkState(this.subsampleOffsetUs != -9223372036854775807L);
        return timeUs - this.subsampleOffsetUs;
    }

    /**
     * Merges every entry into the player's combined static and dynamic metadata, then rebuilds the
     * player's media metadata from it. Event 14 is queued only when the rebuilt value differs from
     * the current one, event 28 with the raw metadata on every call, and flushEvents then sends
     * what was queued.
     */
    public final void dispatchMetadata(Metadata metadata) {
        RendererOutput rendererOutput = this.output;
        PlayerWrapper playerWrapper = rendererOutput.player;
        DataWriter builder = playerWrapper.staticAndDynamicMediaMetadata.buildUpon();
        for (int i = 0; i < metadata.entries.length; i++) {
            metadata.entries[i].populateMediaMetadata(builder);
        }
        playerWrapper.staticAndDynamicMediaMetadata = new MediaMetadata(builder);
        MediaMetadata updatedMetadata = playerWrapper.buildUpdatedMediaMetadata();
        boolean equals = updatedMetadata.equals(playerWrapper.mediaMetadata);
        ListenerSet listenerSet = playerWrapper.listeners;
        if (!equals) {
            playerWrapper.mediaMetadata = updatedMetadata;
            listenerSet.queueEvent(14, new CallbackDispatcher(rendererOutput, 9));
        }
        listenerSet.queueEvent(28, new CallbackDispatcher(metadata, 10));
        listenerSet.flushEvents();
    }

    /**
     * Only message code 1, which render posts, is handled; any other code throws
     * IllegalStateException.
     */
    @Override
    public final boolean handleMessage(Message message) {
        if (message.what == 1) {
            dispatchMetadata((Metadata) message.obj);
            return true;
        }
        throw new IllegalStateException();
    }

    @Override
    public final boolean isEnded() {
        return this.outputEnded;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    /**
     * Setting the offset back to unset makes adjustTimestamp fail until onStreamChanged runs
     * again.
     */
    @Override
    public final void onDisabled() {
        this.pendingMetadata = null;
        this.decoder = null;
        this.subsampleOffsetUs = -9223372036854775807L;
    }

    /**
     * Drops any waiting result and reopens input and output after a seek; the decoder and offsets
     * are kept.
     */
    @Override
    public final void onPositionReset(long positionUs, boolean joining) {
        this.pendingMetadata = null;
        this.inputEnded = false;
        this.outputEnded = false;
    }

    /**
     * Only the first format picks the decoder. A waiting result is re-based from the old offset to
     * the new one: old offset 1,000, presentation time 500 and new offset 1,200 give 1,000 + 500 -
     * 1,200 = 300.
     */
    @Override
    public final void onStreamChanged(Format2[] formatArr, long startPositionUs, long offsetUs, SampleStream stream) {
        Format2 format = formatArr[0];
        this.decoder = this.decoderFactory.createDecoder(format);
        Metadata metadata = this.pendingMetadata;
        if (metadata != null) {
            long previousOffsetUs = this.subsampleOffsetUs;
            long presentationTimeUs = metadata.presentationTimeUs;
            long adjustedTimeUs = (previousOffsetUs + presentationTimeUs) - offsetUs;
            if (presentationTimeUs != adjustedTimeUs) {
                metadata = new Metadata(adjustedTimeUs, metadata.entries);
            }
            this.pendingMetadata = metadata;
        }
        this.subsampleOffsetUs = offsetUs;
    }

    /**
     * Loops while each pass dispatches something, so several results already due by positionUs go
     * out in one call.
     */
    @Override
    public final void render(long positionUs, long elapsedRealtimeUs) {
        Metadata metadata;
        boolean dispatched = true;
        while (dispatched) {
            if (!this.inputEnded && this.pendingMetadata == null) {
                this.inputBuffer.clear();
                FormatHolder formatHolder = this.formatHolder;
                formatHolder.clear();
                int result = readSource(formatHolder, this.inputBuffer, 0);
                // -4: a buffer was read, -5: a format was read
                if (result == -4) {
                    // Flag 4 marks the end of input; that buffer is not decoded.
                    if (this.inputBuffer.getFlag(4)) {
                        this.inputEnded = true;
                    } else {
                        DecoderInputBuffer decoderInputBuffer = this.inputBuffer;
                        // Buffers timed before the last reset position are read and discarded
                        // without decoding.
                        if (decoderInputBuffer.timeUs >= lastResetPositionUs) {
                            decoderInputBuffer.subsampleOffsetUs = this.streamOffset;
                            decoderInputBuffer.flip();
                            UiHelpers decoder = this.decoder;
                            int sdkInt = Util2.SDK_INT;
                            Metadata decoded = decoder.decode(this.inputBuffer);
                            if (decoded != null) {
                                ArrayList arrayList = new ArrayList(decoded.entries.length);
                                decodeMetadata(decoded, arrayList);
                                // If flattening leaves no entries, pendingMetadata stays null and
                                // the next pass reads more input.
                                if (!arrayList.isEmpty()) {
                                    metadata = new Metadata(adjustTimestamp(this.inputBuffer.timeUs), (MetadataEntry[]) arrayList.toArray(new MetadataEntry[0]));
                                } else {
                                    metadata = null;
                                }
                                this.pendingMetadata = metadata;
                            }
                        }
                    }
                } else if (result == -5) {
                    Format2 format = (Format2) formatHolder.format;
                    format.getClass();
                    // A format read only changes the offset stamped on later buffers.
                    this.streamOffset = format.subsampleOffsetUs;
                }
            }
            Metadata metadata2 = this.pendingMetadata;
            // At position 3,000,000 with offset 1,000,000 the adjusted position is 2,000,000, so a
            // result at 1,500,000 is sent and one at 2,500,000 waits.
            if (metadata2 == null || metadata2.presentationTimeUs > adjustTimestamp(positionUs)) {
                dispatched = false;
            } else {
                Metadata metadata3 = this.pendingMetadata;
                Handler handler = this.handler;
                if (handler != null) {
                    handler.obtainMessage(1, metadata3).sendToTarget();
                } else {
                    dispatchMetadata(metadata3);
                }
                this.pendingMetadata = null;
                dispatched = true;
            }
            // Output ends only once input has ended and the last waiting result has been sent.
            if (this.inputEnded && this.pendingMetadata == null) {
                this.outputEnded = true;
            }
        }
    }
}
