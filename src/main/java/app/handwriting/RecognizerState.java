/*
 * Names five recognizer states, QUEUED, WAITING_FOR_NETWORK, DOWNLOADING, READY and FAILED,
 * caching entries in declaration order.
 */
package app.handwriting;

import kotlin.enums.EnumEntries;

public enum RecognizerState
{
    QUEUED,
    WAITING_FOR_NETWORK,
    DOWNLOADING,
    READY,
    FAILED;
    
    private static final EnumEntries<RecognizerState> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
