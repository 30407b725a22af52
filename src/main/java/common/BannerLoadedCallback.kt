package common

import android.view.View
import android.widget.FrameLayout

/** A banner loaded into bannerView: the slot shows. */
class BannerLoadedCallback(private val bannerView: FrameLayout) : () -> Unit {
    override fun invoke() {
        bannerView.visibility = View.VISIBLE
    }
}
