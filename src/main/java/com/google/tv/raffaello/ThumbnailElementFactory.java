package com.google.tv.raffaello;

/**
 * An abstract class to create some custom element to represent a given media item.
 */
public abstract class ThumbnailElementFactory {

}
