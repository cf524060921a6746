package app.handwriting;

import kotlin.enums.EnumEntries;

public enum RecognizerState
{
    QUEUED,
    WAITING_FOR_NETWORK,
    DOWNLOADING,
    READY,
    FAILED;
    
    /**
     * Ordinals follow declaration order, so inserting or moving constants shifts them.
     */
    private static final EnumEntries<RecognizerState> entries = android.support.v4.media.session.a_2.N(values());
}
