/*
 * Package-private class whose private constructor prevents any instances.
 */
package com.google.tv.contentsearch;

class DummyInternal {
  private DummyInternal() {}
}
