/*
 * Coroutine context element, registered under FlowKeyMarker.INSTANCE, that acts as an
 * ExceptionHandler and holds a reference to an ImageLoader.
 */
package app.imageloader;

import app.coroutines.context.ContextElement;

import app.coroutines.handler.ExceptionHandler;

import app.coroutines.handler.FlowKeyMarker;

public final class LoaderExceptionHandler extends ContextElement implements ExceptionHandler {
   public final ImageLoader loader;

   public LoaderExceptionHandler(ImageLoader loader) {
      // The marker passed to the superclass is the key that identifies this element within a
      // coroutine context.
      super(FlowKeyMarker.INSTANCE);
      this.loader = loader;
   }

   @Override
   public void handleException(Throwable exception) {
      // Uncaught exceptions are ignored.
   }
}
