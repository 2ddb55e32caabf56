/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), which is not built here: only the
 * members the app calls. There is no ad server, so every load request reports NO_FILL.
 */
package com.facebook.ads;

/** An ad of the network. */
public interface Ad {
}
