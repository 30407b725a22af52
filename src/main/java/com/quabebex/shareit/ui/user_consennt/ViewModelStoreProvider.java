package com.quabebex.shareit.ui.user_consennt;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import od.a_2;

import pd.i;
import pd.j_2;

/**
 * Supplies the activity's ViewModelStore, so the view model lives as long as that store rather
 * than one activity instance.
 */
public final class ViewModelStoreProvider extends j_2 implements a_2 {
    public final ComponentActivity activity;

    @Override
    public final Object n() {
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        i.e(viewModelStore, "viewModelStore");
        return viewModelStore;
    }

    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
