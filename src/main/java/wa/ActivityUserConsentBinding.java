/*
 * Holds the views of the consent screen's layout, which are passed in already found. The class
 * only stores them and looks nothing up itself.
 */
package wa;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Binding of layout activity_user_consennt, the consent screen. */
public final class ActivityUserConsentBinding {
    public final ConstraintLayout rootView;
    /**
     * The agree and cancel buttons are RelativeLayouts; their labels are the separate textAgree
     * and textCancel views.
     */
    public final RelativeLayout btnAgree;
    public final RelativeLayout btnCancel;
    public final ImageView imgPermissionIcon;
    public final TextView textAgree;
    public final TextView textCancel;
    public final TextView tvDescription;
    public final TextView tvHeader;
    public final View view;

    /**
     * Stores each argument in the final field of the same name. No argument is checked for null,
     * and the fields cannot change afterwards.
     */
    public ActivityUserConsentBinding(ConstraintLayout rootView, RelativeLayout btnAgree, RelativeLayout btnCancel,
            ImageView imgPermissionIcon, TextView textAgree, TextView textCancel, TextView tvDescription, TextView tvHeader,
            View view) {
        this.rootView = rootView;
        this.btnAgree = btnAgree;
        this.btnCancel = btnCancel;
        this.imgPermissionIcon = imgPermissionIcon;
        this.textAgree = textAgree;
        this.textCancel = textCancel;
        this.tvDescription = tvDescription;
        this.tvHeader = tvHeader;
        this.view = view;
    }
}
