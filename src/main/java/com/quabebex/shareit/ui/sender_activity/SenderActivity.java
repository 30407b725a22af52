package com.quabebex.shareit.ui.sender_activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.n_2;
import androidx.appcompat.app.AlertController;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.m0_2;
import androidx.lifecycle.q0_2;

import banner.BannerAdLoader;

import bannerbinding.BannerViewBinding;

import com.applovin.exoplayer2.a.f0_2;
import com.applovin.exoplayer2.a.o0_2;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.quabebex.shareit.datashare.phoneclone.R;
import com.quabebex.shareit.ui.main_dashboard.MainDashboardActivity;

import databinding.ActivitySenderBinding;
import databinding.PermissionLayoutBinding;

import ed.g_2;

import interstitial.InterstitialAdManager;

import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Locale;

import pd.i;
import pd.j_2;
import pd.q_2;

import prefs.AppPreferences;

import sender.BackClickListener;
import sender.BannerFailedCallback;
import sender.BannerLoadedCallback;
import sender.BaseActivity;
import sender.ContactsClickListener;
import sender.LoadAppsTask;
import sender.LoadAudiosTask;
import sender.LoadDocumentsTask;
import sender.LoadImagesTask;
import sender.LoadVideosTask;
import sender.PermissionResultCallback;
import sender.PermissionStubInflateListener;
import sender.SenderLifecycleJob;
import sender.SettingsResultCallback;

import transfer.SharedFileStore;

import wifidirect.P2pBroadcastReceiver;
import wifidirect.P2pEventListener;
import wifidirect.WifiDirectHelper;

import xd.k0_2;

/**
 * Screen for choosing what to send over Wi-Fi Direct. It receives P2P events through
 * P2pEventListener and must have wifiP2pManager and wifiP2pChannel assigned before onCreate
 * reaches the receiver setup, or their getters throw.
 */
public final class SenderActivity extends BaseActivity implements P2pEventListener {
    public static final int STABLE = 0;
    public ActivitySenderBinding binding;
    public PermissionLayoutBinding permissionBinding;
    public WifiP2pManager wifiP2pManager;
    public WifiP2pManager.Channel wifiP2pChannel;
    public P2pBroadcastReceiver wifiDirectReceiver;
    public final m0_2 viewModelLazy;
    public final g_2 permissionDialog;
    public Context context;
    public final androidx.activity.result.d_2 permissionLauncher;
    public androidx.activity.result.d_2 launcher;

    public SenderActivity() {
        new LinkedHashMap();
        ViewModelFactoryProducer p = new ViewModelFactoryProducer(this);
        // The view model is not built here. The store, factory and extras producers are only
        // handed over, and getViewModel() reads the result through this field.
        this.viewModelLazy = new m0_2(q_2.a(SenderViewModel.class), new ViewModelStoreProducer(this), p, new ViewModelExtrasProducer(this));
        this.permissionDialog = new g_2<>(new PermissionDialogFactory());
        d.c_2 c = new d.c_2();
        L(new SettingsResultCallback(this), c);
        d.b_2 b = new d.b_2();
        // permissionLauncher is the launcher that checkPermissionsAndObserve() uses to request the
        // four storage and contacts permissions in one batch.
        permissionLauncher = L(new PermissionResultCallback(this), b);
    }

    /** Builds the dialog that asks the user to grant the missing permissions. */
    private final class PermissionDialogFactory extends j_2 implements od.a_2 {
        PermissionDialogFactory() {
            super(0);
        }

        @Override
        public final Object n() {
            androidx.appcompat.app.c_2 activity = SenderActivity.this;
            String label = activity.getResources().getString(R.string.no_permission_grant);
            String buttonText = SenderActivity.this.getString(R.string.ok);
            OpenSettingsAction action = new OpenSettingsAction(SenderActivity.this);
            View view = LayoutInflater.from(activity).inflate(R.layout.waitcustomdiolog, null, false);
            int id = R.id.tvPermissionDetailText;
            TextView detailText = (TextView) n_2.h(R.id.tvPermissionDetailText, view);
            if (detailText != null) {
                id = R.id.tvPermissionLabelText;
                TextView labelText = (TextView) n_2.h(R.id.tvPermissionLabelText, view);
                if (labelText != null) {
                    id = R.id.tvSetting;
                    TextView settingText = (TextView) n_2.h(R.id.tvSetting, view);
                    if (settingText != null) {
                        ConstraintLayout root = (ConstraintLayout) view;
                        androidx.appcompat.app.b_2 dialog = new androidx.appcompat.app.b_2.a_2(activity).a();
                        // Not cancelable, so the settings button is the only way out of the
                        // dialog.
                        dialog.setCancelable(false);
                        // sets the custom layout as the dialog's view
                        AlertController controller = dialog.e;
                        controller.h = root;
                        controller.i = 0;
                        controller.j = false;
                        labelText.setText(label);
                        detailText.setText("Grant the permission other wise we could'nt get the data from device to transfer from one device to another");
                        settingText.setText(buttonText);
                        // The click hands off to OpenSettingsAction, built above with this
                        // activity.
                        settingText.setOnClickListener(new ib.c_2(action, 1));
                        return dialog;
                    }
                }
            }
            // Reached only when one of the three lookups returned null.
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    /**
     * Starts loading and observing all five file categories, but only once all four permissions
     * are granted. If even one is missing, all four are requested again and nothing is loaded.
     * Each call that gets past the check starts the five loads again and adds another observer to
     * each store.
     */
    public final void checkPermissionsAndObserve() {
        if (!androidx.activity.r_2.b(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") || !androidx.activity.r_2.b(getContext(), "android.permission.READ_EXTERNAL_STORAGE") || !androidx.activity.r_2.b(getContext(), "android.permission.WRITE_CONTACTS") || !androidx.activity.r_2.b(getContext(), "android.permission.READ_CONTACTS")) {
            // The full list is requested, not just the missing ones, so the result callback sees
            // every permission each time.
            permissionLauncher.g(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_CONTACTS", "android.permission.READ_CONTACTS"});
            return;
        }
        // Each category is launched first and then observed on its SharedFileStore entry. The
        // observers use this activity as owner, so they stop with its lifecycle.
        ee.b_2.g(o8.a_2.b(k0_2.b), null, new LoadImagesTask(getViewModel(), this, null), 3);
        SharedFileStore.images.e(this, new r4.j_2(this, 1));
        ee.b_2.g(o8.a_2.b(k0_2.b), null, new LoadVideosTask(getViewModel(), this, null), 3);
        SharedFileStore.videos.e(this, new com.applovin.exoplayer2.a.m0_2(this, 3));
        ee.b_2.g(o8.a_2.b(k0_2.b), null, new LoadAudiosTask(getViewModel(), this, null), 3);
        SharedFileStore.audios.e(this, new db.g_2(this, 2));
        ee.b_2.g(o8.a_2.b(k0_2.b), null, new LoadDocumentsTask(getViewModel(), this, null), 3);
        SharedFileStore.documents.e(this, new i4.b_2(this, 2));
        ee.b_2.g(o8.a_2.b(k0_2.b), null, new LoadAppsTask(getViewModel(), this, null), 3);
        SharedFileStore.apps.e(this, new o0_2(this, 2));
        // Unlike the five loads, this job is tied to this activity's lifecycle.
        ee.b_2.g(q0_2.h(this), k0_2.a, new SenderLifecycleJob(this, null), 2);
        ActivitySenderBinding activityBinding = this.binding;
        // binding is set in onCreate before this method is first called from there. Calling it
        // earlier throws.
        if (activityBinding != null) {
            activityBinding.containerContacts.setOnClickListener(new ContactsClickListener(this));
        } else {
            i.l("activitySenderBinding");
            throw null;
        }
    }

    /**
     * true loads the banner into its frame, shows it, and makes sure one shared interstitial
     * exists. false only hides the banner frame.
     */
    public final void setBannerVisibility(boolean z) {
        if (z) {
            ActivitySenderBinding activityBinding = this.binding;
            if (activityBinding == null) {
                i.l("activitySenderBinding");
                throw null;
            }
            FrameLayout frameLayout = (FrameLayout) activityBinding.inBannerView.bannerView;
            i.e(frameLayout, "activitySenderBinding.inBannerView.bannerView");
            InetAddress hostAddress = SharedFileStore.hostAddress;
            // The load and failure callbacks both get the same frame that is being shown below.
            BannerAdLoader.load(this, frameLayout, new BannerLoadedCallback(frameLayout), new BannerFailedCallback(frameLayout));
            ActivitySenderBinding activityBinding2 = this.binding;
            if (activityBinding2 == null) {
                i.l("activitySenderBinding");
                throw null;
            }
            ((FrameLayout) activityBinding2.inBannerView.bannerView).setVisibility(0);
            // The interstitial lives in a static field, so only the first call creates and loads
            // it. Later calls, from this or any other activity, reuse it.
            if (InterstitialAdManager.interstitialAd == null) {
                MaxInterstitialAd maxInterstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", this);
                maxInterstitialAd.setListener(InterstitialAdManager.adListener);
                // Stored before loadAd(), so a call that comes in during the load sees the
                // instance and does not create a second one.
                InterstitialAdManager.interstitialAd = maxInterstitialAd;
                maxInterstitialAd.loadAd();
                return;
            }
            return;
        }
        ActivitySenderBinding activityBinding3 = this.binding;
        if (activityBinding3 != null) {
            ((FrameLayout) activityBinding3.inBannerView.bannerView).setVisibility(8);
        } else {
            i.l("activitySenderBinding");
            throw null;
        }
    }

    @Override
    public final void resetAndExit() {
        try {
            WifiP2pManager manager = getWifiP2pManager();
            WifiP2pManager.Channel channel = getWifiP2pChannel();
            // Runs first, so the link is released even if clearing the preferences fails
            // afterwards.
            a0.a_2.c(getContext(), channel, manager);
            AppPreferences preferences = getViewModel().preferenceRepository.preferences;
            SharedPreferences.Editor edit = preferences.sharedPreferences.edit();
            if (edit != null) {
                // Each selection key is set to an empty string with its own editor. apply() writes
                // in the background, so nothing here waits for the disk.
                SharedPreferences.Editor putString = edit.putString(preferences.receiveAttachmentsKey, "");
                if (putString != null) {
                    putString.apply();
                }
            }
            AppPreferences preferences2 = getViewModel().preferenceRepository.preferences;
            SharedPreferences.Editor edit2 = preferences2.sharedPreferences.edit();
            if (edit2 != null) {
                SharedPreferences.Editor putString2 = edit2.putString(preferences2.selectImageKey, "");
                if (putString2 != null) {
                    putString2.apply();
                }
            }
            AppPreferences preferences3 = getViewModel().preferenceRepository.preferences;
            SharedPreferences.Editor edit3 = preferences3.sharedPreferences.edit();
            if (edit3 != null) {
                SharedPreferences.Editor putString3 = edit3.putString(preferences3.selectAudiosKey, "");
                if (putString3 != null) {
                    putString3.apply();
                }
            }
            AppPreferences preferences4 = getViewModel().preferenceRepository.preferences;
            SharedPreferences.Editor edit4 = preferences4.sharedPreferences.edit();
            if (edit4 != null) {
                SharedPreferences.Editor putString4 = edit4.putString(preferences4.selectVideosKey, "");
                if (putString4 != null) {
                    putString4.apply();
                }
            }
            AppPreferences preferences5 = getViewModel().preferenceRepository.preferences;
            SharedPreferences.Editor edit5 = preferences5.sharedPreferences.edit();
            if (edit5 != null) {
                SharedPreferences.Editor putString5 = edit5.putString(preferences5.selectDocKey, "");
                if (putString5 != null) {
                    putString5.apply();
                }
            }
            // Runs after the five keys have been blanked. Any failure before this line skips it.
            getViewModel().preferenceRepository.clear();
        } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(getContext(), MainDashboardActivity.class);
        // fromDisconnect is false on this path.
        startActivity(intent.putExtra("fromDisconnect", false));
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ConstraintLayout constraintLayout = null;
        // The layout is inflated without a parent. The binding is built by hand below, and every
        // required view is checked for null first.
        View inflate = getLayoutInflater().inflate(R.layout.activity_sender, null, false);
        // `id` is updated before each lookup, so the exception at the end of onCreate names the
        // first view that was missing.
        int id = R.id.ImgGalleryImage;
        RelativeLayout imgGalleryImage = (RelativeLayout) n_2.h(R.id.ImgGalleryImage, inflate);
        if (imgGalleryImage != null) {
            id = R.id.btnSendData;
            RelativeLayout btnSendData = (RelativeLayout) n_2.h(R.id.btnSendData, inflate);
            if (btnSendData != null) {
                id = R.id.cll_main;
                ConstraintLayout cllMain = (ConstraintLayout) n_2.h(R.id.cll_main, inflate);
                if (cllMain != null) {
                    id = R.id.containerAudios;
                    RelativeLayout containerAudios = (RelativeLayout) n_2.h(R.id.containerAudios, inflate);
                    if (containerAudios != null) {
                        id = R.id.containerContacts;
                        RelativeLayout containerContacts = (RelativeLayout) n_2.h(R.id.containerContacts, inflate);
                        if (containerContacts != null) {
                            id = R.id.containerDoc;
                            RelativeLayout containerDoc = (RelativeLayout) n_2.h(R.id.containerDoc, inflate);
                            if (containerDoc != null) {
                                id = R.id.containerImage;
                                RelativeLayout containerImage = (RelativeLayout) n_2.h(R.id.containerImage, inflate);
                                if (containerImage != null) {
                                    id = R.id.containerInstalledApps;
                                    RelativeLayout containerInstalledApps = (RelativeLayout) n_2.h(R.id.containerInstalledApps, inflate);
                                    if (containerInstalledApps != null) {
                                        id = R.id.containerVideos;
                                        RelativeLayout containerVideos = (RelativeLayout) n_2.h(R.id.containerVideos, inflate);
                                        if (containerVideos != null) {
                                            id = R.id.imgApps;
                                            RelativeLayout imgApps = (RelativeLayout) n_2.h(R.id.imgApps, inflate);
                                            if (imgApps != null) {
                                                id = R.id.imgAudios;
                                                RelativeLayout imgAudios = (RelativeLayout) n_2.h(R.id.imgAudios, inflate);
                                                if (imgAudios != null) {
                                                    id = R.id.imgBack;
                                                    ImageView imageView = (ImageView) n_2.h(R.id.imgBack, inflate);
                                                    if (imageView != null) {
                                                        id = R.id.imgContacts;
                                                        RelativeLayout imgContacts = (RelativeLayout) n_2.h(R.id.imgContacts, inflate);
                                                        if (imgContacts != null) {
                                                            id = R.id.imgDoc;
                                                            RelativeLayout imgDoc = (RelativeLayout) n_2.h(R.id.imgDoc, inflate);
                                                            if (imgDoc != null) {
                                                                id = R.id.imgVideos;
                                                                RelativeLayout imgVideos = (RelativeLayout) n_2.h(R.id.imgVideos, inflate);
                                                                if (imgVideos != null) {
                                                                    id = R.id.in_bannerView;
                                                                    View bannerView = n_2.h(R.id.in_bannerView, inflate);
                                                                    if (bannerView != null) {
                                                                        FrameLayout frameLayout = (FrameLayout) bannerView;
                                                                        // The banner frame is both the root and the content
                                                                        // of its binding.
                                                                        BannerViewBinding bannerBinding = new BannerViewBinding(frameLayout, frameLayout);
                                                                        id = R.id.textAppsCount;
                                                                        TextView textView = (TextView) n_2.h(R.id.textAppsCount, inflate);
                                                                        if (textView != null) {
                                                                            id = R.id.textAudios;
                                                                            TextView textView2 = (TextView) n_2.h(R.id.textAudios, inflate);
                                                                            if (textView2 != null) {
                                                                                id = R.id.textAudiosCount;
                                                                                TextView textView3 = (TextView) n_2.h(R.id.textAudiosCount, inflate);
                                                                                if (textView3 != null) {
                                                                                    id = R.id.textContactsCount;
                                                                                    TextView textView4 = (TextView) n_2.h(R.id.textContactsCount, inflate);
                                                                                    if (textView4 != null) {
                                                                                        id = R.id.textDoc;
                                                                                        TextView textView5 = (TextView) n_2.h(R.id.textDoc, inflate);
                                                                                        if (textView5 != null) {
                                                                                            id = R.id.textDocCount;
                                                                                            TextView textView6 = (TextView) n_2.h(R.id.textDocCount, inflate);
                                                                                            if (textView6 != null) {
                                                                                                id = R.id.textImage;
                                                                                                TextView textView7 = (TextView) n_2.h(R.id.textImage, inflate);
                                                                                                if (textView7 != null) {
                                                                                                    id = R.id.textImageCount;
                                                                                                    TextView textView8 = (TextView) n_2.h(R.id.textImageCount, inflate);
                                                                                                    if (textView8 != null) {
                                                                                                        id = R.id.textTitle;
                                                                                                        TextView textView9 = (TextView) n_2.h(R.id.textTitle, inflate);
                                                                                                        if (textView9 != null) {
                                                                                                            id = R.id.textTitleContact;
                                                                                                            TextView textView10 = (TextView) n_2.h(R.id.textTitleContact, inflate);
                                                                                                            if (textView10 != null) {
                                                                                                                id = R.id.textVideo;
                                                                                                                TextView textView11 = (TextView) n_2.h(R.id.textVideo, inflate);
                                                                                                                if (textView11 != null) {
                                                                                                                    id = R.id.textVideoCount;
                                                                                                                    TextView textView12 = (TextView) n_2.h(R.id.textVideoCount, inflate);
                                                                                                                    if (textView12 != null) {
                                                                                                                        id = R.id.tvFileSelected;
                                                                                                                        TextView textView13 = (TextView) n_2.h(R.id.tvFileSelected, inflate);
                                                                                                                        if (textView13 != null) {
                                                                                                                            id = R.id.tvHeader;
                                                                                                                            TextView textView14 = (TextView) n_2.h(R.id.tvHeader, inflate);
                                                                                                                            if (textView14 != null) {
                                                                                                                                id = R.id.view;
                                                                                                                                View view = n_2.h(R.id.view, inflate);
                                                                                                                                if (view != null) {
                                                                                                                                    id = R.id.view_permission;
                                                                                                                                    ViewStub viewStub = (ViewStub) n_2.h(R.id.view_permission, inflate);
                                                                                                                                    if (viewStub != null) {
                                                                                                                                        constraintLayout = (ConstraintLayout) inflate;
                                                                                                                                        this.binding = new ActivitySenderBinding(constraintLayout, btnSendData, cllMain, containerAudios, containerContacts, containerDoc, containerImage, containerInstalledApps, containerVideos, imageView, bannerBinding, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, textView12, textView13, textView14, view, viewStub);
                                                                                                                                        // The content view has to be set before the
                                                                                                                                        // permission stub is inflated, since the stub needs
                                                                                                                                        // to be in the view hierarchy.
                                                                                                                                        setContentView(constraintLayout);
                                                                                                                                        ActivitySenderBinding activityBinding = this.binding;
                                                                                                                                        if (activityBinding != null) {
                                                                                                                                            // The listener is attached before inflate() so that
                                                                                                                                            // it runs for this inflation.
                                                                                                                                            activityBinding.viewPermission.setOnInflateListener(new PermissionStubInflateListener(this));
                                                                                                                                            ActivitySenderBinding activityBinding2 = this.binding;
                                                                                                                                            if (activityBinding2 != null) {
                                                                                                                                                activityBinding2.viewPermission.inflate();
                                                                                                                                                // context must be set before anything calls
                                                                                                                                                // getContext(), including
                                                                                                                                                // checkPermissionsAndObserve() below and
                                                                                                                                                // resetAndExit().
                                                                                                                                                this.context = this;
                                                                                                                                                getViewModel().transferRepository.getStatus().e(this, new lb.c_2(this, 1));
                                                                                                                                                getViewModel().preferenceRepository.getLanguage().e(this, new f0_2(this, 2));
                                                                                                                                                WifiP2pManager manager = getWifiP2pManager();
                                                                                                                                                // The result is unused. The call only makes onCreate
                                                                                                                                                // throw here if the channel was never assigned.
                                                                                                                                                getWifiP2pChannel();
                                                                                                                                                P2pBroadcastReceiver receiver = this.wifiDirectReceiver = new P2pBroadcastReceiver(manager, this, this);
                                                                                                                                                IntentFilter intentFilter = new IntentFilter();
                                                                                                                                                // These are the five Wi-Fi Direct broadcasts this
                                                                                                                                                // screen reacts to. The receiver is unregistered in
                                                                                                                                                // onDestroy.
                                                                                                                                                intentFilter.addAction("android.net.wifi.p2p.STATE_CHANGED");
                                                                                                                                                intentFilter.addAction("android.net.wifi.p2p.PEERS_CHANGED");
                                                                                                                                                intentFilter.addAction("android.net.wifi.p2p.DISCOVERY_STATE_CHANGE");
                                                                                                                                                intentFilter.addAction("android.net.wifi.p2p.CONNECTION_STATE_CHANGE");
                                                                                                                                                intentFilter.addAction("android.net.wifi.p2p.THIS_DEVICE_CHANGED");
                                                                                                                                                registerReceiver(receiver, intentFilter);
                                                                                                                                                ActivitySenderBinding activityBinding3 = this.binding;
                                                                                                                                                if (activityBinding3 != null) {
                                                                                                                                                    activityBinding3.imgBack.setOnClickListener(new BackClickListener(this, 0));
                                                                                                                                                    // Runs after the back button, the receiver and the
                                                                                                                                                    // observers are in place. If permissions are
                                                                                                                                                    // missing, only the request is made here.
                                                                                                                                                    checkPermissionsAndObserve();
                                                                                                                                                    PermissionLayoutBinding permissionView = this.permissionBinding;
                                                                                                                                                    // The grant button is wired only if
                                                                                                                                                    // permissionBinding was set by the time this line
                                                                                                                                                    // runs. Otherwise it gets no listener.
                                                                                                                                                    if (permissionView != null) {
                                                                                                                                                        permissionView.grantButton.setOnClickListener(new db.d_2(this, 1));
                                                                                                                                                    }
                                                                                                                                                    d.c_2 contract = new d.c_2();
                                                                                                                                                    // This launcher is registered after the permission
                                                                                                                                                    // check has already run.
                                                                                                                                                    this.launcher = L(new r4.n_2(this), contract);
                                                                                                                                                    return;
                                                                                                                                                }
                                                                                                                                                i.l("activitySenderBinding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            i.l("activitySenderBinding");
                                                                                                                                            throw null;
                                                                                                                                        }
                                                                                                                                        i.l("activitySenderBinding");
                                                                                                                                        throw null;
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void onResume() {
        super.onResume();
        Context context2 = getContext();
        // If the stored language is null, String.valueOf gives the text "null", and that text
        // becomes the locale tag.
        String valueOf = String.valueOf(getViewModel().preferenceRepository.getLanguage().d());
        Locale locale = new Locale(valueOf);
        // Sets the default locale for the whole process, not just this screen.
        Locale.setDefault(locale);
        Configuration configuration = context2.getResources().getConfiguration();
        i.e(configuration, "context.resources.configuration");
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        // The localized context is used only to look up the two strings below. The activity's own
        // resources are not replaced.
        context2 = context2.createConfigurationContext(configuration);
        int size = SharedFileStore.selectedFiles.size();
        // The send button gets its listener only while at least one file is selected. With no
        // selection, any listener set on an earlier resume stays in place.
        if (size > 0) {
            ActivitySenderBinding activityBinding = this.binding;
            if (activityBinding != null) {
                activityBinding.btnSendData.setOnClickListener(new db.f_2(this, 2));
                ActivitySenderBinding activityBinding2 = this.binding;
                if (activityBinding2 != null) {
                    TextView textView = activityBinding2.tvFileSelected;
                    String string = context2 != null ? context2.getString(R.string.sendData) : null;
                    // For three selected files, the label is the sendData string followed by "
                    // (3)".
                    textView.setText(string + " (" + SharedFileStore.selectedFiles.size() + ')');
                    return;
                }
                i.l("activitySenderBinding");
                throw null;
            }
            i.l("activitySenderBinding");
            throw null;
        }
        ActivitySenderBinding activityBinding3 = this.binding;
        if (activityBinding3 != null) {
            TextView textView2 = activityBinding3.tvFileSelected;
            String text = "";
            if (context2 != null) {
                // Falls back to an empty label if the string cannot be read.
                String string2 = context2.getString(R.string.noFileSelected);
                if (string2 != null) {
                    text = string2;
                }
            }
            textView2.setText(text);
            return;
        }
        i.l("activitySenderBinding");
        throw null;
    }

    public final Context getContext() {
        // Throws until onCreate has assigned the field.
        Context context2 = this.context;
        if (context2 != null) {
            return context2;
        }
        i.l("context");
        throw null;
    }

    public final SenderViewModel getViewModel() {
        // Every call goes through viewModelLazy, so all callers get the view model held by that
        // field.
        return (SenderViewModel) this.viewModelLazy.a();
    }

    public final WifiP2pManager.Channel getWifiP2pChannel() {
        // Throws if the channel was never assigned. resetAndExit() and onBackPressed() both depend
        // on it.
        WifiP2pManager.Channel wifiP2pChannel2 = this.wifiP2pChannel;
        if (wifiP2pChannel2 != null) {
            return wifiP2pChannel2;
        }
        i.l("wifiP2pChannel");
        throw null;
    }

    public final WifiP2pManager getWifiP2pManager() {
        // Throws if the manager was never assigned. onCreate needs it to build the P2P receiver.
        WifiP2pManager wifiP2pManager2 = this.wifiP2pManager;
        if (wifiP2pManager2 != null) {
            return wifiP2pManager2;
        }
        i.l("wifiP2pManager");
        throw null;
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed() is not called, so a back press does not finish the activity on its
        // own. Whatever happens next is decided by WifiDirectHelper.
        WifiDirectHelper.handleBackPressed(getContext(), getViewModel(), getWifiP2pManager(), getWifiP2pChannel());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This unregisters the receiver that onCreate registered.
        unregisterReceiver(this.wifiDirectReceiver);
    }
}
