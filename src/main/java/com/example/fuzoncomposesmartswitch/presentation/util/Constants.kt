/*
 * Keeps subscription product IDs as compile-time constants, along with process-wide mutable ad
 * unit IDs and flags that all start empty or false until other code assigns them.
 */
package com.example.fuzoncomposesmartswitch.presentation.util

object Constants {
    const val MONTHLY_SUBS_ID = "com.limelight.onemonth"
    const val YEARLY_SUBS_ID = "com.limelight.oneyear"
    const val BI_YEARLY_SUBS_ID = "com.limelight.sixmonth"
    /**
     * Kept only in memory, so it is false again after a process restart.
     */
    var isSubscribed = false
    var previousPurchaseToken =""
    var previousPurchaseType =""
    var APP_OPEN_AD_ID =""
    var NATIVE_AD_ID =""
    var INTER_AD_ID =""
    var BANNER_AD_ID =""


    var isOnBoardingNativeOnOff =false
    var isOnBoardingInterOff =false
    var isOnDashboardInterOff =false
    var isDashboardNativeOnOff =false
    var isBannerAdOnOff =false
    var isOnSuccessInterOff =false
    var isAppOpenOnOff =false
    var isFromSplash =false
    var isLanguageFirstTime =false


}
