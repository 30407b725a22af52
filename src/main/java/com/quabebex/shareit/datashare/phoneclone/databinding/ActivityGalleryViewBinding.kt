/*
 * Inflates activity_gallery_view and looks up each of its views once, at construction. Every
 * lookup is forced non-null, so a layout missing one of these ids throws when inflated.
 */
package com.quabebex.shareit.datashare.phoneclone.databinding

import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.quabebex.shareit.datashare.phoneclone.R
import viewbinding.BannerViewBinding

/** The views of layout activity_gallery_view. */
class ActivityGalleryViewBinding private constructor(val root: ConstraintLayout) {
    val imgBack: ImageView = root.findViewById<ImageView>(R.id.imgBack)!!
    val tvType: TextView = root.findViewById<TextView>(R.id.tvType)!!
    val checkSelectAll: CheckBox = root.findViewById<CheckBox>(R.id.checkSelectAll)!!
    val tvItemsCounter: TextView = root.findViewById<TextView>(R.id.tvItemsCounter)!!
    val rvShowGalleryData: RecyclerView = root.findViewById<RecyclerView>(R.id.rvShowGalleryData)!!
    val inBannerView: BannerViewBinding = BannerViewBinding.bind(root.findViewById(R.id.in_bannerView))

    companion object {
        // Inflated with no parent, so the caller must attach root itself; the cast throws unless
        // the layout's top view is a ConstraintLayout.
        fun inflate(inflater: LayoutInflater) =
            ActivityGalleryViewBinding(inflater.inflate(R.layout.activity_gallery_view, null, false) as ConstraintLayout)
    }
}
