/*
 * Main screen that owns the Wi-Fi Direct manager and channel, binds its layout, and uses a
 * group-info check to decide whether to start background work. onCreate must run first, because it
 * assigns wifiP2pManager, channel and binding, which requestGroupInfo, GroupInfoCallback and the
 * banner observer all read. Each creation also gives SharedFileStore five new LiveData holders.
 * Banner visibility follows the view model's settings LiveData, and the intent's fromDisconnect
 * flag decides whether showing the banner also requests an ad whose result sets bannerDelay.
 * Launched work runs in a main-dispatcher scope that onDestroy cancels.
 */
package com.quabebex.shareit.ui.main_screen;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.BannerAds;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBindings;

import com.quabebex.shareit.data.constant.AppConstantKt;
import com.quabebex.shareit.datashare.phoneclone.R;

import common.BannerFailedCallback;
import common.BannerLoadedCallback;
import common.BaseActivity;
import common.GroupInfoResultListener;

import databinding.ActivityMainBinding;
import databinding.FrameContainerBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.internal.MainDispatcherLoader;

import startup.ActivityRecordHelper;

import transfer.SharedFileStore;

import viewbinding.BannerViewBinding;

public final class MainActivity extends BaseActivity {
    /**
     * Starts as true and is overwritten in onCreate from the intent extra of the same name, which
     * also defaults to true. Only when it is true does showing the banner also call loadAd.
     */
    public boolean fromDisconnect;
    /**
     * Milliseconds, written only by AdResultCallback: 2000 when the ad reports loaded, 0 when it
     * does not. It stays 0 if that callback never runs.
     */
    public long bannerDelay;
    /**
     * Null until every lookup in onCreate succeeds. setBannerVisible dereferences it, so the
     * settings observer has to be registered after it is assigned, which is the order onCreate
     * uses.
     */
    public ActivityMainBinding binding;
    /**
     * When true, back closes every activity in the task through finishAffinity. When false,
     * onBackPressed does nothing at all.
     */
    public boolean exitOnBack;
    /**
     * Assigned in onCreate along with channel. requestGroupInfo and GroupInfoCallback dereference
     * both, so they can only be used once onCreate has run.
     */
    public WifiP2pManager wifiP2pManager;
    public WifiP2pManager.Channel channel;
    /**
     * Scope that NoGroupTask is launched in, so cancelling it in onDestroy also cancels that task.
     */
    public final ContextScope scope;
    public final ActivityResultLauncher<String[]> permissionLauncher;
    /**
     * Resolves MainActivityViewModel on the first getValue, using the activity's store, the
     * factory from ViewModelFactoryProvider and the extras from CreationExtrasProvider. Later
     * calls return the same instance.
     */
    public final ViewModelLazy viewModelLazy;
    public final ContextScope uiScope;

    /**
     * Runs before onCreate, so the view model is only configured here, not created.
     * registerForActivityResult has to be called before the activity is started, and registering
     * in the constructor meets that rule.
     */
    public MainActivity() {
        super();
        MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
        scope = (ContextScope) CoroutineScopeKt.CoroutineScope(mainDispatcher);
        fromDisconnect = true;
        // Nothing in this screen launches the request, so its answer has nothing to change.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> { });
        viewModelLazy = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(MainActivityViewModel.class), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this), new CreationExtrasProvider(this));
        uiScope = (ContextScope) CoroutineScopeKt.CoroutineScope(mainDispatcher);
    }

    /** Both scopes end with the screen, so no task of theirs outlives it. */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        CoroutineScopeKt.cancel(scope, null);
        CoroutineScopeKt.cancel(uiScope, null);
    }

    /**
     * Nothing is requested and the callback is never invoked unless the check for
     * ACCESS_FINE_LOCATION returns PERMISSION_GRANTED. wifiP2pManager and channel must be
     * non-null by then.
     */
    public final void requestGroupInfo(Context context, Function1<? super Boolean, Unit> callback) {
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            // GroupInfoCallback casts what it receives to Boolean, so GroupInfoResultListener must
            // hand it a Boolean built from the system's group-info result.
            wifiP2pManager.requestGroupInfo(channel, new GroupInfoResultListener(new GroupInfoCallback(context, this, callback)));
        }
    }

    /**
     * Showing loads the banner and makes it VISIBLE. Hiding sets it GONE and drops
     * BANNER_KEY from the pending extras, so a later show starts from a fresh load.
     */
    public final void setBannerVisible(boolean visible) {
        if (visible) {
            FrameLayout bannerView = binding.inBannerView.bannerView;
            // A fresh load runs every time the setting turns visible. Both callbacks get the same
            // FrameLayout that the load fills.
            BannerAds.load(this, bannerView, new BannerLoadedCallback(bannerView), new BannerFailedCallback(bannerView));
            binding.inBannerView.bannerView.setVisibility(View.VISIBLE);
            // Reached only after the banner load has started, and only when the screen was opened
            // with fromDisconnect true or without that extra.
            if (fromDisconnect) {
                // Stores the delay once the ad load result is known
                final class AdResultCallback extends Lambda implements Function1 {
                    AdResultCallback() {
                        super(1);
                    }

                    @Override
                    public final Object invoke(Object result) {
                        boolean loaded = (Boolean) result;
                        MainActivity activity = MainActivity.this;
                        // A loaded result of true gives 2000 and false gives 0, and either value
                        // is stored in bannerDelay.
                        long delay = loaded ? 2000L : 0L;
                        if (delay >= 0) {
                            activity.bannerDelay = delay;
                        }
                        return Unit.INSTANCE;
                    }
                }
                // loadAd reports its outcome to AdResultCallback as a Boolean, which is the only
                // way bannerDelay changes.
                loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", "", new AdResultCallback());
            }
        } else {
            binding.inBannerView.bannerView.setVisibility(View.GONE);
            getPendingExtras().remove(AppConstantKt.BANNER_KEY);
        }
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed is never called, so a press while exitOnBack is false leaves the
        // screen as it is.
        if (exitOnBack) {
            finishAffinity();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        ActivityRecordHelper.prepare();
        super.onCreate(bundle);
        // The manager and channel are set up before any group-info request further down. Passing
        // null as the listener to initialize means no callback arrives if the channel disconnects.
        wifiP2pManager = (WifiP2pManager) getSystemService(Context.WIFI_P2P_SERVICE);
        channel = wifiP2pManager.initialize(this, getMainLooper(), null);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated without a parent, so the returned root is the layout's own ConstraintLayout,
        // which is later cast and set as the content view.
        View root = layoutInflater.inflate(R.layout.activity_main, null, false);
        // id always holds the last id looked up, so a failed lookup can name the missing view in
        // the exception message.
        int id = R.id.app_bar_layout;
        RelativeLayout appBarLayout = ViewBindings.findChildViewById(root, id);
        if (appBarLayout != null) {
            id = R.id.frameContainer;
            View frameContainer = ViewBindings.findChildViewById(root, id);
            if (frameContainer != null) {
                id = R.id.btnReceiveData;
                // This lookup and the eight after it search inside frameContainer, not root. A
                // failure among them ends at the throw that reads frameContainer's resources.
                RelativeLayout btnReceiveData = ViewBindings.findChildViewById(frameContainer, id);
                if (btnReceiveData != null) {
                    id = R.id.btnSendData;
                    RelativeLayout btnSendData = ViewBindings.findChildViewById(frameContainer, id);
                    if (btnSendData != null) {
                        id = R.id.cll_bottom_view;
                        ConstraintLayout clBottomView = ViewBindings.findChildViewById(frameContainer, id);
                        if (clBottomView != null) {
                            id = R.id.imgPhone;
                            ImageView imgPhone = ViewBindings.findChildViewById(frameContainer, id);
                            if (imgPhone != null) {
                                id = R.id.imgPhone1;
                                ImageView imgPhone1 = ViewBindings.findChildViewById(frameContainer, id);
                                if (imgPhone1 != null) {
                                    id = R.id.iv_logoImage;
                                    ImageView ivLogoImage = ViewBindings.findChildViewById(frameContainer, id);
                                    if (ivLogoImage != null) {
                                        id = R.id.progressBar;
                                        ProgressBar progressBar = ViewBindings.findChildViewById(frameContainer, id);
                                        if (progressBar != null) {
                                            id = R.id.textType;
                                            TextView textType = ViewBindings.findChildViewById(frameContainer, id);
                                            if (textType != null) {
                                                id = R.id.textType1;
                                                TextView textType1 = ViewBindings.findChildViewById(frameContainer, id);
                                                if (textType1 != null) {
                                                    ConstraintLayout viewRoot = (ConstraintLayout) frameContainer;
                                                    FrameContainerBinding frameContainerBinding = new FrameContainerBinding(btnReceiveData, btnSendData, clBottomView, progressBar, textType, textType1);
                                                    id = R.id.home_screen_head_text;
                                                    TextView homeScreenHeadText = ViewBindings.findChildViewById(root, id);
                                                    if (homeScreenHeadText != null) {
                                                        id = R.id.imgChangeLanguage;
                                                        ImageView imgChangeLanguage = ViewBindings.findChildViewById(root, id);
                                                        if (imgChangeLanguage != null) {
                                                            id = R.id.imgSettings;
                                                            ImageView imgSettings = ViewBindings.findChildViewById(root, id);
                                                            if (imgSettings != null) {
                                                                id = R.id.in_bannerView;
                                                                View bannerView = ViewBindings.findChildViewById(root, id);
                                                                if (bannerView != null) {
                                                                    FrameLayout bannerLayout = (FrameLayout) bannerView;
                                                                    // The banner FrameLayout is passed as both the
                                                                    // binding's root and its bannerView, and
                                                                    // setBannerVisible shows and hides that view.
                                                                    BannerViewBinding bannerBinding = new BannerViewBinding(bannerLayout, bannerLayout);
                                                                    ConstraintLayout main = (ConstraintLayout) root;
                                                                    id = R.id.view;
                                                                    View view = ViewBindings.findChildViewById(root, id);
                                                                    if (view != null) {
                                                                        // Reached only when every lookup has succeeded, so
                                                                        // binding is non-null from here on.
                                                                        binding = new ActivityMainBinding(main, frameContainerBinding, homeScreenHeadText, imgChangeLanguage, imgSettings, bannerBinding, view);
                                                                        setContentView(main);
                                                                        // A missing extra yields true, which matches the
                                                                        // value set in the constructor.
                                                                        fromDisconnect = getIntent().getBooleanExtra("fromDisconnect", true);
                                                                        // New holders are created on every creation,
                                                                        // including re-creation, so values posted to the
                                                                        // earlier holders are not carried into this screen.
                                                                        SharedFileStore.connectionLiveData = new MutableLiveData<>();
                                                                        SharedFileStore.sendLiveData = new MutableLiveData<>();
                                                                        SharedFileStore.receiveLiveData = new MutableLiveData<>();
                                                                        SharedFileStore.progressLiveData = new MutableLiveData<>();
                                                                        SharedFileStore.errorLiveData = new MutableLiveData<>();
                                                                        ((MainActivityViewModel) viewModelLazy.getValue()).store.getSettings().observe(this, this::setBannerVisible);
                                                                        // Starts the background work when no Wi-Fi Direct group is available
                                                                        final class GroupCheckCallback extends Lambda implements Function1 {
                                                                            GroupCheckCallback() {
                                                                                super(1);
                                                                            }

                                                                            @Override
                                                                            public final Object invoke(Object result) {
                                                                                // The result is unboxed, so a null would throw
                                                                                // NullPointerException. A true result launches
                                                                                // nothing.
                                                                                if (!(Boolean) result) {
                                                                                    MainActivity activity = MainActivity.this;
                                                                                    // NoGroupTask runs on the main dispatcher inside
                                                                                    // scope, so onDestroy's cancel stops it.
                                                                                    // NoGroupTaskCompletion runs when the job ends,
                                                                                    // whether it finished, failed or was cancelled.
                                                                                    BuildersKt.launch(activity.scope, MainDispatcherLoader.dispatcher, CoroutineStart.DEFAULT, new NoGroupTask(activity, null))
                                                                                            .invokeOnCompletion(new NoGroupTaskCompletion(MainActivity.this));
                                                                                }
                                                                                return Unit.INSTANCE;
                                                                            }
                                                                        }
                                                                        // Relies on wifiP2pManager and channel set at the
                                                                        // top of onCreate. Without fine-location permission
                                                                        // nothing is requested and no task starts.
                                                                        requestGroupInfo(this, new GroupCheckCallback());
                                                                        // Returning here skips the three throws below, each
                                                                        // of which reports the last value of id.
                                                                        return;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // Reached when a root-level view is missing after
                                                    // frameContainer has been resolved. id names the
                                                    // failing id.
                                                    String name = root.getResources().getResourceName(id);
                                                    // For example, if imgSettings is missing, id is
                                                    // R.id.imgSettings, and the message ends with that
                                                    // view's full resource name in package:type/entry
                                                    // form.
                                                    String reason = "Missing required view with ID: ".concat(name);
                                                    throw new NullPointerException(reason);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when any of the nine lookups inside frameContainer fails, with id naming
                // the one that failed.
                String name = frameContainer.getResources().getResourceName(id);
                String reason = "Missing required view with ID: ".concat(name);
                throw new NullPointerException(reason);
            }
        }
        // Reached when app_bar_layout or frameContainer is missing, and id still holds whichever
        // of those two failed.
        String name = root.getResources().getResourceName(id);
        String reason = "Missing required view with ID: ".concat(name);
        throw new NullPointerException(reason);
    }

    // Only the back key is consumed here
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // super's return value is ignored, so back always reports as handled. Every other key
            // returns false without calling super.
            super.onKeyDown(keyCode, keyEvent);
            return true;
        }
        return false;
    }
}
