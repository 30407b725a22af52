package startup

/**
 * Called by the View screens before super.onCreate. Nothing in the app shows what it prepared, so
 * it does nothing.
 */
object ActivityRecordHelper {
    @JvmStatic
    fun prepare() {}
}
