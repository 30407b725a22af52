package databinding

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import viewbinding.BannerViewBinding

/** The views of layout activity_sender, looked up by SenderActivity. */
class ActivitySenderBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val btnSendData: RelativeLayout,
    @JvmField val cllMain: ConstraintLayout,
    @JvmField val containerAudios: RelativeLayout,
    @JvmField val containerContacts: RelativeLayout,
    @JvmField val containerDoc: RelativeLayout,
    @JvmField val containerImage: RelativeLayout,
    @JvmField val containerInstalledApps: RelativeLayout,
    @JvmField val containerVideos: RelativeLayout,
    @JvmField val imgBack: ImageView,
    @JvmField val inBannerView: BannerViewBinding,
    @JvmField val textAppsCount: TextView,
    @JvmField val textAudios: TextView,
    @JvmField val textAudiosCount: TextView,
    @JvmField val textContactsCount: TextView,
    @JvmField val textDoc: TextView,
    @JvmField val textDocCount: TextView,
    @JvmField val textImage: TextView,
    @JvmField val textImageCount: TextView,
    @JvmField val textTitle: TextView,
    @JvmField val textTitleContact: TextView,
    @JvmField val textVideo: TextView,
    @JvmField val textVideoCount: TextView,
    @JvmField val tvFileSelected: TextView,
    @JvmField val tvHeader: TextView,
    @JvmField val view: View,
    @JvmField val viewPermission: ViewStub
)
