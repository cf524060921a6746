/*
 * Parcelable model of a request holding a url, a method code, a long timestamp, an optional body,
 * optional extras and a version code. writeToParcel emits the fields in id order inside one header
 * whose length is filled in at the end.
 */
package app.proxy;

import creators.ParcelCreator;

import app.core.ParcelComposeUtils;

import parcel.ParcelableBase;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * ProxyRequest
 *
 * ------------------------------------------------------------
 * Parcelable model of a proxied request.
 *
 * This class holds:
 * - target URL
 * - method code
 * - a long value
 * - optional body
 * - optional extras
 */
public final class ProxyRequest extends ParcelableBase {

   public static final Parcelable.Creator<ProxyRequest> CREATOR = new ParcelCreator(2);

   public final byte[] body;

   public final Bundle extras;

   public final String url;

   public final int versionCode;

   public final int method;

   public final long timestamp;

   public ProxyRequest(int versionCode, String url, int method, long timestamp, byte[] body, Bundle extras) {
       this.versionCode = versionCode;
       this.url = url;
       this.method = method;
       this.timestamp = timestamp;
       this.body = body;
       this.extras = extras;
   }

   @Override
   public final String toString() {
       // Only url and method appear in the text; timestamp, body, extras and versionCode are left
       // out.
       return "ProxyRequest[ url: " + url + ", method: " + method + " ]";
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
       // The returned offset is passed to fillHeaderLength after all fields are written.
       int headerStart = ParcelComposeUtils.writeHeaderPlaceholder(20293, dest);
       ParcelComposeUtils.writeNullableString(dest, 1, url, false);
       ParcelComposeUtils.writeHeader(dest, 2, 4);
       dest.writeInt(method);
       // Size 8 announces the long that follows, unlike the 4-byte headers used for the int
       // fields.
       ParcelComposeUtils.writeHeader(dest, 3, 8);
       dest.writeLong(timestamp);
       ParcelComposeUtils.writeNullableByteArray(dest, 4, body, false);
       ParcelComposeUtils.writeNullableBundle(dest, 5, extras, false);
       // 0x3E8 is id 1000, so versionCode is written after ids 1 to 5.
       ParcelComposeUtils.writeHeader(dest, 0x3E8, 4);
       dest.writeInt(versionCode);
       ParcelComposeUtils.fillHeaderLength(headerStart, dest);
   }
}
