/*
 * Function0 that gives ViewModelLazy the activity's ViewModelStore once the model is first
 * resolved, so the model lives in that store and survives configuration changes.
 */
package com.quabebex.shareit.ui.main_screen;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public ViewModelStoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getViewModelStore();
    }
}
