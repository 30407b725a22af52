package com.quabebex.shareit.ui.main_screen;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies this activity's default view-model factory to ViewModelLazy. It is called when the
 * model is first resolved, not at construction.
 */
public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public ViewModelFactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        ComponentActivity componentActivity = this.activity;
        ViewModelProvider.Factory factory = componentActivity.getDefaultViewModelProviderFactory();
        return factory;
    }
}
