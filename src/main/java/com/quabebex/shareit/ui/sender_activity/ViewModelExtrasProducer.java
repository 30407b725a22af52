/*
 * Returns the activity's default view-model creation extras, reading them from the activity each
 * time invoke() runs rather than when the producer is constructed.
 */
package com.quabebex.shareit.ui.sender_activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

public final class ViewModelExtrasProducer implements Function0<CreationExtras> {
    public final ComponentActivity activity;

    public ViewModelExtrasProducer(ComponentActivity componentActivity) {
        this.activity = componentActivity;
    }

    @Override
    public final CreationExtras invoke() {
        return this.activity.getDefaultViewModelCreationExtras();
    }
}
