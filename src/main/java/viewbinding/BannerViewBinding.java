package viewbinding;

import android.view.View;
import android.widget.FrameLayout;

/** Binding of layout banner_view, the banner slot the View screens include. */
public final class BannerViewBinding {
    public final FrameLayout rootView;
    public final FrameLayout bannerView;

    public BannerViewBinding(FrameLayout rootView, FrameLayout bannerView) {
        this.rootView = rootView;
        this.bannerView = bannerView;
    }

    public static BannerViewBinding bind(View view) {
        return new BannerViewBinding((FrameLayout) view, (FrameLayout) view);
    }
}
