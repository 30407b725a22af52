package repository

/** The home screen's repository; the screen reads nothing from it yet. */
class AppRepository
