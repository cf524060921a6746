/*
 * Collects settings for an ImageLoader and builds it. A new builder starts with the application
 * context, DefaultRequestOptions.DEFAULTS as the cache factory and a RequestConfig with mode 2.
 * build then wraps two LazyFactory instances (ordinals 0 and 1, each holding this builder) and
 * AppCompanion.INSTANCE in LazyValue objects and passes them on together with the lists and
 * config.
 */
package app.imageloader;

import app.config.RequestConfig;

import app.lang.LazyValue;

import app.collections.EmptyList;

import app.compose.util.LazyUtils;

import app.imageloader2.DefaultRequestOptions;

import app.imageloader.request.CacheFactory;

import android.content.Context;

public final class LoaderBuilder {
   public final Context appContext;
   public CacheFactory memoryCacheFactory;
   public final RequestConfig requestOptions;
   public ListBundle componentLists;

   public LoaderBuilder(Context context) {
      // The application context is kept instead of the given one, so the builder and the loader do
      // not hold on to a shorter-lived context.
      this.appContext = context.getApplicationContext();
      this.memoryCacheFactory = DefaultRequestOptions.DEFAULTS;
      RequestConfig config = new RequestConfig();
      config.mode = 2;
      this.requestOptions = config;
   }

   public final ImageLoader build() {
      // The cache factory is read at build time, so a change to the field before build is honored.
      CacheFactory cacheFactory = this.memoryCacheFactory;
      LazyValue primaryLazy = LazyUtils.lazy(new LazyFactory(this, 0));
      LazyValue secondaryLazy = LazyUtils.lazy(new LazyFactory(this, 1));
      LazyValue companionLazy = LazyUtils.lazy(AppCompanion.INSTANCE);
      ListBundle lists = this.componentLists;
      // When componentLists was never set, five empty lists are used, so ImageLoader always
      // receives a non-null bundle.
      if (lists == null) {
         EmptyList empty = EmptyList.INSTANCE;
         lists = new ListBundle(empty, empty, empty, empty, empty);
      }

      return new ImageLoader(this.appContext, cacheFactory, primaryLazy, secondaryLazy, companionLazy, lists, this.requestOptions);
   }
}
