/*
 * Holds the waiting screen's views, passed in already found, with the banner slot as a nested
 * BannerViewBinding.
 */
package wa;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.BannerViewBinding;

/** The views of activity_waiting_sender_screen, as WaitingSenderScreen looks them up. */
public final class ActivityWaitingSenderScreenBinding {
    public final ConstraintLayout root;
    /**
     * A nested binding; when it is made by bind, its rootView and bannerView are the same
     * FrameLayout.
     */
    public final BannerViewBinding inBannerView;
    public final TextView textWait;
    public final TextView tvHeader;
    public final View view;

    public ActivityWaitingSenderScreenBinding(ConstraintLayout root, BannerViewBinding inBannerView, TextView textWait,
            TextView tvHeader, View view) {
        this.root = root;
        this.inBannerView = inBannerView;
        this.textWait = textWait;
        this.tvHeader = tvHeader;
        this.view = view;
    }
}
