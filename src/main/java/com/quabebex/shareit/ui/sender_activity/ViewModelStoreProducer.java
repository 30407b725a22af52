package com.quabebex.shareit.ui.sender_activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.r0_2;

import od.a_2;

import pd.i;
import pd.j_2;

/**
 * Supplies the activity's view model store. It is read each time n() is called, not at
 * construction.
 */
public final class ViewModelStoreProducer extends j_2 implements a_2 {
    public final ComponentActivity activity;

    public ViewModelStoreProducer(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object n() {
        r0_2 store = this.activity.p();
        i.e(store, "viewModelStore");
        return store;
    }
}
