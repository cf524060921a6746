/*
 * Carries one data-capture session update as a flat record of public fields, filled in one step by
 * the constructor, which stores each argument unchanged except the text-field type, which it
 * converts from an integer code to its enum.
 */
package com.sylato.fleksy.api.shared;

import com.sylato.fleksy.api.FLEnums.FLTextFieldType;

public class DataCaptureSessionUpdateEventPayload {
    /**
     * A double, so non-whole values are kept exactly as passed.
     */
    public double          timeZone;
    public String          layout;
    /**
     * Set from the constructor's integer argument through FLTextFieldType.fromInteger; the raw
     * integer code is not kept.
     */
    public FLTextFieldType textField;
    public String          language;
    public String          languageVersion;
    public String          appContext;
    /**
     * Keyboard area size, held apart from the whole-screen sizes below.
     */
    public int             keyboardAreaWidth;
    public int             keyboardAreaHeight;
    /**
     * Physical screen size in millimetres, carried next to the pixel sizes that follow.
     */
    public double          screenWidthMm;
    public double          screenHeightMm;
    public int             screenWidthPx;
    public int             screenHeightPx;
    /**
     * Start and end of the session; the constructor does not check that the end comes after the
     * start.
     */
    public long            startTimestamp;
    public long            endTimestamp;
    public String          sessionText;

    /**
     * Argument order follows field order, so swapping same-typed arguments, such as the two widths
     * or the two timestamps, still compiles and fills the wrong fields.
     */
    public DataCaptureSessionUpdateEventPayload(double timeZone,
                                                String layout,
                                                int fLTextFieldType,
                                                String language,
                                                String languageVersion,
                                                String appContext,
                                                int keyboardAreaWidth,
                                                int keyboardAreaHeight,
                                                double screenWidthMm,
                                                double screenHeightMm,
                                                int screenWidthPx,
                                                int screenHeightPx,
                                                long startTimestamp,
                                                long endTimestamp,
                                                String sessionText) {

        this.timeZone          = timeZone;
        this.layout            = layout;
        // The only argument that is converted; whatever fromInteger returns for the code is stored
        // as is.
        this.textField         = FLTextFieldType.fromInteger(fLTextFieldType);
        this.language          = language;
        this.languageVersion   = languageVersion;
        this.appContext        = appContext;
        this.keyboardAreaWidth  = keyboardAreaWidth;
        this.keyboardAreaHeight = keyboardAreaHeight;
        this.screenWidthMm     = screenWidthMm;
        this.screenHeightMm    = screenHeightMm;
        this.screenWidthPx     = screenWidthPx;
        this.screenHeightPx    = screenHeightPx;
        this.startTimestamp    = startTimestamp;
        this.endTimestamp      = endTimestamp;
        // All fields stay public and mutable after construction, so callers can change them later.
        this.sessionText       = sessionText;
    }
}
