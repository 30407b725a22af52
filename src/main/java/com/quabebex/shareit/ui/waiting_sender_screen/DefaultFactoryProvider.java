package com.quabebex.shareit.ui.waiting_sender_screen;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import o3.SettingsStore;

import ua.DataRepository;

/**
 * Supplies the ViewModelProvider.Factory when the lazy view model is first resolved: the model
 * takes the consent repository and the settings store, which the default factory cannot give.
 */
public final class DefaultFactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    @Override
    public final Object invoke() {
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return modelClass.cast(new WaitingSenderViewModel(new DataRepository(activity.getApplicationContext()),
                        new SettingsStore()));
            }
        };
    }

    public DefaultFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
