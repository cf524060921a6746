/*
 * Holds the working values of ImageLoader.load (bitmap, decoder reference, request, loader and
 * fetch result) together with the last result and the resume label while the coroutine is
 * suspended.
 */
package app.imageloader;

import app.coroutines.Continuation2;

import coil.request.DisposeOnDestroy;

import coil.request.ImageRequest;

import android.graphics.Bitmap;

/**
 * Suspension state of {@link ImageLoader#load}.
 */
public final class LoaderContinuation extends Continuation2 {
   public LoaderContinuation(ImageLoader imageLoader, Continuation2 completion) {
      super(completion);
      this.imageLoader = imageLoader;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit of label tells load that it is being resumed with this existing
      // continuation, so it continues from the saved state instead of creating a new one.
      this.label |= Integer.MIN_VALUE;
      // Resuming re-enters load with this object, which carries the saved fields.
      return ImageLoader.load(this.imageLoader, null, 0, this);
   }

   public Bitmap bitmap;
   public AutocommitProfile decoderRef;
   public DisposeOnDestroy request;
   public ImageLoader loader;
   public ImageRequest fetchResult;
   public final ImageLoader imageLoader;
   public Object result;
   public int label;
}
