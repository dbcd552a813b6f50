/*
 * An empty class with no fields or methods; instances hold no state.
 */
package com.google.tv.raffaello.util;

public class EventContext {}
