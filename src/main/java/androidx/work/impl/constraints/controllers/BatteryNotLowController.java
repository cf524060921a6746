/*
 * Decides, for one kind of work constraint chosen by the int passed to the constructor, whether a
 * WorkSpec asks for that constraint and whether a tracker's current value blocks it. The
 * constructor picks the tracker for that kind and stores the kind in $r8$classId, which each later
 * switch reads: 0 battery not low, 1 charging, 2 connected network, 3 unmetered network, 4 storage
 * not low. isConstrained(Object) routes each tracker value to the Boolean or NetworkState overload
 * that matches the kind.
 */
package androidx.work.impl.constraints.controllers;

import android.content.Context;
import android.os.Build;

import androidx.constraintlayout.core.Cache;
import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.BatteryChargingTracker;
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker;
import androidx.work.impl.constraints.trackers.NetworkStateTracker;
import androidx.work.impl.constraints.trackers.StorageNotLowTracker;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class BatteryNotLowController extends ConstraintController {
    public final int $r8$classId;

    public BatteryNotLowController(Context applicationContext, TaskExecutor taskExecutor, int i) {
        // The tracker depends on which constraint kind this controller handles.
        super(i == 1
                ? (BatteryChargingTracker) Cache.getInstance(applicationContext, taskExecutor).optimizedArrayRowPool
                : i == 2
                ? (NetworkStateTracker) Cache.getInstance(applicationContext, taskExecutor).solverVariablePool
                : i == 3
                ? (NetworkStateTracker) Cache.getInstance(applicationContext, taskExecutor).solverVariablePool
                : i == 4
                ? (StorageNotLowTracker) Cache.getInstance(applicationContext, taskExecutor).mIndexedVariables
                : (BatteryNotLowTracker) Cache.getInstance(applicationContext, taskExecutor).arrayRowPool);
        this.$r8$classId = i;
    }

    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        switch (this.$r8$classId) {
            case 0:
                return workSpec.constraints.mRequiresBatteryNotLow;
            case 1:
                return workSpec.constraints.mRequiresCharging;
            case 2:
                return workSpec.constraints.mRequiredNetworkType == NetworkType.CONNECTED;
            case 3:
                NetworkType networkType = workSpec.constraints.mRequiredNetworkType;
                // TEMPORARILY_UNMETERED counts only on API 30 and above, so below that a work spec
                // asking for it reports no unmetered constraint here.
                return networkType == NetworkType.UNMETERED || (Build.VERSION.SDK_INT >= 30 && networkType == NetworkType.TEMPORARILY_UNMETERED);
            default:
                return workSpec.constraints.mRequiresStorageNotLow;
        }
    }

    public final boolean isConstrained(NetworkState value) {
        switch (this.$r8$classId) {
            case 2:
                // On API 26 and above a connected but unvalidated network still blocks work:
                // connected true with validated false gives true. Earlier API levels look only at
                // connectivity.
                return Build.VERSION.SDK_INT >= 26 ? (!value.mIsConnected || !value.mIsValidated) : !value.mIsConnected;
            default:
                // Kind 3 is blocked unless the network is connected and not metered, so a
                // connected metered network returns true.
                return (value.mIsConnected && !value.mIsMetered) ? false : true;
        }
    }

    public final boolean isConstrained(Boolean value) {
        // Every branch returns the negation, because a tracker value of true means the condition
        // holds and the work is therefore not constrained.
        switch (this.$r8$classId) {
            case 0:
                return !value;
            case 1:
                return !value;
            default:
                return !value;
        }
    }

    @Override
    public final boolean isConstrained(Object obj) {
        // The cast must match the tracker chosen in the constructor, and a value of the other type
        // throws ClassCastException.
        switch (this.$r8$classId) {
            case 0:
            case 1:
                return isConstrained((Boolean) obj);
            case 2:
            case 3:
                return isConstrained((NetworkState) obj);
            default:
                return isConstrained((Boolean) obj);
        }
    }
}
