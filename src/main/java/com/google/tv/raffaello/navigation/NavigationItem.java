package com.google.tv.raffaello.navigation;

/**
 * Marker interface to indicate an item in a navigation menu.
 */
public interface NavigationItem {
}
