package com.quabebex.shareit.ui.receiver_activity

import android.app.Activity
import android.content.Context
import utils.AppUtils
import java.io.File

/** Hands a received contacts file (.vcf) to the phone's contacts app, which imports it. */
fun openVcfFile(context: Context, path: String, activity: Activity) =
    AppUtils.view(activity, File(path), "text/x-vcard")
