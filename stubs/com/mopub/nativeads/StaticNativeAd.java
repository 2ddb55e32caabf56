/*
 * Stand-in for the MoPub SDK (com.mopub), which is not built here: only the members the app calls.
 * There is no ad server; initialization finishes at once and no native ad is ever served.
 */
package com.mopub.nativeads;

/** A native ad made of plain texts and images. */
public abstract class StaticNativeAd extends BaseNativeAd {
}
