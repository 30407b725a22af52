/*
 * Turns the Boolean answer of a group-info check into the next step for MainActivity. A false
 * answer goes straight to the wrapped callback. A true answer, if fine location is granted, starts
 * a second group-info request on the activity's manager and channel, answered by GroupInfoHandler;
 * if the permission is missing, nothing happens. The activity's wifiP2pManager and channel must
 * already be assigned when invoke runs.
 */
package com.quabebex.shareit.ui.main_screen;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import common.GroupInfoHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GroupInfoCallback extends Lambda implements Function1 {
    public final Function1<Boolean, Unit> callback;
    public final Context context;
    public final MainActivity activity;

    public GroupInfoCallback(Context context, MainActivity activity, Function1 callback) {
        super(1);
        this.callback = callback;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object result) {
        boolean isConnected = (Boolean) result;
        // Only the false case reaches callback. True never invokes it from here.
        if (!isConnected) {
            callback.invoke(Boolean.FALSE);
        } else if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            activity.wifiP2pManager.requestGroupInfo(activity.channel, new GroupInfoHandler(activity, context));
        }
        return Unit.INSTANCE;
    }
}
