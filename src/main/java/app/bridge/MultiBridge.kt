/*
 * Bundles many single-method callbacks into one class; the constructor's kind picks the branch
 * taken in apply, b, c and g, and the other overrides ignore it. apply hands a Crashlytics report
 * to the sender, lists transport contexts from SQLite, or tests a cursor for rows, while b routes
 * JSON to Crashlytics parsers.
 */
package app.bridge

import a3.m_2
import a3.p_2
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.JsonReader
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.appcheck.internal.AppCheckTokenResponse
import com.google.firebase.appcheck.playintegrity.internal.PlayIntegrityAppCheckProvider
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import app.ui.misc.q_2
import app.ui.misc.r_2
import logging.SystemLogger
import network.CallEventListener
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.logging.HttpLoggingInterceptor
import java.io.IOException

class MultiBridge(val kind: Int) : p_2, SuccessContinuation<Any?, Any?>, q_2, ja.a_2, k1.I_2, n8.f_2,
    EventListener.Factory, HttpLoggingInterceptor.Logger, n8.i_2,
    OnCompleteListener<Any?>, x8.e_2 {

    override fun a(text: f1.h_2): k1.G_2 = k1.G_2(text, k1.p_2.a)

    /**
     * Casts the result to AppCheckTokenResponse, so a result of any other type throws
     * ClassCastException.
     */
    override fun then(result: Any?): Task<Any?> {
        return PlayIntegrityAppCheckProvider.b((result as AppCheckTokenResponse))
    }

    /**
     * Kinds 17 and 26 take their own branches; every other kind expects a Cursor.
     */
    override fun apply(param: Any?): Any {
        if (kind == 17) return DataTransportCrashlyticsReportSender.a(param as CrashlyticsReport)
        if (kind == 26) {
            // DISTINCT keeps one row per transport context even when several events point at it.
            val cursor = (param as SQLiteDatabase).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", arrayOf())
            try {
                val ads = mutableListOf<Any>()
                while (cursor.moveToNext()) {
                    val builder = q8.j_2.a()
                    builder.s(cursor.getString(1))
                    builder.d = A8.a_2.b(cursor.getInt(2))
                    val encoded = cursor.getString(3)
                    // Extras are stored as Base64 text and decoded with default flags; a null
                    // column stays null instead of being decoded.
                    builder.c = if (encoded == null) null else Base64.decode(encoded, 0)
                    ads.add(builder.e())
                }
                return ads
            } finally {
                // Closing in finally releases the cursor even when building a row throws.
                cursor.close()
            }
        }
        // For example, a cursor with zero rows gives false and one with three rows gives true.
        return (param as Cursor).count > 0
    }

    @Throws(IOException::class)
    override fun b(reader: JsonReader): Any? = when (kind) {
        7 -> CrashlyticsReportJsonTransform.c(reader)
        8 -> CrashlyticsReportJsonTransform.b(reader)
        9 -> CrashlyticsReportJsonTransform.d(reader)
        10 -> CrashlyticsReportJsonTransform.h(reader)
        11 -> CrashlyticsReportJsonTransform.i(reader)
        12 -> CrashlyticsReportJsonTransform.f(reader)
        13 -> CrashlyticsReportJsonTransform.e(reader)
        14 -> CrashlyticsReportJsonTransform.g(reader)
        else -> CrashlyticsReportJsonTransform.a(reader)
    }

    override fun c(): Array<m_2> = when (kind) {
        0 -> arrayOf(g3.c_2())
        24 -> arrayOf(u3.k(x3.g_2.w, 16))
        else -> arrayOf(v3.d_2())
    }

    /**
     * Logs the sign-out message without checking whether the task succeeded or failed.
     */
    override fun onComplete(it: Task<Any?>) {
        SystemLogger.instance.info("Signed out from Google Drive")
    }

    /**
     * Creates a fresh listener for each call, so no listener state is shared between calls.
     */
    override fun create(call: Call): EventListener = CallEventListener()

    /**
     * Kinds 2 to 4 pass the identity on; kind 5 and all other kinds ignore it.
     */
    override fun g(m: j4.p_2, identity: r_2) {
        when (kind) {
            2 -> m.b(identity)
            3 -> m.e(identity)
            4 -> m.f(identity)
            5 -> m.a()
            else -> m.d()
        }
    }

    override fun h(e: Exception) {}

    override fun log(message: String) {
        SystemLogger.instance.debug("OkHttp:$message")
    }
}
