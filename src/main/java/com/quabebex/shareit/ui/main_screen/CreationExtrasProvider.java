/*
 * Function0 that gives ViewModelLazy the activity's default creation extras, held by reference and
 * read only when invoked, when the model is first resolved rather than at construction.
 */
package com.quabebex.shareit.ui.main_screen;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public CreationExtrasProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelCreationExtras();
    }
}
