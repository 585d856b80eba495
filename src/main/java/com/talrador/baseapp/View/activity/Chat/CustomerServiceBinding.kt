/*
 * Finds every child view once, when the binding is constructed, and a missing id throws
 * NullPointerException through !!. Each card row is assembled by cardOf from four ids: container,
 * icon, title and image. inflate builds the layout without a parent, so the caller must attach
 * getRoot itself.
 */
package com.talrador.baseapp.View.activity.Chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.ImageCardBinding
import app.binding.ProgressBinding
import com.talrador.baseapp.R

/**
 * Typed form of the merged CardTextBinding variant CustomerServiceActivity used (layout
 * activity_customer_service): subtitleView is the toolbar (back icon, title), titleView the
 * "no number" row (icon, title), labelView the loader and actionView the call-center list.
 */
class CustomerServiceBinding(private val rootLayout: ViewGroup) : ViewBinding {
    val subtitleView: ImageCardBinding = cardOf(R.id.cs_toolbar, R.id.cs_toolbar_icon, R.id.cs_toolbar_title, R.id.cs_toolbar_image)
    val titleView: ImageCardBinding = cardOf(R.id.cs_empty, R.id.cs_empty_icon, R.id.cs_empty_title, R.id.cs_empty_image)
    val labelView: ProgressBinding = ProgressBinding(rootLayout.findViewById<ViewGroup>(R.id.cs_loader)!!, rootLayout.findViewById<View>(R.id.cs_loader_bar)!!, 2)
    val actionView: RecyclerView = rootLayout.findViewById<RecyclerView>(R.id.cs_list)!!

    private fun cardOf(layoutId: Int, iconId: Int, titleId: Int, imageId: Int): ImageCardBinding =
        ImageCardBinding(rootLayout.findViewById<ConstraintLayout>(layoutId)!!, rootLayout.findViewById<ImageView>(iconId)!!, rootLayout.findViewById<TextView>(titleId)!!, rootLayout.findViewById<ImageView>(imageId)!!)

    override fun getRoot(): ViewGroup = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CustomerServiceBinding =
            CustomerServiceBinding(inflater.inflate(R.layout.activity_customer_service, null, false) as ViewGroup)
    }
}
