/*
 * Plain holder for the home screen's views, filled once through its constructor with every view at
 * once. frameContainer and inBannerView are nested bindings, so the tiles and the banner are
 * reached through them.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.BannerViewBinding;

/** Binding of layout activity_main, the home screen. */
public final class ActivityMainBinding {
    public final ConstraintLayout rootView;
    /**
     * GroupInfoHandler reaches the progress bar through this field once a leftover group is
     * handled.
     */
    public final FrameContainerBinding frameContainer;
    public final TextView homeScreenHeadText;
    public final ImageView imgChangeLanguage;
    public final ImageView imgSettings;
    public final BannerViewBinding inBannerView;
    public final View view;

    public ActivityMainBinding(ConstraintLayout rootView, FrameContainerBinding frameContainer, TextView homeScreenHeadText,
            ImageView imgChangeLanguage, ImageView imgSettings, BannerViewBinding inBannerView, View view) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.homeScreenHeadText = homeScreenHeadText;
        this.imgChangeLanguage = imgChangeLanguage;
        this.imgSettings = imgSettings;
        this.inBannerView = inBannerView;
        this.view = view;
    }
}
