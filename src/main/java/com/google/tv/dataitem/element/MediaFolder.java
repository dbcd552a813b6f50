package com.google.tv.dataitem.element;

/**
 * A {@link MediaElement} that contains other elements and can be iterated
 * over them.
 */
public interface MediaFolder extends MediaElement, Iterable<MediaElement> {
}
