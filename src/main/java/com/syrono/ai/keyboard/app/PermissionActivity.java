/*
 * Activity that requests the permission named in its intent and publishes whether it is showing
 * through static fields that other code can poll. onCreate and onStart mark it showing with a
 * timestamp, while onStop, onDestroy and a finishing onPause call markGone, which records when it
 * left and runs onGone. resolveAsker chooses which asker settings apply, and composePermission
 * passes the stored permission to RecordAudioPermission.PermissionRequest.
 */
package com.syrono.ai.keyboard.app;

import app.navigation.ModeHandler;
import app.navigation.SwitchLambda;
import app.navigation.PermissionCompanion;
import app.navigation.RecordAudioPermission;
import navigation.PermissionAskerCompanion;
import app.navigation.PermissionAsker;

import E.B0_2;

import R1.f_2;

import Wb.a_2;

import android.os.Build;
import android.os.Bundle;

import e.e_2;

import j.h_2;

import j0.k;
import j0.o_2;

import r0.c_2;

public final class PermissionActivity extends h_2 {
    public static final PermissionCompanion Companion = new PermissionCompanion();
    private String permission;

    /**
     * These fields are static and volatile, so every instance shares them and other threads see
     * writes through the getters.
     */
    private static volatile boolean isShowing;
    private static volatile long shownAtMs;
    private static volatile long goneAtMs;
    private static volatile long handOverConfirmedAtMs;
    private static volatile a_2 onGone;
    private static volatile PermissionAsker recordedAsker;

    public static final boolean isShowing() {
        return isShowing;
    }

    public static final long getShownAtMs() {
        return shownAtMs;
    }

    public static final long getGoneAtMs() {
        return goneAtMs;
    }

    public static final long getHandOverConfirmedAtMs() {
        return handOverConfirmedAtMs;
    }

    public static final void setHandOverConfirmedAtMs(
            long value) {
        handOverConfirmedAtMs = value;
    }

    public static final a_2 getOnGone() {
        return onGone;
    }

    public static final void setOnGone(a_2 callback) {
        onGone = callback;
    }

    public static final void setRecordedAsker(PermissionAsker permissionAsker) {
        recordedAsker = permissionAsker;
    }

    /**
     * The isShowing guard means only the first of onPause, onStop and onDestroy after a showing
     * records goneAtMs and fires onGone. The callback is copied to a local so a concurrent
     * setOnGone(null) cannot clear it between the check and the call.
     */
    public static void markGone() {
        if (isShowing) {
            isShowing = false;
            goneAtMs = android.os.SystemClock.elapsedRealtime();
            a_2 callback = onGone;
            if (callback != null) {
                callback.invoke();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // API 31 and above use their own implementation
        B0_2 splashScreen;
        if (Build.VERSION.SDK_INT >= 31) {
            splashScreen = new f_2(this);
        } else {
            splashScreen = new B0_2(this);
        }
        splashScreen.f();
        splashScreen.i(new ModeHandler(0));
        super.onCreate(savedInstanceState);
        // Times come from SystemClock.elapsedRealtime, which keeps counting in deep sleep, so
        // goneAtMs minus shownAtMs is a valid duration.
        isShowing = true;
        shownAtMs = android.os.SystemClock.elapsedRealtime();
        // This may be null when the extra is missing, and composePermission then requests nothing.
        this.permission = this.getIntent().getStringExtra("extra_permission");
        e_2.a(this,
                new c_2(new SwitchLambda(this, 0), true, 1834154722));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // This restores the showing state after onStop marked the activity gone, so a later stop
        // reports gone again.
        isShowing = true;
        shownAtMs = android.os.SystemClock.elapsedRealtime();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Skipped during a configuration change, because the activity is recreated there and is
        // not leaving.
        if (!this.isChangingConfigurations()) {
            markGone();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (!this.isChangingConfigurations()) {
            markGone();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // A finishing activity reports gone already at pause, and the guard in markGone stops the
        // later stop and destroy calls from repeating it.
        if (this.isFinishing()) {
            markGone();
        }
    }

    /**
     * A recorded asker wins. Otherwise one is built from extra_from_sheet and
     * extra_hand_over_check, each false when missing.
     */
    public final PermissionAsker resolveAsker() {
        PermissionAskerCompanion permissionAskerCompanion = PermissionAsker.Companion;
        PermissionAsker permissionAskerRecorded = recordedAsker;
        PermissionAsker permissionAskerFromIntent = new PermissionAsker(
                this.getIntent().getBooleanExtra("extra_from_sheet", false),
                this.getIntent().getBooleanExtra("extra_hand_over_check", false));
        permissionAskerCompanion.getClass();
        return permissionAskerRecorded == null ? permissionAskerFromIntent : permissionAskerRecorded;
    }

    public static void composePermission(PermissionActivity permissionActivity, k composer, int flags) {
        boolean shouldCompose;
        o_2 composerImpl;
        // Only flags whose low two bits equal 2 give false, for example 2 or 6, while 0, 1 and 3
        // give true.
        if ((flags & 3) != 2) {
            shouldCompose = true;
        } else {
            shouldCompose = false;
        }
        composerImpl = (o_2) composer;
        if (composerImpl.P(flags & 1, shouldCompose)) {
            String permission = permissionActivity.permission;
            // This branch never calls PermissionRequest, so it is never handed a null permission.
            if (permission == null) {
                composerImpl.Y(729410020);
                composerImpl.p(false);
            } else {
                composerImpl.Y(729410021);
                RecordAudioPermission.PermissionRequest(permission, composerImpl, 0);
                composerImpl.p(false);
            }
        } else {
            composerImpl.S();
        }
    }
}
