package models

/** An installed app: its APK's path and its name. */
data class AppItem(val path: String, val name: String)
