/*
 * Stand-in for the device's TV Search request library: signs back-end URIs. It adds the request
 * time and an HMAC-SHA1 signature, keyed with the given secret, of the URI holding that time.
 */
package com.google.tv.requestutil;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class UriRewriter {
  private final byte[] mSecret;

  public UriRewriter(String secret) {
    mSecret = secret.getBytes(StandardCharsets.UTF_8);
  }

  /**
   * Appends {@code time} (seconds) and {@code sig}, the URL-safe Base64 HMAC of the URI up to and
   * including the time parameter.
   */
  public Uri.Builder addHmacParameters(Uri.Builder builder, long timeMillis) {
    builder.appendQueryParameter("time", Long.toString(timeMillis / 1000));
    try {
      Mac mac = Mac.getInstance("HmacSHA1");
      mac.init(new SecretKeySpec(mSecret, "HmacSHA1"));
      byte[] signature = mac.doFinal(builder.build().toString().getBytes(StandardCharsets.UTF_8));
      builder.appendQueryParameter("sig",
          Base64.getUrlEncoder().withoutPadding().encodeToString(signature));
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
    return builder;
  }
}
