/*
 * Carries a result callback across processes as a binder. A receiving side rebuilds it from a
 * Parcel and calls send, which forwards through that binder, while writeToParcel exports a local
 * receiver the first time it is written.
 */
package android.support.v4.os

import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException

/**
 * Utility for sending results between processes.
 */
open class ResultReceiver : Parcelable {
    var mReceiver: IResultReceiver? = null

    /**
     * A binder from the same process yields its local IResultReceiver directly, and any other
     * binder is wrapped in a Stub.Proxy. A null binder leaves mReceiver null, so send does
     * nothing.
     */
    constructor(parcel: Parcel) {
        var ii: IInterface? = null
        val binder = parcel.readStrongBinder()
        val proxy: IResultReceiver?
        if (binder == null) {
            proxy = null
        } else {
            ii = binder.queryLocalInterface(IResultReceiver.DESCRIPTOR)
            proxy = if (ii != null && ii is IResultReceiver) {
                ii as IResultReceiver?
            } else {
                val proxy = IResultReceiver.Stub.Proxy()
                proxy.mRemote = binder
                proxy
            }
        }
        mReceiver = proxy
    }

    final override fun describeContents(): Int {
        return 0
    }

    /**
     * Override to receive results delivered to this object.
     */
    open fun onReceiveResult(resultCode: Int, resultData: Bundle?) {}

    /**
     * Send a result to this ResultReceiver that it should deliver to its
     * receiving callback
     */
    fun send(resultCode: Int, resultData: Bundle?) {
        val receiver = mReceiver
        if (receiver != null) {
            try {
                // A RemoteException is swallowed, so a failed delivery is silent.
                receiver.send(resultCode, resultData)
            } catch (e: RemoteException) {
            }
        }
    }

    /**
     * Write this receiver to a parcel.
     */
    final override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The lock makes concurrent writes create a single MyResultReceiver; it stays in mReceiver
        // and later writes reuse it.
        synchronized(this) {
            if (mReceiver == null) {
                mReceiver = MyResultReceiver(this)
            }
            parcel.writeStrongBinder(mReceiver!!.asBinder())
        }
    }

    companion object {
        /**
         * Id 0 makes ParcelableCreator call the Parcel constructor above.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ResultReceiver> = ParcelableCreator(0) as Parcelable.Creator<ResultReceiver>
    }
}
