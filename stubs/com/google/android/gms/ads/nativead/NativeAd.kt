// Stand-in for the Google Mobile Ads SDK (AdMob) native ad and its views: no ad serving here.
// It holds only the members the app calls. The stand-in's ad has a headline and no other assets.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.MediaContent

class NativeAd internal constructor(
    val headline: String?,
    val body: String? = null,
    val callToAction: String? = null,
    val icon: Image? = null,
    val mediaContent: MediaContent? = null
) {
    // Holds no served resources to release.
    fun destroy() {}

    abstract class Image {
        abstract val drawable: Drawable?
    }

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}

class NativeAdView(context: Context) : FrameLayout(context) {
    var mediaView: MediaView? = null
    var headlineView: View? = null
    var bodyView: View? = null
    var iconView: View? = null
    var callToActionView: View? = null

    // No clicks or impressions are reported anywhere, so there is nothing to register.
    fun setNativeAd(nativeAd: NativeAd) {}
}

class MediaView(context: Context) : FrameLayout(context) {
    // The stand-in's media content holds no image or video to draw.
    fun setMediaContent(mediaContent: MediaContent) {}
}
