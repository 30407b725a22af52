package ads

import android.app.Activity
import android.widget.FrameLayout
import com.example.fuzoncomposesmartswitch.ads.AdmobAdsManager
import com.quabebex.shareit.data.constant.BANNER_KEY
import common.BaseActivity

/** The View screens' banner: the app's banner loader fills bannerView; the screen keeps the banner under BANNER_KEY. */
object BannerAds {
    @JvmStatic
    fun load(activity: Activity, bannerView: FrameLayout, onLoaded: () -> Unit, onFailed: () -> Unit) {
        val banner = AdmobAdsManager.loadBannerAd(bannerView, activity, object : AdmobAdsManager.AdmobBannerAdListener {
            override fun onAdLoaded() = onLoaded()
            override fun onAdFailed() = onFailed()
        })
        if (banner != null && activity is BaseActivity) activity.pendingExtras[BANNER_KEY] = banner
    }
}
