/*
 * Seven verification states. A constant added here reads 0 in SignInSwitchMaps until it is mapped
 * there.
 */
package app.signin2;

import kotlin.enums.EnumEntries;

public enum VerifyState {
    NONE,
    NOT_VERIFIED,
    CHECK_FAILED,
    LINK_EXPIRED,
    SENT_AGAIN,
    SEND_FAILED,
    VERIFIED_ELSEWHERE;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
