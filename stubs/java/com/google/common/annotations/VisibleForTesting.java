package com.google.common.annotations;

/**
 * Stand-in for Guava's annotation of the same name: marks a member whose visibility is wider than
 * the code itself needs, so that tests can reach it.
 */
public @interface VisibleForTesting {}
