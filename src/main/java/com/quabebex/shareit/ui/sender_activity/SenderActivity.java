/*
 * Lets the user pick device data to send over Wi-Fi Direct, showing counts for images, videos,
 * audios, documents and apps, with a tap on each opening that category in the gallery screen.
 * onCreate builds the view binding by hand, inflates the permission stub, sets up the P2P manager,
 * channel and broadcast receiver, and then calls checkPermissionsAndObserve. That method either
 * asks for storage and contacts permissions or starts background loaders whose results arrive
 * through the observable lists in SharedFileStore. onResume reads SharedFileStore.selectedFiles to
 * enable the send button, and disconnectAndGoToDashboard clears the saved selections before
 * returning to MainActivity.
 */
package com.quabebex.shareit.ui.sender_activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBindings;

import ads.BannerAds;

import viewbinding.BannerViewBinding;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.quabebex.shareit.datashare.phoneclone.R;
import com.quabebex.shareit.ui.main_screen.MainActivity;
import com.quabebex.shareit.ui.sender_show_phone_data.PhoneGalleryActivity;

import databinding.ActivitySenderBinding;
import databinding.PermissionLayoutBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import interstitial.InterstitialAdManager;

import java.util.Locale;

import prefs.AppPreferences;

import sender.BackClickListener;
import common.BannerFailedCallback;
import common.BannerLoadedCallback;
import common.BaseActivity;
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
import transfer.TransferManager;

import bb.WifiBroadcastSender;
import wifidirect.P2pEventListener;
import wifidirect.WifiDirectHelper;

/**
 * Screen for choosing what to send over Wi-Fi Direct. It receives P2P events through
 * P2pEventListener; onCreate assigns wifiP2pManager and wifiP2pChannel before the receiver setup.
 */
public final class SenderActivity extends BaseActivity implements P2pEventListener {
    /**
     * Assigned once in onCreate. Every method that reads it checks for null first and throws
     * UninitializedPropertyAccessException, so no method here may run before onCreate has built
     * the binding.
     */
    public ActivitySenderBinding binding;
    /**
     * Read in onCreate right after the permission stub is inflated. If it is still null at that
     * point, the grant button gets no click listener.
     */
    public PermissionLayoutBinding permissionBinding;
    /**
     * Assigned in onCreate from the system service and read through getWifiP2pManager(), which
     * throws if it was never set.
     */
    public WifiP2pManager wifiP2pManager;
    public WifiP2pManager.Channel wifiP2pChannel;
    /**
     * The same instance that onCreate registers is the one onDestroy unregisters, so it must not
     * be replaced in between.
     */
    public WifiBroadcastSender wifiDirectReceiver;
    /**
     * Resolved on the first getViewModel() call. Its three producers read this activity's store,
     * factory and extras only at that moment, so building the lazy in the constructor does not
     * touch the activity.
     */
    public final ViewModelLazy viewModelLazy;
    /**
     * The dialog is built by PermissionDialogFactory only on the first read of this lazy, and
     * later reads return that same dialog.
     */
    public final Lazy<AlertDialog> permissionDialog;
    /**
     * Holds this activity once onCreate assigns it. getContext() throws until then.
     */
    public Context context;
    /**
     * Requests the four storage and contacts permissions together, and PermissionResultCallback
     * receives the map of results.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher;
    /**
     * Assigned near the end of onCreate with a settings-result callback.
     */
    public ActivityResultLauncher<Intent> launcher;

    public SenderActivity() {
        // Registration happens in the constructor because the activity-result API needs launchers
        // registered before the activity is started, and constructor time meets that.
        this.viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SenderViewModel.class), new ViewModelStoreProducer(this), new ViewModelFactoryProducer(this), new ViewModelExtrasProducer(this));
        this.permissionDialog = LazyKt.lazy(new PermissionDialogFactory());
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SettingsResultCallback(this));
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PermissionResultCallback(this));
    }

    /** Builds the dialog that asks the user to grant the missing permissions. */
    private final class PermissionDialogFactory implements Function0<AlertDialog> {

        @Override
        public final AlertDialog invoke() {
            AppCompatActivity activity = SenderActivity.this;
            String label = activity.getResources().getString(R.string.no_permission_grant);
            String buttonText = SenderActivity.this.getString(R.string.ok);
            OpenSettingsAction action = new OpenSettingsAction(SenderActivity.this);
            View view = LayoutInflater.from(activity).inflate(R.layout.waitcustomdiolog, null, false);
            int id = R.id.tvPermissionDetailText;
            TextView detailText = ViewBindings.findChildViewById(view, R.id.tvPermissionDetailText);
            if (detailText != null) {
                id = R.id.tvPermissionLabelText;
                TextView labelText = ViewBindings.findChildViewById(view, R.id.tvPermissionLabelText);
                if (labelText != null) {
                    id = R.id.tvSetting;
                    TextView settingText = ViewBindings.findChildViewById(view, R.id.tvSetting);
                    if (settingText != null) {
                        ConstraintLayout root = (ConstraintLayout) view;
                        AlertDialog dialog = new AlertDialog.Builder(activity).create();
                        // Because the dialog is not cancelable, back presses and outside taps do
                        // not close it, and the settings text is the only way out.
                        dialog.setCancelable(false);
                        // sets the custom layout as the dialog's view
                        dialog.setView(root);
                        labelText.setText(label);
                        detailText.setText("Grant the permission other wise we could'nt get the data from device to transfer from one device to another");
                        settingText.setText(buttonText);
                        // The click runs OpenSettingsAction. Nothing here dismisses the dialog.
                        settingText.setOnClickListener(v -> action.invoke());
                        return dialog;
                    }
                }
            }
            // Reached only when one of the three lookups returned null, and it turns the pending
            // id into a readable resource name for the exception.
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    /**
     * If any one of the four permissions is missing, it requests all four and returns without
     * loading anything. Otherwise it starts five loaders on the IO dispatcher and attaches one
     * observer per category list. Both onCreate and the grant button call it, and each call that
     * gets past the check starts new loaders and adds new observers.
     */
    public final void checkPermissionsAndObserve() {
        // The conditions are joined with OR, so even a single missing permission sends the flow to
        // the request branch.
        if (ContextCompat.checkSelfPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getContext(), "android.permission.WRITE_CONTACTS") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_CONTACTS", "android.permission.READ_CONTACTS"});
            return;
        }
        // The scope is built on the spot from the IO dispatcher and is not tied to the activity
        // lifecycle, so the loader keeps running after the screen is destroyed.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadImagesTask(getViewModel(), this));
        // Each time the list emits, the count text is updated and the container's click listener
        // is replaced. The click opens PhoneGalleryActivity with data_type set to "image", and the
        // other categories below pass "videos", "audios", "doc" and "apps".
        SharedFileStore.images.observe(this, list -> { binding.textImageCount.setText(String.valueOf(list.size())); binding.containerImage.setOnClickListener(v -> startActivity(new Intent(this, PhoneGalleryActivity.class).putExtra("data_type", "image"))); });
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadVideosTask(getViewModel(), this));
        SharedFileStore.videos.observe(this, list -> { binding.textVideoCount.setText(String.valueOf(list.size())); binding.containerVideos.setOnClickListener(v -> startActivity(new Intent(this, PhoneGalleryActivity.class).putExtra("data_type", "videos"))); });
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadAudiosTask(getViewModel(), this));
        SharedFileStore.audios.observe(this, list -> { binding.textAudiosCount.setText(String.valueOf(list.size())); binding.containerAudios.setOnClickListener(v -> startActivity(new Intent(this, PhoneGalleryActivity.class).putExtra("data_type", "audios"))); });
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadDocumentsTask(getViewModel(), this));
        SharedFileStore.documents.observe(this, list -> { binding.textDocCount.setText(String.valueOf(list.size())); binding.containerDoc.setOnClickListener(v -> startActivity(new Intent(this, PhoneGalleryActivity.class).putExtra("data_type", "doc"))); });
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadAppsTask(getViewModel(), this));
        SharedFileStore.apps.observe(this, list -> { binding.textAppsCount.setText(String.valueOf(list.size())); binding.containerInstalledApps.setOnClickListener(v -> startActivity(new Intent(this, PhoneGalleryActivity.class).putExtra("data_type", "apps"))); });
        // This job runs in lifecycleScope on the Default dispatcher, so unlike the loaders above
        // it is cancelled when the activity is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new SenderLifecycleJob(this));
        ActivitySenderBinding activityBinding = this.binding;
        if (activityBinding != null) {
            // The contacts entry gets only a click listener. Nothing in this method sets
            // textContactsCount.
            activityBinding.containerContacts.setOnClickListener(new ContactsClickListener(this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("activitySenderBinding");
            throw null;
        }
    }

    /**
     * With true, it loads the banner into its frame, makes the frame visible and then makes sure
     * an interstitial exists. With false, it only hides the frame. The transfer-status observer in
     * onCreate calls it with true on every emission, so the banner load repeats each time.
     */
    public final void setBannerVisibility(boolean visible) {
        if (visible) {
            ActivitySenderBinding activityBinding = this.binding;
            if (activityBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activitySenderBinding");
                throw null;
            }
            FrameLayout frameLayout = activityBinding.inBannerView.bannerView;
            Intrinsics.checkNotNullExpressionValue(frameLayout, "activitySenderBinding.inBannerView.bannerView");
            // Both callbacks receive the same frame, which lets them act on the container after
            // the load succeeds or fails.
            BannerAds.load(this, frameLayout, new BannerLoadedCallback(frameLayout), new BannerFailedCallback(frameLayout));
            ActivitySenderBinding activityBinding2 = this.binding;
            if (activityBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activitySenderBinding");
                throw null;
            }
            activityBinding2.inBannerView.bannerView.setVisibility(View.VISIBLE);
            // The interstitial lives in a static field, so only the first call creates and loads
            // it. Later calls reuse it until onDestroy clears it.
            if (InterstitialAdManager.interstitialAd == null) {
                MaxInterstitialAd maxInterstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", this);
                // The listener is attached before loadAd() so that no load event goes out before
                // the shared listener is in place.
                maxInterstitialAd.setListener(InterstitialAdManager.adListener);
                // Storing the ad before loadAd() means any later call already sees it as non-null
                // and skips creating another.
                InterstitialAdManager.interstitialAd = maxInterstitialAd;
                maxInterstitialAd.loadAd();
                return;
            }
            return;
        }
        ActivitySenderBinding activityBinding3 = this.binding;
        if (activityBinding3 != null) {
            activityBinding3.inBannerView.bannerView.setVisibility(View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("activitySenderBinding");
            throw null;
        }
    }

    @Override
    public final void disconnectAndGoToDashboard() {
        try {
            WifiP2pManager manager = getWifiP2pManager();
            WifiP2pManager.Channel channel = getWifiP2pChannel();
            // This uses the fully qualified wifi.WifiDirectHelper, which is a different class from
            // the imported wifidirect.WifiDirectHelper that onBackPressed uses.
            wifi.WifiDirectHelper.disconnect(getContext(), channel, manager);
            AppPreferences preferences = getViewModel().preferenceRepository.preferences;
            // Each key gets its own editor and apply(). apply() writes asynchronously, so the
            // empty string is visible in memory at once but may reach disk later.
            SharedPreferences.Editor edit = preferences.sharedPreferences.edit();
            if (edit != null) {
                SharedPreferences.Editor putString = edit.putString(preferences.receiveAttachmentsKey, "");
                if (putString != null) {
                    putString.apply();
                }
            }
            AppPreferences preferences2 = getViewModel().preferenceRepository.preferences;
            SharedPreferences.Editor edit2 = preferences2.sharedPreferences.edit();
            if (edit2 != null) {
                SharedPreferences.Editor putString2 = edit2.putString(preferences2.imagesKey, "");
                if (putString2 != null) {
                    putString2.apply();
                }
            }
            AppPreferences preferences3 = getViewModel().preferenceRepository.preferences;
            SharedPreferences.Editor edit3 = preferences3.sharedPreferences.edit();
            if (edit3 != null) {
                SharedPreferences.Editor putString3 = edit3.putString(preferences3.audiosKey, "");
                if (putString3 != null) {
                    putString3.apply();
                }
            }
            AppPreferences preferences4 = getViewModel().preferenceRepository.preferences;
            SharedPreferences.Editor edit4 = preferences4.sharedPreferences.edit();
            if (edit4 != null) {
                SharedPreferences.Editor putString4 = edit4.putString(preferences4.videosKey, "");
                if (putString4 != null) {
                    putString4.apply();
                }
            }
            AppPreferences preferences5 = getViewModel().preferenceRepository.preferences;
            SharedPreferences.Editor edit5 = preferences5.sharedPreferences.edit();
            if (edit5 != null) {
                SharedPreferences.Editor putString5 = edit5.putString(preferences5.documentsKey, "");
                if (putString5 != null) {
                    putString5.apply();
                }
            }
            // Runs after the five keys have been blanked individually.
            getViewModel().preferenceRepository.clear();
        } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(getContext(), MainActivity.class);
        // The fromDisconnect extra is set to false.
        startActivity(intent.putExtra("fromDisconnect", false));
        // Finishing removes this screen from the back stack, so pressing back in MainActivity does
        // not return here.
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ConstraintLayout constraintLayout = null;
        // The layout is inflated with no parent and becomes the content view only after every
        // lookup succeeds.
        View root = getLayoutInflater().inflate(R.layout.activity_sender, null, false);
        // id always holds the view about to be looked up. When a lookup fails, control drops to
        // the final throw with that id. For example, a missing containerDoc ends with the message
        // naming R.id.containerDoc.
        int id = R.id.ImgGalleryImage;
        // ImgGalleryImage, imgApps, imgAudios, imgContacts, imgDoc and imgVideos are looked up
        // only to require that they exist. None of them is passed to the binding.
        RelativeLayout imgGalleryImage = ViewBindings.findChildViewById(root, R.id.ImgGalleryImage);
        if (imgGalleryImage != null) {
            id = R.id.btnSendData;
            RelativeLayout btnSendData = ViewBindings.findChildViewById(root, R.id.btnSendData);
            if (btnSendData != null) {
                id = R.id.cll_main;
                ConstraintLayout cllMain = ViewBindings.findChildViewById(root, R.id.cll_main);
                if (cllMain != null) {
                    id = R.id.containerAudios;
                    RelativeLayout containerAudios = ViewBindings.findChildViewById(root, R.id.containerAudios);
                    if (containerAudios != null) {
                        id = R.id.containerContacts;
                        RelativeLayout containerContacts = ViewBindings.findChildViewById(root, R.id.containerContacts);
                        if (containerContacts != null) {
                            id = R.id.containerDoc;
                            RelativeLayout containerDoc = ViewBindings.findChildViewById(root, R.id.containerDoc);
                            if (containerDoc != null) {
                                id = R.id.containerImage;
                                RelativeLayout containerImage = ViewBindings.findChildViewById(root, R.id.containerImage);
                                if (containerImage != null) {
                                    id = R.id.containerInstalledApps;
                                    RelativeLayout containerInstalledApps = ViewBindings.findChildViewById(root, R.id.containerInstalledApps);
                                    if (containerInstalledApps != null) {
                                        id = R.id.containerVideos;
                                        RelativeLayout containerVideos = ViewBindings.findChildViewById(root, R.id.containerVideos);
                                        if (containerVideos != null) {
                                            id = R.id.imgApps;
                                            RelativeLayout imgApps = ViewBindings.findChildViewById(root, R.id.imgApps);
                                            if (imgApps != null) {
                                                id = R.id.imgAudios;
                                                RelativeLayout imgAudios = ViewBindings.findChildViewById(root, R.id.imgAudios);
                                                if (imgAudios != null) {
                                                    id = R.id.imgBack;
                                                    ImageView imgBack = ViewBindings.findChildViewById(root, R.id.imgBack);
                                                    if (imgBack != null) {
                                                        id = R.id.imgContacts;
                                                        RelativeLayout imgContacts = ViewBindings.findChildViewById(root, R.id.imgContacts);
                                                        if (imgContacts != null) {
                                                            id = R.id.imgDoc;
                                                            RelativeLayout imgDoc = ViewBindings.findChildViewById(root, R.id.imgDoc);
                                                            if (imgDoc != null) {
                                                                id = R.id.imgVideos;
                                                                RelativeLayout imgVideos = ViewBindings.findChildViewById(root, R.id.imgVideos);
                                                                if (imgVideos != null) {
                                                                    id = R.id.in_bannerView;
                                                                    View bannerView = ViewBindings.findChildViewById(root, R.id.in_bannerView);
                                                                    if (bannerView != null) {
                                                                        FrameLayout frameLayout = (FrameLayout) bannerView;
                                                                        // The included banner layout's root is a
                                                                        // FrameLayout, and it is passed as both the binding
                                                                        // root and its bannerView.
                                                                        BannerViewBinding bannerBinding = new BannerViewBinding(frameLayout, frameLayout);
                                                                        id = R.id.textAppsCount;
                                                                        TextView textAppsCount = ViewBindings.findChildViewById(root, R.id.textAppsCount);
                                                                        if (textAppsCount != null) {
                                                                            id = R.id.textAudios;
                                                                            TextView textAudios = ViewBindings.findChildViewById(root, R.id.textAudios);
                                                                            if (textAudios != null) {
                                                                                id = R.id.textAudiosCount;
                                                                                TextView textAudiosCount = ViewBindings.findChildViewById(root, R.id.textAudiosCount);
                                                                                if (textAudiosCount != null) {
                                                                                    id = R.id.textContactsCount;
                                                                                    TextView textContactsCount = ViewBindings.findChildViewById(root, R.id.textContactsCount);
                                                                                    if (textContactsCount != null) {
                                                                                        id = R.id.textDoc;
                                                                                        TextView textDoc = ViewBindings.findChildViewById(root, R.id.textDoc);
                                                                                        if (textDoc != null) {
                                                                                            id = R.id.textDocCount;
                                                                                            TextView textDocCount = ViewBindings.findChildViewById(root, R.id.textDocCount);
                                                                                            if (textDocCount != null) {
                                                                                                id = R.id.textImage;
                                                                                                TextView textImage = ViewBindings.findChildViewById(root, R.id.textImage);
                                                                                                if (textImage != null) {
                                                                                                    id = R.id.textImageCount;
                                                                                                    TextView textImageCount = ViewBindings.findChildViewById(root, R.id.textImageCount);
                                                                                                    if (textImageCount != null) {
                                                                                                        id = R.id.textTitle;
                                                                                                        TextView textTitle = ViewBindings.findChildViewById(root, R.id.textTitle);
                                                                                                        if (textTitle != null) {
                                                                                                            id = R.id.textTitleContact;
                                                                                                            TextView textTitleContact = ViewBindings.findChildViewById(root, R.id.textTitleContact);
                                                                                                            if (textTitleContact != null) {
                                                                                                                id = R.id.textVideo;
                                                                                                                TextView textVideo = ViewBindings.findChildViewById(root, R.id.textVideo);
                                                                                                                if (textVideo != null) {
                                                                                                                    id = R.id.textVideoCount;
                                                                                                                    TextView textVideoCount = ViewBindings.findChildViewById(root, R.id.textVideoCount);
                                                                                                                    if (textVideoCount != null) {
                                                                                                                        id = R.id.tvFileSelected;
                                                                                                                        TextView tvFileSelected = ViewBindings.findChildViewById(root, R.id.tvFileSelected);
                                                                                                                        if (tvFileSelected != null) {
                                                                                                                            id = R.id.tvHeader;
                                                                                                                            TextView tvHeader = ViewBindings.findChildViewById(root, R.id.tvHeader);
                                                                                                                            if (tvHeader != null) {
                                                                                                                                id = R.id.view;
                                                                                                                                View view = ViewBindings.findChildViewById(root, R.id.view);
                                                                                                                                if (view != null) {
                                                                                                                                    id = R.id.view_permission;
                                                                                                                                    ViewStub viewStub = ViewBindings.findChildViewById(root, R.id.view_permission);
                                                                                                                                    if (viewStub != null) {
                                                                                                                                        constraintLayout = (ConstraintLayout) root;
                                                                                                                                        this.binding = new ActivitySenderBinding(constraintLayout, btnSendData, cllMain, containerAudios, containerContacts, containerDoc, containerImage, containerInstalledApps, containerVideos, imgBack, bannerBinding, textAppsCount, textAudios, textAudiosCount, textContactsCount, textDoc, textDocCount, textImage, textImageCount, textTitle, textTitleContact, textVideo, textVideoCount, tvFileSelected, tvHeader, view, viewStub);
                                                                                                                                        // The content view is set before the stub is
                                                                                                                                        // inflated, so the stub already sits in the attached
                                                                                                                                        // hierarchy.
                                                                                                                                        setContentView(constraintLayout);
                                                                                                                                        ActivitySenderBinding activityBinding = this.binding;
                                                                                                                                        if (activityBinding != null) {
                                                                                                                                            // ViewStub calls its inflate listener during
                                                                                                                                            // inflate(), so this listener has to be in place
                                                                                                                                            // first or it would never fire.
                                                                                                                                            activityBinding.viewPermission.setOnInflateListener(new PermissionStubInflateListener(this));
                                                                                                                                            ActivitySenderBinding activityBinding2 = this.binding;
                                                                                                                                            if (activityBinding2 != null) {
                                                                                                                                                // A ViewStub can be inflated only once, because it
                                                                                                                                                // removes itself from its parent. Calling inflate()
                                                                                                                                                // again on the same stub would throw.
                                                                                                                                                activityBinding2.viewPermission.inflate();
                                                                                                                                                // context must be set before anything calls
                                                                                                                                                // getContext(), including
                                                                                                                                                // checkPermissionsAndObserve() below and
                                                                                                                                                // disconnectAndGoToDashboard().
                                                                                                                                                this.context = this;
                                                                                                                                                // The observer ignores the emitted status value and
                                                                                                                                                // calls setBannerVisibility(true) on every change.
                                                                                                                                                getViewModel().transferRepository.getStatus().observe(this, status -> setBannerVisibility(true));
                                                                                                                                                getViewModel().preferenceRepository.getLanguage().observe(this, language -> { });
                                                                                                                                                this.wifiP2pManager = (WifiP2pManager) getSystemService(Context.WIFI_P2P_SERVICE);
                                                                                                                                                // Passing the main looper makes the channel's
                                                                                                                                                // callbacks run on the UI thread. The null channel
                                                                                                                                                // listener means nothing here is told when the
                                                                                                                                                // framework loses the channel.
                                                                                                                                                this.wifiP2pChannel = this.wifiP2pManager.initialize(this, getMainLooper(), null);
                                                                                                                                                WifiP2pManager manager = getWifiP2pManager();
                                                                                                                                                getWifiP2pChannel();
                                                                                                                                                WifiBroadcastSender receiver = this.wifiDirectReceiver = new WifiBroadcastSender(manager, this, this);
                                                                                                                                                IntentFilter intentFilter = new IntentFilter();
                                                                                                                                                // These five action strings are the values of the
                                                                                                                                                // WifiP2pManager constants for state, peers,
                                                                                                                                                // discovery, connection and this-device changes.
                                                                                                                                                intentFilter.addAction("android.net.wifi.p2p.STATE_CHANGED");
                                                                                                                                                intentFilter.addAction("android.net.wifi.p2p.PEERS_CHANGED");
                                                                                                                                                intentFilter.addAction("android.net.wifi.p2p.DISCOVERY_STATE_CHANGE");
                                                                                                                                                intentFilter.addAction("android.net.wifi.p2p.CONNECTION_STATE_CHANGE");
                                                                                                                                                intentFilter.addAction("android.net.wifi.p2p.THIS_DEVICE_CHANGED");
                                                                                                                                                // Registering here pairs with the unregisterReceiver
                                                                                                                                                // call in onDestroy. If onCreate throws before this
                                                                                                                                                // point, the receiver is never registered.
                                                                                                                                                registerReceiver(receiver, intentFilter);
                                                                                                                                                ActivitySenderBinding activityBinding3 = this.binding;
                                                                                                                                                if (activityBinding3 != null) {
                                                                                                                                                    activityBinding3.imgBack.setOnClickListener(new BackClickListener(this));
                                                                                                                                                    checkPermissionsAndObserve();
                                                                                                                                                    // This reads whatever the stub's inflate listener
                                                                                                                                                    // left in the field.
                                                                                                                                                    PermissionLayoutBinding permissionView = this.permissionBinding;
                                                                                                                                                    if (permissionView != null) {
                                                                                                                                                        permissionView.grantButton.setOnClickListener(v -> checkPermissionsAndObserve());
                                                                                                                                                    }
                                                                                                                                                    ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
                                                                                                                                                    // Registering during onCreate is allowed because the
                                                                                                                                                    // activity is not yet started. The resulting
                                                                                                                                                    // launcher is kept in the launcher field.
                                                                                                                                                    this.launcher = registerForActivityResult(contract, new SettingsResultCallback(this));
                                                                                                                                                    return;
                                                                                                                                                }
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("activitySenderBinding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("activitySenderBinding");
                                                                                                                                            throw null;
                                                                                                                                        }
                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("activitySenderBinding");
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
        // Reached whenever a lookup above returns null, with id still holding the view that was
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void onResume() {
        // Builds a context with the saved language so the send label uses that locale, and then
        // sets the send button and label from how many files are currently selected.
        super.onResume();
        Context context2 = getContext();
        // When no language value is stored, String.valueOf turns the null into the text "null",
        // and that text becomes the locale's language.
        Locale locale = new Locale(String.valueOf(getViewModel().preferenceRepository.getLanguage().getValue()));
        // This changes the JVM-wide default locale, not just this screen's.
        Locale.setDefault(locale);
        Configuration configuration = context2.getResources().getConfiguration();
        Intrinsics.checkNotNullExpressionValue(configuration, "context.resources.configuration");
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        // The new context is used only for the two getString calls below. The activity's own
        // resources are not switched to it.
        context2 = context2.createConfigurationContext(configuration);
        // The send button has a listener only while at least one file is selected.
        if (SharedFileStore.selectedFiles.size() > 0) {
            ActivitySenderBinding activityBinding = this.binding;
            if (activityBinding != null) {
                // Each tap builds a fresh TransferManager bound to this activity and sends the
                // current selection.
                activityBinding.btnSendData.setOnClickListener(v -> new TransferManager(this).sendSelection());
                ActivitySenderBinding activityBinding2 = this.binding;
                if (activityBinding2 != null) {
                    TextView textView = activityBinding2.tvFileSelected;
                    String string = context2 != null ? context2.getString(R.string.sendData) : null;
                    // With three files selected, the label reads the localized sendData text
                    // followed by " (3)".
                    textView.setText(string + " (" + SharedFileStore.selectedFiles.size() + ')');
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("activitySenderBinding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("activitySenderBinding");
            throw null;
        }
        ActivitySenderBinding activityBinding3 = this.binding;
        if (activityBinding3 != null) {
            // Removing the listener makes the button do nothing when tapped while the selection is
            // empty.
            activityBinding3.btnSendData.setOnClickListener(null);
            TextView textView2 = activityBinding3.tvFileSelected;
            // The label falls back to an empty string if the localized lookup gives nothing.
            String text = "";
            if (context2 != null) {
                String string2 = context2.getString(R.string.noFileSelected);
                if (string2 != null) {
                    text = string2;
                }
            }
            textView2.setText(text);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("activitySenderBinding");
        throw null;
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onCreate assigns context, which
     * includes any call made from the constructor.
     */
    public final Context getContext() {
        Context context2 = this.context;
        if (context2 != null) {
            return context2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("context");
        throw null;
    }

    public final SenderViewModel getViewModel() {
        // The first call creates or fetches the view model through the lazy's producers. Every
        // later call returns that same instance.
        return (SenderViewModel) this.viewModelLazy.getValue();
    }

    public final WifiP2pManager.Channel getWifiP2pChannel() {
        // Throws if the channel was never assigned. disconnectAndGoToDashboard() and onBackPressed() both depend
        // on it.
        WifiP2pManager.Channel wifiP2pChannel2 = this.wifiP2pChannel;
        if (wifiP2pChannel2 != null) {
            return wifiP2pChannel2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("wifiP2pChannel");
        throw null;
    }

    /**
     * Throws if onCreate never reached the P2P setup, for example when a view lookup failed
     * earlier.
     */
    public final WifiP2pManager getWifiP2pManager() {
        WifiP2pManager wifiP2pManager2 = this.wifiP2pManager;
        if (wifiP2pManager2 != null) {
            return wifiP2pManager2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("wifiP2pManager");
        throw null;
    }

    @Override
    public final void onBackPressed() {
        // The default back behaviour is not invoked here. Whether the screen closes depends
        // entirely on the helper, which receives the context, view model, manager and channel.
        WifiDirectHelper.handleBackPressed(getContext(), getViewModel(), getWifiP2pManager(), getWifiP2pChannel());
    }

    @Override
    public final void onDestroy() {
        // Called after super.onDestroy(), and both steps below rely on onCreate having completed
        // its P2P setup.
        super.onDestroy();
        // This unregisters the receiver that onCreate registered, and lets go of the interstitial
        // made with this activity, so the next screen makes its own.
        unregisterReceiver(this.wifiDirectReceiver);
        // Because the field is static, clearing it lets the next setBannerVisibility(true) call on
        // any screen create and load a new ad.
        InterstitialAdManager.interstitialAd = null;
    }
}
