package com.google.tv.dataitem.element;

/**
 * Represents a node in a tree of elements describing the entities that can be
 * browsed and consumed by the user.
 */
public interface MediaElement {
}
