/*
 * Plain holder for frame_container's views, filled once through its constructor and reached
 * through ActivityMainBinding.frameContainer.
 */
package databinding;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Binding of layout frame_container, the home screen's send and receive tiles. */
public final class FrameContainerBinding {
    public final RelativeLayout btnReceiveData;
    public final RelativeLayout btnSendData;
    public final ConstraintLayout cllBottomView;
    /**
     * GroupInfoHandler sets this to GONE once the home screen's check for a leftover Wi-Fi Direct
     * group returns, whether or not a group was found.
     */
    public final ProgressBar progressBar;
    public final TextView textType;
    public final TextView textType1;

    public FrameContainerBinding(RelativeLayout btnReceiveData, RelativeLayout btnSendData, ConstraintLayout cllBottomView,
            ProgressBar progressBar, TextView textType, TextView textType1) {
        this.btnReceiveData = btnReceiveData;
        this.btnSendData = btnSendData;
        this.cllBottomView = cllBottomView;
        this.progressBar = progressBar;
        this.textType = textType;
        this.textType1 = textType1;
    }
}
