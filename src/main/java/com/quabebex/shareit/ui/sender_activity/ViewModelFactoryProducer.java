package com.quabebex.shareit.ui.sender_activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.o0_2;

import od.a_2;

import pd.i;
import pd.j_2;

/**
 * Supplies the view model factory from the activity given at construction. It is read only when
 * n() is called.
 */
public final class ViewModelFactoryProducer extends j_2 implements a_2 {
    public final ComponentActivity activity;

    public ViewModelFactoryProducer(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object n() {
        o0_2.b_2 factory = this.activity.J();
        i.e(factory, "defaultViewModelProviderFactory");
        return factory;
    }
}
