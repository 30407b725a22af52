/*
 * Inflates a native ad template chosen through XML attributes into this RelativeLayout and styles
 * the ad's child views from those same attributes. The constructor obtains the styled attributes
 * into ta, inflates either a custom layout or one of four built-in templates, looks up the child
 * views inside the NativeAdView it finds, and hides most of them. It then calls setupAttributes,
 * which applies backgrounds, colors, text sizes and fonts and recycles ta at its end.
 * setupAttributes therefore depends on ta having just been obtained by the constructor.
 */
package com.quabebex.shareit.utils.native_ad

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.gms.ads.nativead.MediaView
import com.quabebex.shareit.datashare.phoneclone.R
import v4.LoadedNativeAd

class AdmobView : RelativeLayout {

    lateinit var mContext: Context
    private var listener: AdListener? = null
    /**
     * Matches the default passed to getInteger, so when no template type is set, the medium mini
     * layout is used.
     */
    private var adType = 4
    lateinit var ta: TypedArray

    private var nativeAdView: com.google.android.gms.ads.nativead.NativeAdView? = null

    private var appIconView: ImageView? = null

    private var headlineView: TextView? = null

    private var bodyView: TextView? = null

    private var ratingBar: RatingBar? = null

    private var mediaView: MediaView? = null

    private var imageView: ImageView? = null

    private var callToActionButton: Button? = null

    private var advertiserView: TextView? = null

    private var priceView: TextView? = null

    private var storeView: TextView? = null

    private var adBadgeView: TextView? = null

    /**
     * This is the only constructor, so the view is built from XML inflation, where an AttributeSet
     * is always supplied.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context

        ta = mContext.theme.obtainStyledAttributes(attrs, R.styleable.AdmobView, 0, 0)

        // attribute indices within R.styleable.AdmobView: 9 = template type, 12 = custom layout
        adType = ta.getInteger(9, 4)

        // Resource ids are never 0, so DEFAULT_VALUE marks an absent attribute; any positive id
        // means a custom layout.
        var resourceId = ta.getResourceId(12, DEFAULT_VALUE);


        if (resourceId > 0) {
            // A custom layout must contain a NativeAdView with id nativead, otherwise the non-null
            // cast throws during construction.
            nativeAdView = View.inflate(context, resourceId, this).findViewById<View>(R.id.nativead) as com.google.android.gms.ads.nativead.NativeAdView
        } else {
            // Template types 1 to 4 map to the built-in layouts. Any other value inflates nothing
            // and leaves nativeAdView null, so every later lookup and style step is skipped
            // through the safe calls.
            if (adType == 1) {
                resourceId = R.layout.ad_small_default
                nativeAdView = View.inflate(context, resourceId, this).findViewById<View>(R.id.nativead) as com.google.android.gms.ads.nativead.NativeAdView
            } else if (adType == 2) {
                resourceId = R.layout.ad_small_mini
                nativeAdView = View.inflate(context, resourceId, this).findViewById<View>(R.id.nativead) as com.google.android.gms.ads.nativead.NativeAdView
            } else if (adType == 3) {
                resourceId = R.layout.ad_medium_default;
                nativeAdView = View.inflate(context, resourceId, this).findViewById<View>(R.id.nativead) as com.google.android.gms.ads.nativead.NativeAdView
            } else if (adType == 4) {
                resourceId = R.layout.ad_medium_mini
                nativeAdView = View.inflate(context, resourceId, this).findViewById<View>(R.id.nativead) as com.google.android.gms.ads.nativead.NativeAdView
            }


        }

        // Lookups are scoped to nativeAdView, and a template lacking an id yields null here rather
        // than failing. Body, call-to-action and badge views keep the visibility their layout
        // gives them; the rest start GONE.
        appIconView = nativeAdView?.findViewById(R.id.ad_app_icon)
        appIconView?.visibility = View.GONE
        val adLogoView = nativeAdView?.findViewById<ImageView>(R.id.ad_logo)
        adLogoView?.visibility = View.GONE
        headlineView = nativeAdView?.findViewById(R.id.ad_headline)
        headlineView?.visibility = View.GONE
        bodyView = nativeAdView?.findViewById(R.id.ad_body)
        ratingBar = nativeAdView?.findViewById(R.id.ad_rating)
        ratingBar?.visibility = View.GONE
        advertiserView = nativeAdView?.findViewById(R.id.ad_advertiser)
        advertiserView?.visibility = View.GONE
        priceView = nativeAdView?.findViewById(R.id.ad_price)
        priceView?.visibility = View.GONE
        storeView = nativeAdView?.findViewById(R.id.ad_store)
        storeView?.visibility = View.GONE
        mediaView = nativeAdView?.findViewById(R.id.ad_media)
        mediaView?.visibility = View.GONE
        imageView = nativeAdView?.findViewById(R.id.ad_image)
        imageView?.visibility = View.GONE
        callToActionButton = nativeAdView?.findViewById(R.id.ad_call_to_action)
        adBadgeView = nativeAdView?.findViewById(R.id.txt_ad_badge)

        // attributes:
        setupAttributes(context)
    }

    /**
     * Setting up the widget with attrs user.
     *
     * @param context
     */
    fun setupAttributes(context: Context) {
        // group adBadgeView attributes:
        val badge = ta.getDrawable(10)
        // An ad badge drawable from the attributes wins; otherwise the bundled bg_adbadge
        // background is used.
        if (badge != null) {
            adBadgeView?.background = badge
        } else {
            adBadgeView?.background = ContextCompat.getDrawable(context, R.drawable.bg_adbadge)
        }

        // group container_body attributes:
        val adbody = ta.getDrawable(11)
        val containerBody = nativeAdView?.findViewById<LinearLayout>(R.id.container_body)
        if (adbody != null) {
            containerBody?.background = adbody
        } else {
            containerBody?.background = ContextCompat.getDrawable(context, R.drawable.bg_adbody);
        }

        // group headline_view attributes:
        val defaultHeadlineColor = ContextCompat.getColor(mContext, R.color.headline)
        // Because 0 is the "unset" sentinel, a color attribute explicitly set to fully transparent
        // black (0x00000000) is treated as absent and replaced by the default headline color.
        val headlineColor = ta.getColor(3, DEFAULT_VALUE)
        // Marking the headline selected lets it scroll if the layout gives it marquee ellipsizing.
        headlineView?.isSelected = true
        if (headlineColor != DEFAULT_VALUE) {
            headlineView?.setTextColor(headlineColor)
        } else {
            headlineView?.setTextColor(defaultHeadlineColor)
        }
        val defaultHeadline = mContext.resources.getDimension(R.dimen.headlinetext)
        // Read as whole pixels and applied with COMPLEX_UNIT_PX so it is not scaled twice. For
        // example, 14sp at density 2 arrives as 28 and is set as 28 px. Zero or a missing value
        // falls back to the headlinetext dimension, which getDimension also returns in pixels.
        val headline = ta.getDimensionPixelSize(5, DEFAULT_VALUE)
        if (headline > DEFAULT_VALUE) {
            headlineView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, headline.toFloat())
        } else {
            headlineView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultHeadline)
        }

        // A font is applied only when one is given; otherwise the typeface from the layout stays.
        val headlineTypefaceId = ta.getResourceId(4, DEFAULT_VALUE)
        if (headlineTypefaceId > DEFAULT_VALUE) {
            headlineView?.typeface = ResourcesCompat.getFont(mContext, headlineTypefaceId)
        }

        // group body_view attributes:
        val defaultBodyColor = ContextCompat.getColor(mContext, R.color.body)
        val bodyColor = ta.getColor(0, DEFAULT_VALUE)
        if (bodyColor != DEFAULT_VALUE) {
            bodyView?.setTextColor(bodyColor)
        } else {
            bodyView?.setTextColor(defaultBodyColor)
        }
        val defaultBody = mContext.resources.getDimension(R.dimen.body)
        val body = ta.getDimensionPixelSize(2, DEFAULT_VALUE)
        if (body > DEFAULT_VALUE) {
            bodyView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, body.toFloat())
        } else {
            bodyView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultBody)
        }
        val bodyTypefaceId = ta.getResourceId(1, DEFAULT_VALUE)
        if (bodyTypefaceId > DEFAULT_VALUE) {
            bodyView?.typeface = ResourcesCompat.getFont(mContext, bodyTypefaceId)
        }

        // group ratingBar attributes:
        val defaultColorRatingBar = ContextCompat.getColor(mContext, R.color.starrating)
        val colorRatingBar = ta.getColor(6, DEFAULT_VALUE)
        if (colorRatingBar != DEFAULT_VALUE) {
            // Tints the progress drawable in place, so the star color follows the attribute or the
            // starrating default.
            ratingBar?.progressDrawable?.let { DrawableCompat.setTint(it, colorRatingBar) }
        } else {
            ratingBar?.progressDrawable?.let { DrawableCompat.setTint(it, defaultColorRatingBar) }
        }

        // group button attributes:
        val buttonColor = ta.getColor(7, DEFAULT_VALUE)
        // Unlike the text colors, the button colors have no fallback; the layout's own styling
        // stays when they are unset.
        if (buttonColor != DEFAULT_VALUE) {
            callToActionButton?.setBackgroundColor(buttonColor)
        }

        val buttonTextColor = ta.getColor(8, DEFAULT_VALUE)
        if (buttonTextColor != DEFAULT_VALUE) {
            callToActionButton?.setTextColor(buttonTextColor)
        }

        // ta is released here and cannot be read afterwards, so every attribute read must come
        // before this line.
        ta.recycle()
    }

    /**
     * Callbacks for the ad's lifecycle; onNativeAdLoaded hands over the LoadedNativeAd itself.
     */
    interface AdListener {
        fun onAdLoaded()
        fun onAdFailed()
        fun onAdClicked()
        fun onAdImpression()
        fun onAdClosed()
        fun onNativeAdLoaded(nativeAd: LoadedNativeAd)
    }

    companion object {
        /**
         * 0 doubles as the "not provided" marker for resource ids, colors and dimensions read from
         * ta.
         */
        const val DEFAULT_VALUE = 0
    }
}
