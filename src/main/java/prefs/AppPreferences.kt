package prefs

import android.content.SharedPreferences

/** The stored select-all state of each kind of data, under one key per kind. */
class AppPreferences(@JvmField val sharedPreferences: SharedPreferences) {
    @JvmField val receiveAttachmentsKey = "receiveAttachments"
    @JvmField val imagesKey = "images"
    @JvmField val audiosKey = "audios"
    @JvmField val videosKey = "videos"
    @JvmField val documentsKey = "documents"
    @JvmField val appsKey = "apps"
}
