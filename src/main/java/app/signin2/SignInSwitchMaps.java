/*
 * Switch tables built once at class load. $EnumSwitchMapping$0 maps VerificationStatus VERIFIED,
 * NOT_VERIFIED and NO_ACCOUNT to 1, 2 and 3, and leaves any other status at 0.
 * $EnumSwitchMapping$1 maps the seven VerifyState constants to 1 through 7.
 */
package app.signin2;

import app.signin.VerificationStatus;

public abstract class SignInSwitchMaps {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] statusMapping = new int[VerificationStatus.values().length];
        // Each entry is guarded on its own, so a constant missing at run time leaves only its slot
        // at 0.
        try {
            statusMapping[VerificationStatus.VERIFIED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusMapping[VerificationStatus.NOT_VERIFIED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statusMapping[VerificationStatus.NO_ACCOUNT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = statusMapping;
        // With VerifyState declared in the order shown, each value maps to its ordinal plus one,
        // so SENT_AGAIN at ordinal 4 gives 5. Slots are found through ordinal(), so reordering the
        // enum keeps each case number tied to its name.
        int[] stateMapping = new int[VerifyState.values().length];
        try {
            stateMapping[VerifyState.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[VerifyState.NOT_VERIFIED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[VerifyState.CHECK_FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[VerifyState.LINK_EXPIRED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[VerifyState.SENT_AGAIN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[VerifyState.SEND_FAILED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[VerifyState.VERIFIED_ELSEWHERE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = stateMapping;
    }
}
