package com.syrono.ai.keyboard.ime.clipboard.provider;

import W3.x_2;

import clipboard.AutocommitProfile;
import clipboard.PackageWaitContinuation;

/**
 * Declares a single DAO; the _Impl subclass creates it lazily.
 */
public abstract class ClipboardFilesDatabase extends x_2 {

    public static final PackageWaitContinuation Companion = new PackageWaitContinuation();

    public abstract AutocommitProfile getClipboardFilesDao();
}
