/*
 * Declares static weak-keyed lookup tables for bitmaps and a per-pool multimap keyed by size and
 * config. Weak keys compare by identity and let entries vanish once a bitmap is collected.
 */
package com.google.tv.raffaello.util;

import android.graphics.Bitmap;

import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.collect.MapMaker;
import com.google.common.collect.SetMultimap;

import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;

public class BitmapPool {

  private static final String TAG = BitmapPool.class.getSimpleName();
  /**
   * Reading an unseen bitmap creates and stores a counter starting at zero.
   */
  private static final ConcurrentMap<Bitmap, AtomicInteger> sReferenceCount =
      new MapMaker()
          .weakKeys()
          .makeComputingMap(
              new Function<Bitmap, AtomicInteger>() {
                @Override
                public AtomicInteger apply(Bitmap from) {
                  return new AtomicInteger(0);
                }
              });
  /**
   * Keys and values are both weak, so an entry drops when either the bitmap or its pool is
   * collected.
   */
  private static final ConcurrentMap<Bitmap, BitmapPool> sPoolLookupTable =
      new MapMaker().weakKeys().weakValues().makeMap();

  SetMultimap<CacheKey, Bitmap> mBitmapCache;

  /**
   * Bitmaps of equal width, height and config get equal keys and share one multimap slot.
   */
  static class CacheKey {
    private int mWidth;
    private int mHeight;
    private Bitmap.Config mConfig;

    @Override
    public boolean equals(Object that) {
      return that != null
          && that instanceof CacheKey
          && mWidth == ((CacheKey) that).mWidth
          && mHeight == ((CacheKey) that).mHeight
          && Objects.equal(mConfig, ((CacheKey) that).mConfig);
    }

    @Override
    public int hashCode() {
      return Objects.hashCode(mWidth, mHeight, mConfig);
    }

    @Override
    public String toString() {
      return "[" + mWidth + "," + mHeight + "," + mConfig + "]";
    }
  }
}
