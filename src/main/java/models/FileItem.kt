package models

/** A file of the phone, by its path. */
data class FileItem(val path: String)
