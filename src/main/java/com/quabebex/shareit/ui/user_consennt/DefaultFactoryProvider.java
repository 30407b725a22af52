package com.quabebex.shareit.ui.user_consennt;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import od.a_2;

import pd.i;
import pd.j_2;

/**
 * Supplies the activity's default ViewModelProvider.Factory when the lazy view model is first
 * resolved.
 */
public final class DefaultFactoryProvider extends j_2 implements a_2 {
    public final ComponentActivity activity;

    @Override
    public final Object n() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.activity.getDefaultViewModelProviderFactory();
        i.e(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }

    public DefaultFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
