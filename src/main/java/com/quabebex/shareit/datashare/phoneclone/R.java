package com.quabebex.shareit.datashare.phoneclone;

public final class R {

    private R() {}

    public static final class color {

        private color() {}

        public static int black = 2131099712;

        public static int purple_200 = 2131100763;

        public static int purple_500 = 2131100764;

        public static int purple_700 = 2131100765;

        public static int teal_200 = 2131100792;

        public static int teal_700 = 2131100793;

        public static int white = 2131100808;

        public static int body = 2131099716;

        public static int headline = 2131099818;

        public static int starrating = 2131100780;
    }

    public static final class font {

        private font() {}

        public static int montserrat_smart_switch = 2131296256;
    }

    public static final class drawable {

        private drawable() {}

        public static int establishing_connection_img_smart_switch = 2131230882;

        public static int ic_archieve_smart_switch = 2131230885;

        public static int ic_available_device_empty_smart_switch = 2131230887;

        public static int ic_available_devices_smart_switch = 2131230888;

        public static int ic_back_btn_smart_switch = 2131230889;

        public static int ic_btn_received_black_smart_switch = 2131230890;

        public static int ic_btn_received_smart_switch = 2131230891;

        public static int ic_btn_sent_black_smart_switch = 2131230892;

        public static int ic_btn_sent_smart_switch = 2131230893;

        public static int ic_camera_permission_smart_switch = 2131230900;

        public static int ic_cancel_sharing_smart_switch = 2131230901;

        public static int ic_cancel_smart_switch = 2131230902;

        public static int ic_cloud_backup_smart_switch = 2131230905;

        public static int ic_contact_fill_smart_switch = 2131230906;

        public static int ic_contact_home_smart_switch = 2131230907;

        public static int ic_drawer_dashboard_smart_switch = 2131230908;

        public static int ic_drawer_history_smart_switch = 2131230909;

        public static int ic_drawer_lang_smart_switch = 2131230910;

        public static int ic_drawer_premium_smart_switch = 2131230911;

        public static int ic_drawer_privacy_smart_switch = 2131230912;

        public static int ic_drawer_rate_smart_switch = 2131230913;

        public static int ic_drawer_share_smart_switch = 2131230914;

        public static int ic_drawer_update_smart_switch = 2131230915;

        public static int ic_english_smart_switch = 2131230916;

        public static int ic_excel_smart_switch = 2131230917;

        public static int ic_exit_smart_switch = 2131230918;

        public static int ic_folder_smart_switch = 2131230919;

        public static int ic_forward_btn_smart_switch = 2131230920;

        public static int ic_france_smart_switch = 2131230921;

        public static int ic_german_smart_switch = 2131230922;

        public static int ic_gps_smart_switch = 2131230923;

        public static int ic_home_crown_smart_switch = 2131230924;

        public static int ic_image_home_smart_switch = 2131230925;

        public static int ic_india_smart_switch = 2131230926;

        public static int ic_italy_smart_switch = 2131230927;

        public static int ic_korean_smart_switch = 2131230929;

        public static int ic_language_smart_switch = 2131230930;

        public static int ic_launcher_background_smart_switch = 2131230931;

        public static int ic_launcher_foreground_smart_switch = 2131230932;

        public static int ic_location_permission_required_smart_switch = 2131230933;

        public static int ic_location_smart_switch = 2131230934;

        public static int ic_music_fill_smart_switch = 2131230942;

        public static int ic_music_home_smart_switch = 2131230943;

        public static int ic_onboarding_ones_smart_switch = 2131230944;

        public static int ic_onboarding_three_smart_switch = 2131230945;

        public static int ic_onboarding_two_smart_switch = 2131230946;

        public static int ic_pdf_smart_switch = 2131230947;

        public static int ic_permission_required_smart_switch = 2131230948;

        public static int ic_portugal_smart_switch = 2131230949;

        public static int ic_ppt_smart_switch = 2131230950;

        public static int ic_premium_badge = 2131230951;

        public static int ic_qr_share_smart_switch = 2131230952;

        public static int ic_receiver_device_smart_switch = 2131230953;

        public static int ic_receiver_wifi_smart_switch = 2131230954;

        public static int ic_refresh_smart_switch = 2131230955;

        public static int ic_russia_smart_switch = 2131230956;

        public static int ic_setting_home_smart_switch = 2131230958;

        public static int ic_spain_smart_switch = 2131230959;

        public static int ic_splash_smart_switch = 2131230960;

        public static int ic_sub_monthly_selected = 2131230961;

        public static int ic_sub_monthly_smart_switch = 2131230962;

        public static int ic_sub_six_smart_switch = 2131230963;

        public static int ic_sub_year_smart_switch = 2131230964;

        public static int ic_text_smart_switch_smart_switch = 2131230965;

        public static int ic_transfer_data_smart_switch = 2131230966;

        public static int ic_transfer_sucessfully_smart_switch = 2131230967;

        public static int ic_turkey_smart_switch = 2131230968;

        public static int ic_video_home_smart_switch = 2131230969;

        public static int ic_warning_smart_switch_smart_switch = 2131230970;

        public static int ic_wifi_share_smart_switch = 2131230971;

        public static int ic_wifi_smart_switch = 2131230972;

        public static int ic_word_smart_switch = 2131230973;

        public static int qr_code_sample_smart_switch = 2131231049;

        public static int qr_frame_smart_switch = 2131231050;

        public static int sent_sucessfuly_smart_switch = 2131231051;

        public static int ic_menu_smart_switch = 2131231052;

        public static int ic_more_feature = 2131231053;

        public static int ic_recieve = 2131231054;

        public static int ic_send = 2131231055;
        public static int splash_icon = 2131231056;

        public static int bg_adbadge = 2131231057;

        public static int bg_adbody = 2131231058;
    }

    public static final class dimen {

        private dimen() {}

        public static int body = 2131165184;

        public static int headlinetext = 2131165185;
    }

    public static final class id {

        private id() {}

        public static int app_bar_layout = 2131361792;

        public static int frameContainer = 2131361793;

        public static int btnReceiveData = 2131361794;

        public static int btnSendData = 2131361795;

        public static int cll_bottom_view = 2131361796;

        public static int imgPhone = 2131361797;

        public static int imgPhone1 = 2131361798;

        public static int iv_logoImage = 2131361799;

        public static int progressBar = 2131361800;

        public static int textType = 2131361801;

        public static int textType1 = 2131361802;

        public static int home_screen_head_text = 2131361803;

        public static int imgChangeLanguage = 2131361804;

        public static int imgSettings = 2131361805;

        public static int in_bannerView = 2131361806;

        public static int view = 2131361807;

        public static int bannerView = 2131361808;

        public static int ImgGalleryImage = 2131361809;

        public static int cll_main = 2131361810;

        public static int containerAudios = 2131361811;

        public static int containerContacts = 2131361812;

        public static int containerDoc = 2131361813;

        public static int containerImage = 2131361814;

        public static int containerInstalledApps = 2131361815;

        public static int containerVideos = 2131361816;

        public static int imgApps = 2131361817;

        public static int imgAudios = 2131361818;

        public static int imgBack = 2131361819;

        public static int imgContacts = 2131361820;

        public static int imgDoc = 2131361821;

        public static int imgVideos = 2131361822;

        public static int textAppsCount = 2131361823;

        public static int textAudios = 2131361824;

        public static int textAudiosCount = 2131361825;

        public static int textContactsCount = 2131361826;

        public static int textDoc = 2131361827;

        public static int textDocCount = 2131361828;

        public static int textImage = 2131361829;

        public static int textImageCount = 2131361830;

        public static int textTitle = 2131361831;

        public static int textTitleContact = 2131361832;

        public static int textVideo = 2131361833;

        public static int textVideoCount = 2131361834;

        public static int tvFileSelected = 2131361835;

        public static int tvHeader = 2131361836;

        public static int view_permission = 2131361837;

        public static int tvPermissionDetailText = 2131361838;

        public static int tvPermissionLabelText = 2131361839;

        public static int tvSetting = 2131361840;

        public static int grantButton = 2131361841;

        public static int textWait = 2131361842;

        public static int btnAgree = 2131361843;

        public static int btnCancel = 2131361844;

        public static int btnContainer = 2131361845;

        public static int imgPermissionIcon = 2131361846;

        public static int textAgree = 2131361847;

        public static int textCancel = 2131361848;

        public static int tvDescription = 2131361849;

        public static int btnView = 2131361850;

        public static int btnSend = 2131361851;

        public static int tvViewTitle = 2131361852;

        public static int tvType = 2131361853;

        public static int checkSelectAll = 2131361854;

        public static int tvItemsCounter = 2131361855;

        public static int rvShowGalleryData = 2131361856;

        public static int textExit = 2131361857;

        public static int rvReceiveData = 2131361858;

        public static int tvNoFileFound = 2131361859;

        public static int nativead = 2131361860;

        public static int ad_app_icon = 2131361861;

        public static int ad_logo = 2131361862;

        public static int ad_headline = 2131361863;

        public static int ad_body = 2131361864;

        public static int ad_rating = 2131361865;

        public static int ad_advertiser = 2131361866;

        public static int ad_price = 2131361867;

        public static int ad_store = 2131361868;

        public static int ad_media = 2131361869;

        public static int ad_image = 2131361870;

        public static int ad_call_to_action = 2131361871;

        public static int txt_ad_badge = 2131361872;

        public static int container_body = 2131361873;
    }

    public static final class layout {

        private layout() {}

        public static int activity_main = 2131558400;

        public static int frame_container = 2131558401;

        public static int banner_view = 2131558402;

        public static int activity_user_consennt = 2131558403;

        public static int activity_sender = 2131558404;

        public static int permission_layout = 2131558405;

        public static int waitcustomdiolog = 2131558406;

        public static int activity_gallery_view = 2131558407;

        public static int bottom_sheet = 2131558408;

        public static int waiting_dialogue = 2131558409;

        public static int activity_waiting_sender_screen = 2131558410;

        public static int activity_receiver = 2131558411;

        public static int ad_small_default = 2131558412;

        public static int ad_small_mini = 2131558413;

        public static int ad_medium_default = 2131558414;

        public static int ad_medium_mini = 2131558415;

        public static int item_gallery = 2131558656;
    }

    public static final class mipmap {

        private mipmap() {}

        public static int ic_launcher = 2131689472;

        public static int ic_launcher_foreground = 2131689473;

        public static int ic_launcher_round = 2131689474;
    }

    public static final class string {

        private string() {}

        public static int ACRA_URL = 2131886080;

        public static int API_CONTACT = 2131886081;

        public static int API_TOKEN = 2131886082;

        public static int APP_ID = 2131886083;

        public static int BASE_URL = 2131886084;

        public static int BASIC_LOGIN_AUTH_ID = 2131886085;

        public static int BASIC_LOGIN_AUTH_PASSWORD = 2131886086;

        public static int DEFAULT_CLIENT_ID = 2131886087;

        public static int LICENSE_KEY = 2131886088;

        public static int X_API_KEY = 2131886089;

        public static int _1 = 2131886090;

        public static int _1_open_receiver_from_dashboard = 2131886091;

        public static int ad_free_experience = 2131886119;

        public static int allow_location_access = 2131886120;

        public static int annually_subscription = 2131886122;

        public static int app_exit_message = 2131886123;

        public static int app_logo = 2131886124;

        public static int app_name = 2131886125;

        public static int apply = 2131886128;

        public static int apps = 2131886129;

        public static int audio = 2131886130;

        public static int audios = 2131886131;

        public static int available_devices = 2131886133;

        public static int back = 2131886134;

        public static int bi_annually_subscription = 2131886135;

        public static int by_continuing_you_agree_to = 2131886142;

        public static int camera_access_needed = 2131886150;

        public static int cancel = 2131886151;

        public static int cancel_subscription = 2131886152;

        public static int cancel_subscription_url = 2131886153;

        public static int cancel_transfer = 2131886154;

        public static int choose_another_method = 2131886158;

        public static int choose_your_connection_for_seamless_data_sharing = 2131886159;

        public static int close = 2131886161;

        public static int cloud_backup = 2131886164;

        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886165;

        public static int coming_soon = 2131886166;

        public static int complete = 2131886185;

        public static int connect = 2131886186;

        public static int connect_instantly_via_wi_fi = 2131886187;

        public static int connection_closed = 2131886189;

        public static int connection_error = 2131886190;

        public static int connection_failed = 2131886191;

        public static int connection_success = 2131886192;

        public static int contacts = 2131886193;

        public static int continue_with_plan = 2131886194;

        public static int data_transfer = 2131886196;

        public static int default_web_client_id = 2131886199;

        public static int do_you_want_to_cancel_transfer_during_process = 2131886201;

        public static int docs = 2131886202;

        public static int done = 2131886203;

        public static int drawer = 2131886204;

        public static int english = 2131886206;

        public static int enjoy_free_plan = 2131886207;

        public static int enjoy_without_any_ads = 2131886208;

        public static int error = 2131886209;

        public static int establishing_connection = 2131886213;

        public static int exit = 2131886214;

        public static int file_receive_failure = 2131886221;

        public static int file_size_mb = 2131886223;

        public static int files = 2131886224;

        public static int files_selection = 2131886225;

        public static int files_transferred_successfully = 2131886226;

        public static int flag_icon = 2131886227;

        public static int for_a_seamless_data_transfer = 2131886228;

        public static int france = 2131886229;

        public static int gcm_defaultSenderId = 2131886230;

        public static int germany = 2131886231;

        public static int get_started = 2131886232;

        public static int google_api_key = 2131886233;

        public static int google_app_id = 2131886234;

        public static int google_crash_reporting_api_key = 2131886235;

        public static int google_storage_bucket = 2131886236;

        public static int google_terms = 2131886237;

        public static int google_terms_url = 2131886238;

        public static int gps = 2131886239;

        public static int gps_tracking = 2131886240;

        public static int grant_permission = 2131886241;

        public static int hindi = 2131886243;

        public static int history = 2131886244;

        public static int https_play_google_com_store_apps_details_id = 2131886245;

        public static int https_www_auziapps_com_privacy_policy = 2131886246;

        public static int icon = 2131886247;

        public static int images = 2131886249;

        public static int info = 2131886252;

        public static int italy = 2131886253;

        public static int korean = 2131886255;

        public static int languages = 2131886256;

        public static int leave_app = 2131886257;

        public static int location_permissions_are_permanently_denied_please_enable_them_in_app_settings = 2131886267;

        public static int location_services = 2131886268;

        public static int make_sure_your_receiver_device_has_granted_the_permissions = 2131886342;

        public static int market_details_id = 2131886343;

        public static int monthly_subscription = 2131886366;

        public static int more_feature = 2131886367;

        public static int more_reliable_and_faster_user_experience = 2131886368;

        public static int most_popular = 2131886369;

        public static int next = 2131886436;

        public static int no_devices_available = 2131886437;

        public static int no_received_files = 2131886438;

        public static int no_sent_files = 2131886439;

        public static int no_wait = 2131886440;

        public static int ok = 2131886453;

        public static int okay = 2131886454;

        public static int old_phone_to_new_phone = 2131886455;

        public static int over_wifi_direct = 2131886456;

        public static int permission_icon = 2131886462;

        public static int pkr_12_month = 2131886463;

        public static int pkr_6_month = 2131886464;

        public static int pkr_month = 2131886465;

        public static int plan_activated = 2131886466;

        public static int please_ensure_both_devices_are_on_the_same_wi_fi_network = 2131886467;

        public static int please_wait_while_receiving_data = 2131886468;

        public static int please_wait_while_sending_data = 2131886469;

        public static int please_wait_while_we_connect_your_devices = 2131886470;

        public static int point_your_camera_at_the_qr_code_on_the_other_device = 2131886471;

        public static int portugal = 2131886472;

        public static int premium = 2131886473;

        public static int prepare_your_receiver_device = 2131886474;

        public static int privacy = 2131886475;

        public static int privacy_policy = 2131886476;

        public static int privacy_policy_url = 2131886477;

        public static int pro = 2131886478;

        public static int project_id = 2131886479;

        public static int qrcode = 2131886480;

        public static int quickly_connect_by_scanning_the_code = 2131886481;

        public static int rate_us = 2131886484;

        public static int ready_your_device = 2131886485;

        public static int receive = 2131886486;

        public static int received = 2131886487;

        public static int received_file = 2131886488;

        public static int receiver = 2131886489;

        public static int receiver_device = 2131886490;

        public static int refresh = 2131886492;

        public static int refresh_qr_code = 2131886493;

        public static int russia = 2131886494;

        public static int save_20 = 2131886502;

        public static int save_40 = 2131886503;

        public static int scan_qr_to_connect = 2131886504;

        public static int searching_for_devices = 2131886507;

        public static int secure_fast_transfer = 2131886510;

        public static int select_all = 2131886511;

        public static int select_transfer_method = 2131886512;

        public static int selected = 2131886513;

        public static int send = 2131886514;

        public static int sender = 2131886515;

        public static int sent = 2131886516;

        public static int sent_file = 2131886517;

        public static int set_language = 2131886518;

        public static int settings = 2131886519;

        public static int share = 2131886520;

        public static int smart_switch = 2131886523;

        public static int spain = 2131886525;

        public static int storage_access_needed = 2131886530;

        public static int subs_not_ready = 2131886531;

        public static int subscriptions_note = 2131886532;

        public static int to_receive_and_save_your = 2131886538;

        public static int to_receive_and_save_your_files = 2131886539;

        public static int to_receive_and_save_your_files_in_your_phone_please_grant_permission_to_access_your_device_location = 2131886540;

        public static int total_files = 2131886543;

        public static int transfer_data = 2131886544;

        public static int transfer_data_app_can_transfer_data_securely_smart_transferring_of_data_between_to_phones = 2131886545;

        public static int transfer_data_from_old_phone_to_new_phone_easily_switch_data_android_to_android = 2131886546;

        public static int transfer_data_via_wifi_or_scan_qr_code_wireless_data_transfer_with_wifi_or_qr_code = 2131886547;

        public static int transfer_file_using = 2131886548;

        public static int transfer_more_files = 2131886549;

        public static int transfer_your_data = 2131886550;

        public static int turkish = 2131886551;

        public static int unable_to_connect_please_try_again = 2131886552;

        public static int unknown = 2131886553;

        public static int unknown_plan = 2131886554;

        public static int unlimited_data_transfer = 2131886555;

        public static int update = 2131886556;

        public static int version = 2131886557;

        public static int videos = 2131886558;

        public static int view_received_files = 2131886559;

        public static int wifi = 2131886561;

        public static int wifi_connection = 2131886562;

        public static int wifi_or_qr_code = 2131886563;

        public static int wifi_scan_qr_code = 2131886564;

        public static int wireless_network = 2131886565;

        public static int your_privacy_is_our_priority = 2131886566;

        public static int go_to_file_manager = 2131886567;

        public static int lets_get_started = 2131886568;

        public static int more_feature_coming_soon = 2131886569;
        public static int documents = 2131886570;

        public static int installed_apps = 2131886571;

        public static int openApk = 2131886572;

        public static int view_file = 2131886573;

        public static int openVideo = 2131886574;

        public static int openImage = 2131886575;

        public static int openAudio = 2131886576;

        public static int openFile = 2131886577;

        public static int no_permission_grant = 2131886578;

        public static int sendData = 2131886579;

        public static int noFileSelected = 2131886580;

        public static int pleaseWait = 2131886581;

        public static int totalFiles = 2131886582;
    }

    public static final class style {

        private style() {}

        public static int Theme_FuzonComposeQuabeBex = 2131952171;
    }

    public static final class xml {

        private xml() {}

        public static int backup_rules = 2132082688;

        public static int data_extraction_rules = 2132082690;
    }
}
