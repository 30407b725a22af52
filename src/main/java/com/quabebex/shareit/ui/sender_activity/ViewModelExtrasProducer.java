package com.quabebex.shareit.ui.sender_activity;

import androidx.activity.ComponentActivity;

import od.a_2;

import pd.j_2;

/**
 * Passes the activity's value through unchanged. Unlike the other two producers, it makes no null
 * check.
 */
public final class ViewModelExtrasProducer extends j_2 implements a_2 {
    public final ComponentActivity activity;

    public ViewModelExtrasProducer(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object n() {
        return this.activity.k();
    }
}
