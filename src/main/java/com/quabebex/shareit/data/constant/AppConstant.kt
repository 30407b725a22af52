package com.quabebex.shareit.data.constant

/** Key of a screen's banner among its pending ads (common.BaseActivity.pendingExtras). */
const val BANNER_KEY = "banner"
