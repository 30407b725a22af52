/*
 * Returns the host activity's default view-model creation extras when invoked, as the extras
 * supplier for the waiting screen's lazily resolved view model.
 */
package com.quabebex.shareit.ui.waiting_sender_screen;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelCreationExtras();
    }

    public CreationExtrasProvider(ComponentActivity activity) {
        // Arity zero matches Function0's no-argument invoke.
        super(0);
        this.activity = activity;
    }
}
