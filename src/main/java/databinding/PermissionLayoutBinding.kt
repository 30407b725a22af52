package databinding

import android.view.View

/** The views of layout permission_layout, inflated from activity_sender's ViewStub. */
class PermissionLayoutBinding(@JvmField val root: View, @JvmField val grantButton: View)
