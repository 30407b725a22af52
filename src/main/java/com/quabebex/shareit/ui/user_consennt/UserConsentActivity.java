/*
 * Shows the consent screen. It inflates the layout, checks the required child views and builds the
 * binding, then loads the icon with Glide and wires the two buttons: Cancel closes the screen, and
 * Agree asks the repository to record consent. An observer on the repository's consent state opens
 * MainActivity and closes this screen whenever it sees true. The view model is built lazily by the
 * three providers passed in the constructor and is first resolved inside onCreate.
 */
package com.quabebex.shareit.ui.user_consennt;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.quabebex.shareit.datashare.phoneclone.R;
import com.quabebex.shareit.ui.main_screen.MainActivity;

import common.BaseActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import startup.ActivityRecordHelper;

import wa.ActivityUserConsentBinding;

public final class UserConsentActivity extends BaseActivity {
    /**
     * Assigned only after every required view has been found, so it is still null if onCreate
     * throws on a missing view.
     */
    public ActivityUserConsentBinding binding;
    /**
     * Resolves on the first getValue through the store, factory and extras providers; later calls
     * return the same cached instance.
     */
    public final ViewModelLazy viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityRecordHelper.prepare();
        super.onCreate(savedInstanceState);
        // Inflated without a parent; setContentView attaches it only after every check passes.
        View view = getLayoutInflater().inflate(R.layout.activity_user_consennt, null, false);

        // Each required child view is looked up in turn; the first missing one is reported by its resource name.
        int missingId = R.id.btnAgree;
        RelativeLayout btnAgree = ViewBindings.findChildViewById(view, R.id.btnAgree);
        if (btnAgree != null) {
            missingId = R.id.btnCancel;
            RelativeLayout btnCancel = ViewBindings.findChildViewById(view, R.id.btnCancel);
            if (btnCancel != null) {
                missingId = R.id.btnContainer;
                // Checked for presence only; the container is not kept in the binding.
                if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.btnContainer) != null) {
                    missingId = R.id.imgPermissionIcon;
                    ImageView imgPermissionIcon = ViewBindings.findChildViewById(view, R.id.imgPermissionIcon);
                    if (imgPermissionIcon != null) {
                        missingId = R.id.textAgree;
                        TextView textAgree = ViewBindings.findChildViewById(view, R.id.textAgree);
                        if (textAgree != null) {
                            missingId = R.id.textCancel;
                            TextView textCancel = ViewBindings.findChildViewById(view, R.id.textCancel);
                            if (textCancel != null) {
                                missingId = R.id.tvDescription;
                                TextView tvDescription = ViewBindings.findChildViewById(view, R.id.tvDescription);
                                if (tvDescription != null) {
                                    missingId = R.id.tvHeader;
                                    TextView tvHeader = ViewBindings.findChildViewById(view, R.id.tvHeader);
                                    if (tvHeader != null) {
                                        missingId = R.id.view;
                                        View divider = ViewBindings.findChildViewById(view, R.id.view);
                                        if (divider != null) {
                                            // Assumes the layout's root is a ConstraintLayout; any
                                            // other root type fails with ClassCastException.
                                            ConstraintLayout root = (ConstraintLayout) view;
                                            binding = new ActivityUserConsentBinding(root, btnAgree, btnCancel,
                                                    imgPermissionIcon, textAgree, textCancel, tvDescription, tvHeader,
                                                    divider);
                                            setContentView(root);

                                            RequestBuilder<Drawable> requestBuilder = Glide.with(this)
                                                    .load(R.drawable.splash_icon);
                                            ActivityUserConsentBinding iconBinding = binding;
                                            // The binding was assigned a few lines above, so this
                                            // check cannot fail here; it only keeps the non-null
                                            // contract before the binding is used.
                                            if (iconBinding == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                            requestBuilder.into(iconBinding.imgPermissionIcon);

                                            ActivityUserConsentBinding viewBinding = binding;
                                            if (viewBinding == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                            // Lets description text that is longer than the view
                                            // scroll inside the TextView.
                                            viewBinding.tvDescription.setMovementMethod(new ScrollingMovementMethod());
                                            // Closing here records nothing, so consent stays as it
                                            // was.
                                            viewBinding.btnCancel.setOnClickListener(v -> finish());
                                            ((UserConsentViewModel) viewModel.getValue()).repository.getConsentState()
                                                    .observe(this, given -> {
                                                        // Consent given (now or before) moves on to the home screen.
                                                        if (given) {
                                                            startActivity(new Intent(this, MainActivity.class));
                                                            // Finishing removes the consent screen, so it stays
                                                            // off the back stack behind MainActivity.
                                                            finish();
                                                        }
                                                    });
                                            // Agree does not navigate by itself; the move to
                                            // MainActivity happens in the consent observer once
                                            // the repository reports true.
                                            viewBinding.btnAgree.setOnClickListener(v -> ((UserConsentViewModel) viewModel.getValue()).repository.giveConsent());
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
        // Reached only when a lookup returned null, and missingId then holds that view's ID. For
        // example, if btnAgree and btnCancel exist but btnContainer does not, the message names
        // btnContainer.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    public UserConsentActivity() {
        super();
        // Only the lazy holder is built here. The providers keep a reference to this activity, and
        // nothing is resolved until getValue runs in onCreate, after super.onCreate.
        viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(UserConsentViewModel.class), new ViewModelStoreProvider(this),
                new DefaultFactoryProvider(this), new CreationExtrasProvider(this));
    }
}
