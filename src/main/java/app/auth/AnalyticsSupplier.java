/*
 * Supplies values through one shared interface method: each instance carries an integer kind, and
 * zza() switches on that kind to call one static measurement-library getter and return its result
 * as an Object. Kinds 3 to 5 return boxed booleans, kinds 9, 10, 16 and 27 return values cast to
 * int, and the other listed kinds return the getter's result unchanged. Kind 29, and any kind
 * without its own case, goes to the default getter. Two static helpers serve auth logging: one
 * builds a log Bundle with default fields and one reports whether the caller runs on the main
 * thread.
 */
package app.auth;

import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.internal.measurement.zzags;
import com.google.android.gms.internal.measurement.zzagy;
import com.google.android.gms.internal.measurement.zzahb;
import com.google.android.gms.internal.measurement.zzahe;
import com.google.android.gms.internal.measurement.zzahq;
import com.google.android.gms.internal.measurement.zzaic;

import compat.E_2;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public final class AnalyticsSupplier implements h9.v_2 {

    /**
     * Selects the branch taken in zza(). It is set once in the constructor and never changes for
     * the instance.
     */
    public final int kind;

    /**
     * Shared instances for kinds 3 through 29, one per branch of zza(). Callers use these rather
     * than constructing new ones, so equal kinds usually mean the same object.
     */
    public static final AnalyticsSupplier measurementFlag = new AnalyticsSupplier(3);

    public static final AnalyticsSupplier traceFlag = new AnalyticsSupplier(4);

    public static final AnalyticsSupplier sampleFlag = new AnalyticsSupplier(5);

    /**
     * From kind 6 on, the result is not wrapped here, so its runtime type is whatever the called
     * getter returns.
     */
    public static final AnalyticsSupplier eventList = new AnalyticsSupplier(6);

    public static final AnalyticsSupplier eventSupplierF = new AnalyticsSupplier(7);

    public static final AnalyticsSupplier eventSupplierQ = new AnalyticsSupplier(8);

    public static final AnalyticsSupplier eventSupplierX = new AnalyticsSupplier(9);

    public static final AnalyticsSupplier eventSupplierY = new AnalyticsSupplier(10);

    public static final AnalyticsSupplier eventSupplierZ = new AnalyticsSupplier(11);

    public static final AnalyticsSupplier eventSupplierA = new AnalyticsSupplier(12);

    public static final AnalyticsSupplier eventSupplierB = new AnalyticsSupplier(13);

    public static final AnalyticsSupplier eventSupplierC = new AnalyticsSupplier(14);

    public static final AnalyticsSupplier eventSupplierD = new AnalyticsSupplier(15);

    public static final AnalyticsSupplier eventSupplierE = new AnalyticsSupplier(16);

    public static final AnalyticsSupplier eventSupplierF2 = new AnalyticsSupplier(17);

    public static final AnalyticsSupplier eventSupplierG = new AnalyticsSupplier(18);

    public static final AnalyticsSupplier eventSupplierH = new AnalyticsSupplier(19);

    public static final AnalyticsSupplier eventSupplierI = new AnalyticsSupplier(20);

    public static final AnalyticsSupplier eventSupplierJ = new AnalyticsSupplier(21);

    public static final AnalyticsSupplier eventSupplierK = new AnalyticsSupplier(22);

    public static final AnalyticsSupplier eventSupplierL = new AnalyticsSupplier(23);

    public static final AnalyticsSupplier eventSupplierM = new AnalyticsSupplier(24);

    public static final AnalyticsSupplier eventSupplierN = new AnalyticsSupplier(25);

    public static final AnalyticsSupplier eventSupplierO = new AnalyticsSupplier(26);

    public static final AnalyticsSupplier eventSupplierP = new AnalyticsSupplier(27);

    public static final AnalyticsSupplier eventSupplierQ2 = new AnalyticsSupplier(28);

    public static final AnalyticsSupplier eventSupplierR = new AnalyticsSupplier(29);

    /**
     * Any int is accepted without a check. A value outside 3 to 28 is not rejected and simply
     * reaches the default branch of zza().
     */
    public AnalyticsSupplier(int i) {
        this.kind = i;
    }

    /**
     * Builds a new Bundle for one auth log entry. Only the current wall-clock time in milliseconds
     * and the given logger id carry real values. Method, result, error code, error message and
     * extras all start as empty strings for callers to overwrite. Every key begins with a digit
     * from 0 to 6.
     */
    public static final Bundle createLogBundle(String authLoggerId) {
        ScheduledExecutorService executorService = AuthLogger.executor;
        Bundle bundle = new Bundle();
        bundle.putLong("1_timestamp_ms", System.currentTimeMillis());
        bundle.putString("0_auth_logger_id", authLoggerId);
        bundle.putString("3_method", "");
        bundle.putString("2_result", "");
        bundle.putString("5_error_message", "");
        bundle.putString("4_error_code", "");
        bundle.putString("6_extras", "");
        return bundle;
    }

    /**
     * Returns true only when the calling thread's Looper is the main Looper. A thread that has no
     * Looper gets null from myLooper(), so it reports false.
     */
    public static final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public Object zza() {
        boolean flag;
        switch (this.kind) {

            // Kinds 3 to 5 box the getter's boolean into a new Boolean object before returning it.
            case 3: flag = zzagy.zza();
                Boolean bool = new Boolean(flag);
                return bool;

            case 4: flag = zzahb.zza();
                bool = new Boolean(flag);
                return bool;

            case 5: flag = zzahq.zza();
                bool = new Boolean(flag);
                return bool;

            case 6: List list = E_2.a;
                return zzags.zze();

            case 7: list = E_2.a;
                return zzahe.zza();

            case 8: list = E_2.a;
                return zzahe.zzc();

            case 9: list = E_2.a;
                // Kinds 9, 10, 16 and 27 cast the getter's result to int, so callers receive an
                // Integer and must cast the Object accordingly.
                return (int) zzags.zzaq();

            case 10: list = E_2.a;
                return (int) zzags.zzas();

            case 11: list = E_2.a;
                return zzags.zzaw();

            case 12: list = E_2.a;
                return zzags.zzO();

            case 13: list = E_2.a;
                return zzags.zzV();

            case 14: list = E_2.a;
                return zzags.zzW();

            case 15: list = E_2.a;
                return zzags.zzN();

            case 16: list = E_2.a;
                return (int) zzags.zzR();

            case 17: list = E_2.a;
                return zzags.zzU();

            case 18: list = E_2.a;
                return zzags.zzS();

            case 19: list = E_2.a;
                return zzags.zzf();

            case 20: list = E_2.a;
                return zzags.zzax();

            case 21: list = E_2.a;
                return zzags.zzG();

            case 22: list = E_2.a;
                return zzags.zzB();

            case 23: list = E_2.a;
                return zzags.zzX();

            case 24: list = E_2.a;
                return zzags.zzai();

            case 25: list = E_2.a;
                return zzags.zzav();

            case 26: list = E_2.a;
                return zzags.zzar();

            case 27: list = E_2.a;
                return (int) zzags.zzq();

            case 28: list = E_2.a;
                return zzags.zzI();

            // Reached by kind 29 and by any other kind that has no case of its own, including
            // kinds below 3.
            default: list = E_2.a;
                return zzaic.zza();
        }
    }
}
