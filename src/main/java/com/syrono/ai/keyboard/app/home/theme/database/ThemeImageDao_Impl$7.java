/*
 * Runs a prepared Room query on the theme database held by the dao and turns the rows into
 * ThemeImage objects with nine fields each. The cursor is always closed in a finally block. The
 * query is released at different times by kind. Kind 0 keeps its query until this object is
 * finalized, so call() may run more than once. Other kinds release it right after the first read.
 */
package com.syrono.ai.keyboard.app.home.theme.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.google.firebase.auth.zzah;

import java.util.ArrayList;
import java.util.concurrent.Callable;

// Kind 0 reads all theme images by column position; any other kind reads a single one by column name.
public final class ThemeImageDao_Impl$7 implements Callable {
    public final int kind;
    public final zzah ref;
    /**
     * The query is owned by this callable. It is released in call() or in finalize(), depending on
     * kind.
     */
    public final RoomSQLiteQuery $query;

    public ThemeImageDao_Impl$7(zzah dao, RoomSQLiteQuery roomSQLiteQuery, int kind) {
        this.kind = kind;
        this.ref = dao;
        this.$query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                Cursor cursor = DBUtil.query((ThemeDatabase_Impl) this.ref.zza_4, this.$query);
                ArrayList<ThemeImage> list;
                try {
                    // The list capacity is taken from the cursor's row count, so it is 0 for an
                    // empty result, which returns an empty list.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Positions 0 to 8 must match the query's select order. Text columns are
                        // checked for null, while the float and the int flags are read directly.
                        String str = cursor.isNull(0) ? null : cursor.getString(0);
                        String str2 = cursor.isNull(1) ? null : cursor.getString(1);
                        String str3 = cursor.isNull(2) ? null : cursor.getString(2);
                        float alpha = cursor.getFloat(3);
                        // Flags are stored as integers: 0 maps to false and any other value, such
                        // as 1, maps to true.
                        boolean isCustom = cursor.getInt(4) != 0;
                        boolean isImage = cursor.getInt(5) != 0;
                        boolean isDay = cursor.getInt(6) != 0;
                        String str4 = cursor.isNull(7) ? null : cursor.getString(7);
                        String str5 = cursor.isNull(8) ? null : cursor.getString(8);
                        list.add(new ThemeImage(str, str2, str3, alpha, isCustom, isImage, isDay, str4, str5));
                    }
                } finally {
                    // Only the cursor is closed here; the query stays open so this callable can
                    // run again.
                    cursor.close();
                }
                return list;
            }
            default: {
                ThemeDatabase_Impl db = (ThemeDatabase_Impl) this.ref.zza_4;
                RoomSQLiteQuery query = this.$query;
                Cursor cursor = DBUtil.query(db, query);
                ThemeImage result;
                try {
                    // Every lookup throws if a column is missing, before any row is read.
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "themeID");
                    int colIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localFilePath");
                    int output7 = CursorUtil.getColumnIndexOrThrow(cursor, "remoteFilePath");
                    int output8 = CursorUtil.getColumnIndexOrThrow(cursor, "backgroundAlpha");
                    int output9 = CursorUtil.getColumnIndexOrThrow(cursor, "isCustomTheme");
                    int output10 = CursorUtil.getColumnIndexOrThrow(cursor, "isImageTheme");
                    int output11 = CursorUtil.getColumnIndexOrThrow(cursor, "isDayTheme");
                    int output12 = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnailImage");
                    int output16 = CursorUtil.getColumnIndexOrThrow(cursor, "themeCategoryTitle");
                    // Stays null when the query returns no rows.
                    result = null;
                    // Only the first row is mapped, and any further rows are ignored.
                    if (cursor.moveToFirst()) {
                        String str = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                        String str2 = cursor.isNull(colIndex) ? null : cursor.getString(colIndex);
                        String str3 = cursor.isNull(output7) ? null : cursor.getString(output7);
                        result = new ThemeImage(str, str2, str3, cursor.getFloat(output8), cursor.getInt(output9) != 0, cursor.getInt(output10) != 0, cursor.getInt(output11) != 0, cursor.isNull(output12) ? null : cursor.getString(output12), cursor.isNull(output16) ? null : cursor.getString(output16));
                    }
                } finally {
                    cursor.close();
                    // The query is released after its single use, so calling this kind a second
                    // time would reuse a released query.
                    query.release();
                }
                return result;
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Kind 0 releases its query here, when the object is collected; other kinds have already
        // released it in call().
        switch (this.kind) {
            case 0:
                this.$query.release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
