/*
 * Implements one Callable that does two unrelated jobs, chosen by the constructor used. The dao
 * constructor sets kind 0, which runs a shared update statement with two bound strings inside a
 * transaction. The context constructor sets kind 1, which opens named SharedPreferences and may
 * forward a stored id to the analytics worker. The three Object/String fields are reused by both
 * kinds, and call() casts them according to kind.
 */
package com.syrono.ai.keyboard.app.home.theme.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

import com.syrono.ai.keyboard.app.notes.database.NoteDao_Impl$4;
import com.google.firebase.auth.zzah;
import com.mixpanel.android.mpmetrics.AnalyticsMessages;
import com.mixpanel.android.mpmetrics.AnalyticsMessages$PushAnonymousPeopleDescription;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.mixpanel.android.mpmetrics.MixpanelAPI$3;

import java.util.HashMap;
import java.util.concurrent.Callable;

import kotlin.Unit;

// Shared callable: kind 0 updates a theme's remote path, kind 1 loads Mixpanel preferences.
public final class ThemeImageDao_Impl$5 implements Callable {
    /**
     * 0 is set by the dao constructor and 1 by the preferences constructor; call() sends every
     * non-zero value to the preferences branch.
     */
    public final int kind;
    /**
     * Holds a Context in kind 1 and a String in kind 0, despite its name.
     */
    public final Object remoteUrl;
    public final String localUrl;
    public final Object owner;

    public ThemeImageDao_Impl$5(Context context, String prefsName, MixpanelAPI$3 listener) {
        this.kind = 1;
        this.remoteUrl = context;
        this.localUrl = prefsName;
        this.owner = listener;
    }

    /**
     * s is bound to the first placeholder and remoteUrl to the second.
     */
    public ThemeImageDao_Impl$5(zzah dao, String s, String remoteUrl) {
        this.kind = 0;
        this.owner = dao;
        this.localUrl = s;
        this.remoteUrl = remoteUrl;
    }

    @Override
    public final Object call() {
        Object ref = this.owner;
        String arg = this.localUrl;
        Object other = this.remoteUrl;
        switch (this.kind) {
            case 0: {
                zzah dao = (zzah) ref;
                // The statement belongs to the dao and is shared, so it must be released in the
                // finally block below to be reused.
                SharedSQLiteStatement zzc = (NoteDao_Impl$4) dao.zzc;
                FrameworkSQLiteStatement acquire = zzc.acquire();
                // SQLite placeholder indices start at 1.
                acquire.bindString(1, arg);
                acquire.bindString(2, (String) other);
                RoomDatabase db = (ThemeDatabase_Impl) dao.zza_4;
                // setTransactionSuccessful is reached only if the update does not throw; otherwise
                // ending the transaction rolls it back. The finally block ends the transaction and
                // releases the statement on both paths.
                db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    db.setTransactionSuccessful();
                } finally {
                    db.internalEndTransaction();
                    zzc.release(acquire);
                }
                return Unit.INSTANCE;
            }
            default: {
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sharedPrefs = ((Context) other).getSharedPreferences(arg, 0);
                MixpanelAPI$3 listener = (MixpanelAPI$3) ref;
                // With no listener, or no stored id, the preferences are returned and nothing is
                // sent.
                if (listener != null) {
                    String storedToken = sharedPrefs.getString("people_distinct_id", null);
                    if (storedToken != null) {
                        HashMap instances = MixpanelAPI.sInstanceMap;
                        MixpanelAPI outer$0 = listener.this$0;
                        AnalyticsMessages$PushAnonymousPeopleDescription description = new AnalyticsMessages$PushAnonymousPeopleDescription(storedToken);
                        AnalyticsMessages messages = outer$0.mMessages;
                        // The message is run directly on the worker, carrying the stored id inside
                        // the description object.
                        Message message = Message.obtain();
                        message.what = 4;
                        message.obj = description;
                        messages.mWorker.runMessage(message);
                    }
                }
                return sharedPrefs;
            }
        }
    }
}
