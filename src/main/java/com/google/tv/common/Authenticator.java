/*
 * Holds a log tag, a token retrieval timeout of 10 seconds (10000 ms) and a static two-way string
 * map kept as a token cache.
 */
package com.google.tv.common;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.tv.logging.LogUtil;

import java.util.concurrent.TimeUnit;

public class Authenticator {
  private static final String TAG = LogUtil.logTagFor(Authenticator.class);

  // token retrieval timeout in milliseconds
  private static final long TOKEN_RETRIEVAL_TIMEOUT =
      TimeUnit.SECONDS.toMillis(10L);

  private static BiMap<String, String> mTokenCache = HashBiMap.create();
}
