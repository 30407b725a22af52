package com.syvilor.quabebex;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static int array_dot_active=0x7f030000;

    public static int array_dot_inactive=0x7f030001;
  }

  public static final class color {
    private color() {}

    public static int accent_amber=0x7f060019;

    public static int accent_black=0x7f06001a;

    public static int accent_black_light=0x7f06001b;

    public static int accent_blue=0x7f06001c;

    public static int accent_brown=0x7f06001d;

    public static int accent_cyan=0x7f06001e;

    public static int accent_deep_purple=0x7f06001f;

    public static int accent_green=0x7f060020;

    public static int accent_grey=0x7f060021;

    public static int accent_indago=0x7f060022;

    public static int accent_orange=0x7f060025;

    public static int accent_pink=0x7f060026;

    public static int accent_purple=0x7f060027;

    public static int accent_red=0x7f060028;

    public static int accent_teal=0x7f060029;

    public static int accent_white=0x7f06002a;

    public static int accent_yellow=0x7f06002b;

    public static int app_color=0x7f06002e;

    public static int app_color_background=0x7f06002f;

    public static int app_color_ligt=0x7f060030;

    public static int app_colour_bg=0x7f060031;

    public static int app_colour_blue=0x7f060032;

    public static int app_colour_green=0x7f060033;

    public static int app_colour_grey=0x7f060034;

    public static int app_colour_orange=0x7f060035;

    public static int app_colour_shadow=0x7f060036;

    public static int app_colour_shadow_blue=0x7f060037;

    public static int app_colour_shadow_cards=0x7f060038;

    public static int app_colour_shadow_orange=0x7f060039;

    public static int app_colour_splash_shadow=0x7f06003a;

    public static int bg_list=0x7f06003f;

    public static int black=0x7f060040;

    public static int black_text_color=0x7f060041;

    public static int black_twenty_five=0x7f060042;

    public static int blue=0x7f060043;

    public static int body=0x7f060044;

    public static int button_bg_color=0x7f06004f;

    public static int button_text_color=0x7f060052;

    public static int cancel_ride_color=0x7f060055;

    public static int colorPrimary=0x7f06005a;

    public static int colorPrimaryDark=0x7f06005b;

    public static int colorPrimaryLight=0x7f06005c;

    public static int colorTransprent=0x7f06005d;

    public static int colour_dark_green=0x7f06005e;

    public static int colour_grey_light=0x7f06005f;

    public static int colour_shadow_upgrade=0x7f060060;

    public static int content_background=0x7f06006c;

    public static int dialog_bg=0x7f060093;

    public static int edit_bg=0x7f060098;

    public static int extra=0x7f06009b;

    public static int fb_blue=0x7f06009c;

    public static int gnt_ad_green=0x7f06009f;

    public static int gnt_blue=0x7f0600a0;

    public static int gnt_gray=0x7f0600a1;

    public static int gnt_test_background_color=0x7f0600a2;

    public static int gnt_white=0x7f0600a3;

    public static int grey=0x7f0600a4;

    public static int greyDark=0x7f0600a5;

    public static int greyLight=0x7f0600a6;

    public static int greyPrimary=0x7f0600a7;

    public static int grey_fourty=0x7f0600a8;

    public static int grey_menu=0x7f0600a9;

    public static int headline=0x7f0600aa;

    public static int history_sub_text=0x7f0600ad;

    public static int light_grey=0x7f0600ae;

    public static int light_grey_bg=0x7f0600af;

    public static int light_grey_m_bg=0x7f0600b0;

    public static int light_grey_transparent=0x7f0600b1;

    public static int loading_bg=0x7f0600b2;

    public static int md_album_color_2=0x7f06030a;

    public static int md_amber_100=0x7f06030b;

    public static int md_amber_200=0x7f06030c;

    public static int md_amber_300=0x7f06030d;

    public static int md_amber_400=0x7f06030e;

    public static int md_amber_50=0x7f06030f;

    public static int md_amber_500=0x7f060310;

    public static int md_amber_600=0x7f060311;

    public static int md_amber_700=0x7f060312;

    public static int md_amber_800=0x7f060313;

    public static int md_amber_900=0x7f060314;

    public static int md_amber_A100=0x7f060315;

    public static int md_amber_A200=0x7f060316;

    public static int md_amber_A400=0x7f060317;

    public static int md_amber_A700=0x7f060318;

    public static int md_black_1000=0x7f060319;

    public static int md_black_1000_transparent=0x7f06031a;

    public static int md_blue_100=0x7f06031b;

    public static int md_blue_200=0x7f06031c;

    public static int md_blue_300=0x7f06031d;

    public static int md_blue_400=0x7f06031e;

    public static int md_blue_50=0x7f06031f;

    public static int md_blue_500=0x7f060320;

    public static int md_blue_600=0x7f060321;

    public static int md_blue_700=0x7f060322;

    public static int md_blue_800=0x7f060323;

    public static int md_blue_900=0x7f060324;

    public static int md_blue_A100=0x7f060325;

    public static int md_blue_A200=0x7f060326;

    public static int md_blue_A400=0x7f060327;

    public static int md_blue_A700=0x7f060328;

    public static int md_blue_grey_100=0x7f060329;

    public static int md_blue_grey_200=0x7f06032a;

    public static int md_blue_grey_300=0x7f06032b;

    public static int md_blue_grey_400=0x7f06032c;

    public static int md_blue_grey_50=0x7f06032d;

    public static int md_blue_grey_500=0x7f06032e;

    public static int md_blue_grey_600=0x7f06032f;

    public static int md_blue_grey_700=0x7f060330;

    public static int md_blue_grey_800=0x7f060331;

    public static int md_blue_grey_900=0x7f060332;

    public static int md_brown_100=0x7f060333;

    public static int md_brown_200=0x7f060334;

    public static int md_brown_300=0x7f060335;

    public static int md_brown_400=0x7f060336;

    public static int md_brown_50=0x7f060337;

    public static int md_brown_500=0x7f060338;

    public static int md_brown_600=0x7f060339;

    public static int md_brown_700=0x7f06033a;

    public static int md_brown_800=0x7f06033b;

    public static int md_brown_900=0x7f06033c;

    public static int md_cyan_100=0x7f06033d;

    public static int md_cyan_200=0x7f06033e;

    public static int md_cyan_300=0x7f06033f;

    public static int md_cyan_400=0x7f060340;

    public static int md_cyan_50=0x7f060341;

    public static int md_cyan_500=0x7f060342;

    public static int md_cyan_600=0x7f060343;

    public static int md_cyan_700=0x7f060344;

    public static int md_cyan_800=0x7f060345;

    public static int md_cyan_900=0x7f060346;

    public static int md_cyan_A100=0x7f060347;

    public static int md_cyan_A200=0x7f060348;

    public static int md_cyan_A400=0x7f060349;

    public static int md_cyan_A700=0x7f06034a;

    public static int md_dark_disabled=0x7f06034b;

    public static int md_dark_dividers=0x7f06034c;

    public static int md_dark_primary_icon=0x7f06034d;

    public static int md_dark_primary_text=0x7f06034e;

    public static int md_dark_secondary=0x7f06034f;

    public static int md_dark_statusbar=0x7f060350;

    public static int md_deep_orange_100=0x7f060351;

    public static int md_deep_orange_200=0x7f060352;

    public static int md_deep_orange_300=0x7f060353;

    public static int md_deep_orange_400=0x7f060354;

    public static int md_deep_orange_50=0x7f060355;

    public static int md_deep_orange_500=0x7f060356;

    public static int md_deep_orange_600=0x7f060357;

    public static int md_deep_orange_700=0x7f060358;

    public static int md_deep_orange_800=0x7f060359;

    public static int md_deep_orange_900=0x7f06035a;

    public static int md_deep_orange_A100=0x7f06035b;

    public static int md_deep_orange_A200=0x7f06035c;

    public static int md_deep_orange_A400=0x7f06035d;

    public static int md_deep_orange_A700=0x7f06035e;

    public static int md_deep_purple_100=0x7f06035f;

    public static int md_deep_purple_200=0x7f060360;

    public static int md_deep_purple_300=0x7f060361;

    public static int md_deep_purple_400=0x7f060362;

    public static int md_deep_purple_50=0x7f060363;

    public static int md_deep_purple_500=0x7f060364;

    public static int md_deep_purple_600=0x7f060365;

    public static int md_deep_purple_700=0x7f060366;

    public static int md_deep_purple_800=0x7f060367;

    public static int md_deep_purple_900=0x7f060368;

    public static int md_deep_purple_A100=0x7f060369;

    public static int md_deep_purple_A200=0x7f06036a;

    public static int md_deep_purple_A400=0x7f06036b;

    public static int md_deep_purple_A700=0x7f06036c;

    public static int md_green_100=0x7f06036d;

    public static int md_green_200=0x7f06036e;

    public static int md_green_300=0x7f06036f;

    public static int md_green_400=0x7f060370;

    public static int md_green_50=0x7f060371;

    public static int md_green_500=0x7f060372;

    public static int md_green_600=0x7f060373;

    public static int md_green_700=0x7f060374;

    public static int md_green_800=0x7f060375;

    public static int md_green_900=0x7f060376;

    public static int md_green_A100=0x7f060377;

    public static int md_green_A200=0x7f060378;

    public static int md_green_A400=0x7f060379;

    public static int md_green_A700=0x7f06037a;

    public static int md_grey_100=0x7f06037b;

    public static int md_grey_200=0x7f06037c;

    public static int md_grey_300=0x7f06037d;

    public static int md_grey_400=0x7f06037e;

    public static int md_grey_50=0x7f06037f;

    public static int md_grey_500=0x7f060380;

    public static int md_grey_600=0x7f060381;

    public static int md_grey_700=0x7f060382;

    public static int md_grey_800=0x7f060383;

    public static int md_grey_850=0x7f060384;

    public static int md_grey_900=0x7f060385;

    public static int md_indigo_100=0x7f060386;

    public static int md_indigo_200=0x7f060387;

    public static int md_indigo_300=0x7f060388;

    public static int md_indigo_400=0x7f060389;

    public static int md_indigo_50=0x7f06038a;

    public static int md_indigo_500=0x7f06038b;

    public static int md_indigo_600=0x7f06038c;

    public static int md_indigo_700=0x7f06038d;

    public static int md_indigo_800=0x7f06038e;

    public static int md_indigo_900=0x7f06038f;

    public static int md_indigo_A100=0x7f060390;

    public static int md_indigo_A200=0x7f060391;

    public static int md_indigo_A400=0x7f060392;

    public static int md_indigo_A700=0x7f060393;

    public static int md_light_blue_100=0x7f060394;

    public static int md_light_blue_200=0x7f060395;

    public static int md_light_blue_300=0x7f060396;

    public static int md_light_blue_400=0x7f060397;

    public static int md_light_blue_50=0x7f060398;

    public static int md_light_blue_500=0x7f060399;

    public static int md_light_blue_600=0x7f06039a;

    public static int md_light_blue_700=0x7f06039b;

    public static int md_light_blue_800=0x7f06039c;

    public static int md_light_blue_900=0x7f06039d;

    public static int md_light_blue_A100=0x7f06039e;

    public static int md_light_blue_A200=0x7f06039f;

    public static int md_light_blue_A400=0x7f0603a0;

    public static int md_light_blue_A700=0x7f0603a1;

    public static int md_light_disabled=0x7f0603a2;

    public static int md_light_dividers=0x7f0603a3;

    public static int md_light_green_100=0x7f0603a4;

    public static int md_light_green_200=0x7f0603a5;

    public static int md_light_green_300=0x7f0603a6;

    public static int md_light_green_400=0x7f0603a7;

    public static int md_light_green_50=0x7f0603a8;

    public static int md_light_green_500=0x7f0603a9;

    public static int md_light_green_600=0x7f0603aa;

    public static int md_light_green_700=0x7f0603ab;

    public static int md_light_green_800=0x7f0603ac;

    public static int md_light_green_900=0x7f0603ad;

    public static int md_light_green_A100=0x7f0603ae;

    public static int md_light_green_A200=0x7f0603af;

    public static int md_light_green_A400=0x7f0603b0;

    public static int md_light_green_A700=0x7f0603b1;

    public static int md_light_primary_icon=0x7f0603b2;

    public static int md_light_primary_text=0x7f0603b3;

    public static int md_light_secondary=0x7f0603b4;

    public static int md_lime_100=0x7f0603b5;

    public static int md_lime_200=0x7f0603b6;

    public static int md_lime_300=0x7f0603b7;

    public static int md_lime_400=0x7f0603b8;

    public static int md_lime_50=0x7f0603b9;

    public static int md_lime_500=0x7f0603ba;

    public static int md_lime_600=0x7f0603bb;

    public static int md_lime_700=0x7f0603bc;

    public static int md_lime_800=0x7f0603bd;

    public static int md_lime_900=0x7f0603be;

    public static int md_lime_A100=0x7f0603bf;

    public static int md_lime_A200=0x7f0603c0;

    public static int md_lime_A400=0x7f0603c1;

    public static int md_lime_A700=0x7f0603c2;

    public static int md_orange_100=0x7f0603c3;

    public static int md_orange_200=0x7f0603c4;

    public static int md_orange_300=0x7f0603c5;

    public static int md_orange_400=0x7f0603c6;

    public static int md_orange_50=0x7f0603c7;

    public static int md_orange_500=0x7f0603c8;

    public static int md_orange_600=0x7f0603c9;

    public static int md_orange_700=0x7f0603ca;

    public static int md_orange_800=0x7f0603cb;

    public static int md_orange_900=0x7f0603cc;

    public static int md_orange_A100=0x7f0603cd;

    public static int md_orange_A200=0x7f0603ce;

    public static int md_orange_A400=0x7f0603cf;

    public static int md_orange_A700=0x7f0603d0;

    public static int md_pink_100=0x7f0603d1;

    public static int md_pink_200=0x7f0603d2;

    public static int md_pink_300=0x7f0603d3;

    public static int md_pink_400=0x7f0603d4;

    public static int md_pink_50=0x7f0603d5;

    public static int md_pink_500=0x7f0603d6;

    public static int md_pink_600=0x7f0603d7;

    public static int md_pink_700=0x7f0603d8;

    public static int md_pink_800=0x7f0603d9;

    public static int md_pink_900=0x7f0603da;

    public static int md_pink_A100=0x7f0603db;

    public static int md_pink_A200=0x7f0603dc;

    public static int md_pink_A400=0x7f0603dd;

    public static int md_pink_A700=0x7f0603de;

    public static int md_purple_100=0x7f0603df;

    public static int md_purple_200=0x7f0603e0;

    public static int md_purple_300=0x7f0603e1;

    public static int md_purple_400=0x7f0603e2;

    public static int md_purple_50=0x7f0603e3;

    public static int md_purple_500=0x7f0603e4;

    public static int md_purple_600=0x7f0603e5;

    public static int md_purple_700=0x7f0603e6;

    public static int md_purple_800=0x7f0603e7;

    public static int md_purple_900=0x7f0603e8;

    public static int md_purple_A100=0x7f0603e9;

    public static int md_purple_A200=0x7f0603ea;

    public static int md_purple_A400=0x7f0603eb;

    public static int md_purple_A700=0x7f0603ec;

    public static int md_red_100=0x7f0603ed;

    public static int md_red_200=0x7f0603ee;

    public static int md_red_300=0x7f0603ef;

    public static int md_red_400=0x7f0603f0;

    public static int md_red_50=0x7f0603f1;

    public static int md_red_500=0x7f0603f2;

    public static int md_red_600=0x7f0603f3;

    public static int md_red_700=0x7f0603f4;

    public static int md_red_800=0x7f0603f5;

    public static int md_red_900=0x7f0603f6;

    public static int md_red_A100=0x7f0603f7;

    public static int md_red_A200=0x7f0603f8;

    public static int md_red_A400=0x7f0603f9;

    public static int md_red_A700=0x7f0603fa;

    public static int md_teal_100=0x7f0603fb;

    public static int md_teal_200=0x7f0603fc;

    public static int md_teal_300=0x7f0603fd;

    public static int md_teal_400=0x7f0603fe;

    public static int md_teal_50=0x7f0603ff;

    public static int md_teal_500=0x7f060400;

    public static int md_teal_600=0x7f060401;

    public static int md_teal_700=0x7f060402;

    public static int md_teal_800=0x7f060403;

    public static int md_teal_900=0x7f060404;

    public static int md_teal_A100=0x7f060405;

    public static int md_teal_A200=0x7f060406;

    public static int md_teal_A400=0x7f060407;

    public static int md_teal_A700=0x7f060408;

    public static int md_white_1000=0x7f060409;

    public static int md_yellow_100=0x7f06040a;

    public static int md_yellow_200=0x7f06040b;

    public static int md_yellow_300=0x7f06040c;

    public static int md_yellow_400=0x7f06040d;

    public static int md_yellow_50=0x7f06040e;

    public static int md_yellow_500=0x7f06040f;

    public static int md_yellow_600=0x7f060410;

    public static int md_yellow_700=0x7f060411;

    public static int md_yellow_800=0x7f060412;

    public static int md_yellow_900=0x7f060413;

    public static int md_yellow_A100=0x7f060414;

    public static int md_yellow_A200=0x7f060415;

    public static int md_yellow_A400=0x7f060416;

    public static int md_yellow_A700=0x7f060417;

    public static int orange=0x7f060451;

    public static int premiumOrangeFade=0x7f060452;

    public static int purple_200=0x7f06045b;

    public static int purple_500=0x7f06045c;

    public static int purple_700=0x7f06045d;

    public static int purple_theme=0x7f06045e;

    public static int rating_bar_color=0x7f06045f;

    public static int screen_bg=0x7f060462;

    public static int shadow_blue_card=0x7f060467;

    public static int shadow_green_card=0x7f060468;

    public static int shadow_orange_card=0x7f060469;

    public static int shadow_purple=0x7f06046a;

    public static int shimmer_placeholder=0x7f06046b;

    public static int starrating=0x7f06046c;

    public static int status_bar_color=0x7f06046d;

    public static int suggestion_color=0x7f06046e;

    public static int surge_txt_bg=0x7f06046f;

    public static int surge_txt_color=0x7f060470;

    public static int tab_text=0x7f060477;

    public static int teal_200=0x7f060478;

    public static int teal_700=0x7f060479;

    public static int test=0x7f06047a;

    public static int text_black=0x7f06047b;

    public static int text_color_black=0x7f06047c;

    public static int text_color_white=0x7f06047d;

    public static int text_yellow=0x7f06047e;

    public static int theme=0x7f06047f;

    public static int transparent_black=0x7f060482;

    public static int transparent_white=0x7f060483;

    public static int view_bg=0x7f060486;

    public static int view_grey_bg=0x7f060487;

    public static int white=0x7f060488;

    public static int widget_color=0x7f060489;
  }

  public static final class string {
    private string() {}

    public static int connectionError=0x7f12006c;

    public static int error_dialouge_text=0x7f120083;

    public static int file_sending_failed=0x7f12008e;

    public static int ok=0x7f120175;

    public static int receiver_not_ready=0x7f12019b;

    public static int success=0x7f1201c5;

    public static int successFile=0x7f1201c6;
  }
}
