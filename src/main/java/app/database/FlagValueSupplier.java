/*
 * Serves two roles: as an OpenHelperFactory it turns a DatabaseConfig into a
 * SqliteOpenHelperWrapper, and as a value source its no-argument zza() switches on the instance's
 * type and returns the result of one static getter as an Object. Callers use the shared TYPE_n
 * constants rather than building new instances. The type plays no part in create, which reads only
 * the config. Types without a case of their own, including 2 and 29, take the default branch. The
 * two-string zza returns null whatever it is given.
 */
package app.database;

import app.keyboard.action.GuardedAction;

import android.content.Context;

import com.google.android.gms.internal.measurement.zzags;
import com.google.android.gms.internal.measurement.zzagy;
import com.google.android.gms.internal.measurement.zzahe;
import com.google.android.gms.internal.measurement.zzahh;
import com.google.android.gms.internal.measurement.zzaic;

import compat.ChipAction;
import compat.HintSetter;
import compat.OverlayHost;

import config.DatabaseConfig;
import config.OpenHelperFactory;
import config.SqlOpenHelper;

import java.util.List;

public final class FlagValueSupplier implements OpenHelperFactory, OverlayHost, HintSetter {
    /**
     * There is one shared instance per type from 2 to 29. Because type is final, each instance
     * always answers zza() from the same branch.
     */
    public static final FlagValueSupplier TYPE_2 = new FlagValueSupplier(2);
    public static final FlagValueSupplier TYPE_3 = new FlagValueSupplier(3);
    public static final FlagValueSupplier TYPE_4 = new FlagValueSupplier(4);
    public static final FlagValueSupplier TYPE_5 = new FlagValueSupplier(5);
    public static final FlagValueSupplier TYPE_6 = new FlagValueSupplier(6);
    public static final FlagValueSupplier TYPE_7 = new FlagValueSupplier(7);
    public static final FlagValueSupplier TYPE_8 = new FlagValueSupplier(8);
    public static final FlagValueSupplier TYPE_9 = new FlagValueSupplier(9);
    public static final FlagValueSupplier TYPE_10 = new FlagValueSupplier(10);
    public static final FlagValueSupplier TYPE_11 = new FlagValueSupplier(11);
    public static final FlagValueSupplier TYPE_12 = new FlagValueSupplier(12);
    public static final FlagValueSupplier TYPE_13 = new FlagValueSupplier(13);
    public static final FlagValueSupplier TYPE_14 = new FlagValueSupplier(14);
    public static final FlagValueSupplier TYPE_15 = new FlagValueSupplier(15);
    public static final FlagValueSupplier TYPE_16 = new FlagValueSupplier(16);
    public static final FlagValueSupplier TYPE_17 = new FlagValueSupplier(17);
    public static final FlagValueSupplier TYPE_18 = new FlagValueSupplier(18);
    public static final FlagValueSupplier TYPE_19 = new FlagValueSupplier(19);
    public static final FlagValueSupplier TYPE_20 = new FlagValueSupplier(20);
    public static final FlagValueSupplier TYPE_21 = new FlagValueSupplier(21);
    public static final FlagValueSupplier TYPE_22 = new FlagValueSupplier(22);
    public static final FlagValueSupplier TYPE_23 = new FlagValueSupplier(23);
    public static final FlagValueSupplier TYPE_24 = new FlagValueSupplier(24);
    public static final FlagValueSupplier TYPE_25 = new FlagValueSupplier(25);
    public static final FlagValueSupplier TYPE_26 = new FlagValueSupplier(26);
    public static final FlagValueSupplier TYPE_27 = new FlagValueSupplier(27);
    public static final FlagValueSupplier TYPE_28 = new FlagValueSupplier(28);
    public static final FlagValueSupplier TYPE_29 = new FlagValueSupplier(29);
    /**
     * Selects the branch in zza(). Any value outside 3 to 28, including one passed to the public
     * constructor, reaches the default branch.
     */
    public final int type;

    public FlagValueSupplier(int i) {
        this.type = i;
    }

    @Override
    public SqlOpenHelper create(DatabaseConfig sqlConnectInfo) {
        String name = sqlConnectInfo.name;
        GuardedAction guardedAction = sqlConnectInfo.callback;
        Context context = sqlConnectInfo.context;
        boolean inMemory = sqlConnectInfo.inMemory;
        boolean multiInstance = sqlConnectInfo.multiInstance;
        return new SqliteOpenHelperWrapper(context, name, guardedAction, inMemory, multiInstance);
    }

    @Override
    public String zza(String first, String second) {
        return null;
    }

    @Override
    public Object zza() {
        switch (this.type) {
            case 3:
                // Cases 3 and 4 wrap the boolean with new Boolean, which creates a distinct object
                // each time. Compare results with equals rather than ==.
                return new Boolean(zzagy.zzb());
            case 4:
                return new Boolean(zzahh.zzb());
            case 5:
                // From case 5 on, each branch reads ChipAction.ALL before calling the getter.
                // Reading that static field makes the JVM initialise ChipAction first if it has
                // not been initialised yet.
                List list2 = ChipAction.ALL;
                return zzags.zzb();
            case 6:
                List list3 = ChipAction.ALL;
                return zzags.zzn();
            case 7:
                List list4 = ChipAction.ALL;
                return zzahe.zzb();
            case 8:
                List list5 = ChipAction.ALL;
                // Branches with an (int) cast return an Integer. If a getter returns a long, the
                // cast keeps only the low 32 bits, so for example 4294967297 becomes 1.
                return (int) zzags.zzan();
            case 9:
                List list6 = ChipAction.ALL;
                return (int) zzags.zzam();
            case 10:
                List list7 = ChipAction.ALL;
                return (int) zzags.zzt();
            case 11:
                List list8 = ChipAction.ALL;
                return zzags.zzp();
            case 12:
                List list9 = ChipAction.ALL;
                return zzags.zzP();
            case 13:
                List list10 = ChipAction.ALL;
                return zzags.zzC();
            case 14:
                List list11 = ChipAction.ALL;
                return zzags.zzL();
            case 15:
                List list12 = ChipAction.ALL;
                return (int) zzags.zzM();
            case 16:
                List list13 = ChipAction.ALL;
                return (int) zzags.zzQ();
            case 17:
                List list14 = ChipAction.ALL;
                return zzags.zzT();
            case 18:
                List list15 = ChipAction.ALL;
                return zzags.zzK();
            case 19:
                List list16 = ChipAction.ALL;
                return zzags.zzah();
            case 20:
                List list17 = ChipAction.ALL;
                return zzags.zzaj();
            case 21:
                List list18 = ChipAction.ALL;
                return zzags.zzi();
            case 22:
                List list19 = ChipAction.ALL;
                return zzags.zzA();
            case 23:
                List list20 = ChipAction.ALL;
                return zzags.zzH();
            case 24:
                List list21 = ChipAction.ALL;
                return zzags.zzh();
            case 25:
                List list22 = ChipAction.ALL;
                return (int) zzags.zzau();
            case 26:
                List list23 = ChipAction.ALL;
                return zzags.zzo();
            case 27:
                List list24 = ChipAction.ALL;
                return (int) zzags.zzv();
            case 28:
                List list25 = ChipAction.ALL;
                return zzags.zzJ();
            // Catches types 2 and 29 and any other unmatched type: it reads ChipAction.ALL and
            // then returns zzaic.zzf().
            default:
                List list27 = ChipAction.ALL;
                return zzaic.zzf();
        }
    }

}
