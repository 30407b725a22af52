package com.quabebex.shareit.ui.user_consennt;

import androidx.activity.ComponentActivity;

import od.a_2;

import pd.j_2;

/**
 * Supplies the activity's default CreationExtras to the factory when the view model is created.
 */
public final class CreationExtrasProvider extends j_2 implements a_2 {
    public final ComponentActivity activity;

    @Override
    public final Object n() {
        return this.activity.getDefaultViewModelCreationExtras();
    }

    public CreationExtrasProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
