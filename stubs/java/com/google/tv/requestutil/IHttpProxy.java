/*
 * Stand-in for the device's TV Search request library: the HTTP client through which back-end
 * calls go. The app only hands it on, so it has no members.
 */
package com.google.tv.requestutil;

public interface IHttpProxy {
}
