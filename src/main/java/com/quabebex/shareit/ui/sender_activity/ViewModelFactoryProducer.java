package com.quabebex.shareit.ui.sender_activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies the view model factory from the activity given at construction. It is read only when
 * invoke() is called.
 */
public final class ViewModelFactoryProducer implements Function0<ViewModelProvider.Factory> {
    public final ComponentActivity activity;

    public ViewModelFactoryProducer(ComponentActivity componentActivity) {
        this.activity = componentActivity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory factory = this.activity.getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(factory, "defaultViewModelProviderFactory");
        return factory;
    }
}
