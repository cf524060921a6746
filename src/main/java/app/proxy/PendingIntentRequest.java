/*
 * Parcelable container for a PendingIntent with a request code, flags, extras, a byte payload and
 * a version code. writeToParcel opens one header, writes each field under its numeric id and
 * closes the header using the recorded start offset.
 */
package app.proxy;

import creators.ParcelCreator;

import app.core.ParcelComposeUtils;

import parcel.ParcelableBase;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * ------------------------------------------------------------
 * PendingIntentRequest
 *
 * A Parcelable container holding a PendingIntent together with
 * two int values, extras and a byte payload.
 */
public final class PendingIntentRequest extends ParcelableBase {

   public static final Parcelable.Creator<PendingIntentRequest> CREATOR = new ParcelCreator(3);

   public final int versionCode;

   public final PendingIntent pendingIntent;

   public final int requestCode;

   public final int flags;

   public final Bundle extras;

   public final byte[] payload;

   /**
    * Arguments come in a different order from the field ids: requestCode is the second argument
    * here but is written under id 1.
    */
   public PendingIntentRequest(int versionCode, int requestCode, PendingIntent pendingIntent, int flags, Bundle extras, byte[] payload) {
       this.versionCode = versionCode;
       this.requestCode = requestCode;
       this.flags = flags;
       this.extras = extras;
       this.payload = payload;
       this.pendingIntent = pendingIntent;
   }

   /**
    * Writes the fields into a Parcel under field ids 1-5 and 1000.
    */
   @Override
   public void writeToParcel(Parcel dest, int flags) {
       // The returned start offset is needed by fillHeaderLength to patch in the total length, so
       // that call has to stay after every field write.
       int headerStart = ParcelComposeUtils.writeHeaderPlaceholder(20293, dest);
       ParcelComposeUtils.writeHeader(dest, 1, 4);
       dest.writeInt(requestCode);
       // This flags is the method parameter, which shadows the field; the stored flags field is
       // written separately at id 3 through this.flags.
       ParcelComposeUtils.writeNullableParcelable(dest, 2, pendingIntent, flags, false);
       ParcelComposeUtils.writeHeader(dest, 3, 4);
       dest.writeInt(this.flags);
       ParcelComposeUtils.writeNullableBundle(dest, 4, extras, false);
       ParcelComposeUtils.writeNullableByteArray(dest, 5, payload, false);
       ParcelComposeUtils.writeHeader(dest, 0x3e8, 4);
       dest.writeInt(versionCode);
       ParcelComposeUtils.fillHeaderLength(headerStart, dest);
   }
}
