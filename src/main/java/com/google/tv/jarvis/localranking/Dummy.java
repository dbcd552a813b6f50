/*
 * A package-private class that cannot be instantiated and has no other members.
 */
package com.google.tv.jarvis.localranking;

class Dummy {
  private Dummy() {}
}
