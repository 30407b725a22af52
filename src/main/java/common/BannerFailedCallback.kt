package common

import android.view.View
import android.widget.FrameLayout

/** No banner for bannerView: the empty slot takes no room. */
class BannerFailedCallback(private val bannerView: FrameLayout) : () -> Unit {
    override fun invoke() {
        bannerView.visibility = View.GONE
    }
}
