/*
 * Dagger factory for AmazonS3ClientWrapper; get() takes a Context from the stored provider and
 * passes it to newInstance, so each get() builds a new wrapper.
 */
package co.quavinia.fleksy.services.amazon;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AmazonS3ClientWrapper_Factory implements Factory<AmazonS3ClientWrapper> {
  private final Provider<Context> contextProvider;

  public AmazonS3ClientWrapper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AmazonS3ClientWrapper get() {
    return newInstance(contextProvider.get());
  }

  public static AmazonS3ClientWrapper_Factory create(Provider<Context> contextProvider) {
    return new AmazonS3ClientWrapper_Factory(contextProvider);
  }

  /**
   * Usable without a factory when a Context is already at hand.
   */
  public static AmazonS3ClientWrapper newInstance(Context context) {
    return new AmazonS3ClientWrapper(context);
  }
}
