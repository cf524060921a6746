package com.syrono.ai.keyboard.ime.clipboard.provider;

import W3.x_2;

import clipboard.ClipDao;
import clipboard.MicServiceCompanion;

public abstract class ClipboardHistoryDatabase extends x_2 {

    public static final MicServiceCompanion Companion = new MicServiceCompanion();

    public abstract ClipDao getClipboardHistoryDao();
}
