/*
 * Shows a native ad in Compose. With no ad it draws a gray loading placeholder while a retry is in
 * progress, and otherwise draws nothing. With an ad, it builds an Android NativeAdView in code
 * inside AndroidView. The left side holds a fixed-size media view. The right side is a column with
 * a header row (label, icon, headline), a one-line body and a call-to-action button. Each asset
 * view is registered with the NativeAdView and filled from the ad before setNativeAd is called
 * last. The dpToPx extension converts the icon size to pixels using the screen density.
 */
package com.example.fuzoncomposesmartswitch.ads

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.example.fuzoncomposesmartswitch.ui.theme.indicatorSelectedColor
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * The caller owns loading and retrying. This function only reads nativeAd and isRetrying and keeps
 * no state of its own.
 */
@Composable
fun NativeAdComposable(modifier: Modifier = Modifier,nativeAd: NativeAd?,isRetrying: Boolean) {
    // With no ad and no retry pending, the composable emits nothing, so it takes up no space in
    // the parent layout.
    if (nativeAd == null && !isRetrying) return
    if (nativeAd == null) {
        // Show placeholder while loading
        Column(
            modifier = modifier
                .clip(RoundedCornerShape(12.dp))
                .background(Color(0xFFEFEFEF))
                .padding(8.dp)
                .height(100.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(if (isRetrying) "Loading ad..." else "Ad not available",
                color = Color.Gray)
            if (isRetrying) {
                Spacer(Modifier.height(18.dp))
                CircularProgressIndicator(strokeWidth = 2.dp)
            }
        }
        // Returning here keeps the placeholder and the AndroidView from being emitted together in
        // the same composition.
        return
    }
    // The factory runs only when the view is first created, and there is no update block, so the
    // view is keyed on the ad: a different nativeAd gets a new view, bound by the factory.
    key(nativeAd) { AndroidView(
        factory = { context ->
            val adView = NativeAdView(context)
            val container = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                // These are raw pixel values, not dp, so the padding looks smaller on denser
                // screens. The same holds for the other plain integer margins and paddings below.
                setPadding(16, 16, 16, 16)
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setBackgroundColor(Color.White.toArgb())
                gravity = Gravity.CENTER_VERTICAL
            }

            // Media view
            val mediaView = MediaView(context).apply {
                // The value is truncated toward zero. For example, density 2.75 gives 125 × 2.75 =
                // 343.75, which becomes 343 px square.
                val mediaSize = (125 * context.resources.displayMetrics.density).toInt() // ~125dp
                layoutParams = LinearLayout.LayoutParams(mediaSize,
                    mediaSize).apply {
                    // Raw pixels, which separate the media view from the right-hand column.
                    marginEnd = 14
                }
            }

            // Right side layout
            val rightLayout = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                // A width of 0 with weight 1 makes this column take all the width left after the
                // media view and the padding.
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f
                )
            }


            // Ad + Icon + Headline in one row
            val headerLayout = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }

            // "Ad" label
            val adLabel = TextView(context).apply {
                text = "Ad"
                setTextColor(Color.White.toArgb())
                setBackgroundColor(Color(0xFF00BCD4).toArgb())
                setPadding(8, 2, 8, 2)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                setTypeface(null, Typeface.BOLD)
            }

            // Icon view
            val iconView = ImageView(context).apply {
                // Uses the same density conversion as the media size. For example, 32 dp at
                // density 3 gives 96 px.
                layoutParams = LinearLayout.LayoutParams(32.dpToPx(context),
                    32.dpToPx(context)).apply {
                    marginStart = 8
                    marginEnd = 8
                }
            }

            // Headline view
            val headlineView = TextView(context).apply {
                setTextColor(Color.Black.toArgb())
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                setTypeface(null, Typeface.BOLD)
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }

            // Add in correct order: Ad -> Icon -> Headline
            headerLayout.addView(adLabel)
            headerLayout.addView(iconView)
            headerLayout.addView(headlineView)
            // Body view
            val bodyView = TextView(context).apply {
                setTextColor(Color.DarkGray.toArgb())
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                setPadding(0, 4, 0, 0)
            }

            // CTA button
            val ctaButton = Button(context).apply {
                textSize = 12f
                setTextColor(Color.White.toArgb())
                setTypeface(null, Typeface.BOLD)
                setBackgroundColor(Color(0xFF00BCD4).toArgb())
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ).apply {
                    gravity = Gravity.CENTER
                    // Raw 10 px gap between the body text and the button.
                    topMargin = 10
                }
            }

            // Add views
            rightLayout.addView(headerLayout)
            rightLayout.addView(bodyView)
            rightLayout.addView(ctaButton)

            container.addView(mediaView)
            container.addView(rightLayout)
            adView.addView(container)

            // Bind to NativeAdView
            adView.mediaView = mediaView
            adView.headlineView = headlineView
            adView.bodyView = bodyView
            adView.iconView = iconView
            adView.callToActionView = ctaButton

            // Set values
            headlineView.text = nativeAd.headline
            bodyView.text = nativeAd.body ?: ""
            ctaButton.text = nativeAd.callToAction ?: "Install"

            // Icon image
            nativeAd.icon?.drawable?.let {
                iconView.setImageDrawable(it)
                iconView.visibility = View.VISIBLE
            } ?: run {
                iconView.visibility = View.GONE
            }

            // Media
            nativeAd.mediaContent?.let { mediaView.setMediaContent(it) }

            // Final bind
            adView.setNativeAd(nativeAd)

            adView
        },
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(12.dp))
            .border(1.dp, indicatorSelectedColor, RoundedCornerShape(12.dp))
    ) }
}

/**
 * Multiplies by density and truncates. For example, 32 at density 2.625 gives 84.
 */
fun Int.dpToPx(context: Context): Int =
    (this * context.resources.displayMetrics.density).toInt()
