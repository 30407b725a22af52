package com.quabebex.shareit.ui.user_consennt;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.n_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelLazy;

import com.applovin.exoplayer2.a.q_2;
import com.bumptech.glide.RequestBuilder;
import com.quabebex.shareit.datashare.phoneclone.R;

import db.CancelClickListener;

import f.e_2;

import fc.BaseActivity;

import gb.AgreeClickListener;

import java.util.LinkedHashMap;

import pd.i;

import wa.ActivityUserConsentBinding;

/**
 * Consent screen. It binds the layout, shows the splash icon, wires the Agree and Cancel buttons
 * and observes consent state from the view model's repository.
 */
public final class UserConsentActivity extends BaseActivity {
    /**
     * Always 0, fixed by the static initializer.
     */
    public static final int defaultRequestCode;

    /**
     * Null until onCreate has bound the layout. Nothing may read it before that.
     */
    public ActivityUserConsentBinding binding;
    /**
     * Built only on the first getValue(), so the constructor can create it before the activity's
     * ViewModelStore is available.
     */
    public final ViewModelLazy viewModel;

    static {
        defaultRequestCode = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        e_2.v();
        super.onCreate(savedInstanceState);
        // Inflating with no parent means the root's own layout_* attributes are ignored.
        // setContentView(root) below sizes it to fill the window.
        View view = getLayoutInflater().inflate(R.layout.activity_user_consennt, null, false);

        // Each required child view is looked up in turn; the first missing one is reported by its resource name.
        int missingId = R.id.btnAgree;
        RelativeLayout btnAgree = (RelativeLayout) n_2.h(R.id.btnAgree, view);
        if (btnAgree != null) {
            missingId = R.id.btnCancel;
            RelativeLayout btnCancel = (RelativeLayout) n_2.h(R.id.btnCancel, view);
            if (btnCancel != null) {
                missingId = R.id.btnContainer;
                // btnContainer only has to exist. It is not kept in the binding.
                if ((LinearLayout) n_2.h(R.id.btnContainer, view) != null) {
                    missingId = R.id.imgPermissionIcon;
                    ImageView imgPermissionIcon = (ImageView) n_2.h(R.id.imgPermissionIcon, view);
                    if (imgPermissionIcon != null) {
                        missingId = R.id.textAgree;
                        TextView textAgree = (TextView) n_2.h(R.id.textAgree, view);
                        if (textAgree != null) {
                            missingId = R.id.textCancel;
                            TextView textCancel = (TextView) n_2.h(R.id.textCancel, view);
                            if (textCancel != null) {
                                missingId = R.id.tvDescription;
                                TextView tvDescription = (TextView) n_2.h(R.id.tvDescription, view);
                                if (tvDescription != null) {
                                    missingId = R.id.tvHeader;
                                    TextView tvHeader = (TextView) n_2.h(R.id.tvHeader, view);
                                    if (tvHeader != null) {
                                        missingId = R.id.view;
                                        View divider = n_2.h(R.id.view, view);
                                        if (divider != null) {
                                            // The layout root must be a ConstraintLayout, or this
                                            // cast throws ClassCastException.
                                            ConstraintLayout root = (ConstraintLayout) view;
                                            // The arguments must follow the binding constructor's
                                            // parameter order. Swapping two views of the same type
                                            // compiles but binds the wrong widget.
                                            binding = new ActivityUserConsentBinding(root, btnAgree, btnCancel,
                                                    imgPermissionIcon, textAgree, textCancel, tvDescription, tvHeader,
                                                    divider);
                                            setContentView(root);

                                            // Glide request that shows the splash_icon drawable in
                                            // imgPermissionIcon.
                                            RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.b_2.c(this)
                                                    .c(this)
                                                    .j(R.drawable.splash_icon);
                                            ActivityUserConsentBinding iconBinding = binding;
                                            // binding was assigned just above, so this branch is
                                            // not reached. If it were, execution would stop here.
                                            if (iconBinding == null) {
                                                i.l("binding");
                                                throw null;
                                            }
                                            requestBuilder.into(iconBinding.imgPermissionIcon);

                                            ActivityUserConsentBinding viewBinding = binding;
                                            if (viewBinding == null) {
                                                i.l("binding");
                                                throw null;
                                            }
                                            // Lets long description text scroll inside the
                                            // TextView itself, without a ScrollView.
                                            viewBinding.tvDescription.setMovementMethod(new ScrollingMovementMethod());
                                            viewBinding.btnCancel.setOnClickListener(new CancelClickListener(this, 3));
                                            ((UserConsentViewModel) viewModel.getValue()).repository.getConsentState()
                                                    .observe(this, new q_2(this, 6));
                                            viewBinding.btnAgree.setOnClickListener(new AgreeClickListener(this, 1));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is absent. Example message: "Missing required view
        // with ID: <package>:id/tvHeader".
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    public UserConsentActivity() {
        super();
        new LinkedHashMap<>();
        DefaultFactoryProvider factoryProvider = new DefaultFactoryProvider(this);
        // Only wiring happens here. No store, factory or extras are read until
        // viewModel.getValue().
        viewModel = new ViewModelLazy<>(pd.q_2.a(UserConsentViewModel.class), new ViewModelStoreProvider(this),
                factoryProvider, new CreationExtrasProvider(this));
    }
}
