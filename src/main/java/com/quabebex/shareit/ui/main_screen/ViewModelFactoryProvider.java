package com.quabebex.shareit.ui.main_screen;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import o3.SettingsStore;

import repository.AppRepository;

/**
 * Supplies the view-model factory to ViewModelLazy: the model takes its repository and settings
 * store, which the default factory cannot give. It is called when the model is first resolved, not
 * at construction.
 */
public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public ViewModelFactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return modelClass.cast(new MainActivityViewModel(new AppRepository(), new SettingsStore()));
            }
        };
    }
}
