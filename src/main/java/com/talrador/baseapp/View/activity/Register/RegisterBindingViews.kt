/*
 * Gives the old registration screens role-named, read-only views onto the generic fields of shared
 * binding classes. Each getter reads the field on every access and casts it where the field's
 * declared type is looser. A binding whose field holds some other type therefore throws
 * ClassCastException at the first read, not when it is bound.
 */
package com.talrador.baseapp.View.activity.Register

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ContainerBinding
import app.binding.FooterRowBinding
import app.binding.IconRowBinding
import app.binding.ProgressCardBinding
import app.binding.RowBinding

// The old registration screens name the views of their merged bindings by role; these map each
// role to the generic field the screen's own binding constructor fills.

// HubSelectActivity: ProgressCardBinding(root, indicator, container, title, rating = progress
// container, subtitle = heading, value = subheading, ...).
val ProgressCardBinding.headingText: TextView get() = subtitleText
val ProgressCardBinding.subheadingText: TextView get() = valueText
/**
 * The rating field must hold a ContainerBinding; the cast runs on every access.
 */
val ProgressCardBinding.otherItemsContainer: ContainerBinding get() = rating as ContainerBinding

// The toolbar row held in ProgressCardBinding.indicator (IconRowBinding.bind: back icon, title).
val Any.leadingIcon: ImageView get() = (this as IconRowBinding).icon
/**
 * Like leadingIcon, this extends Any, so it shows up on every object, but it works only when the
 * receiver is an IconRowBinding; any other receiver throws ClassCastException.
 */
val Any.primaryText: TextView get() = (this as IconRowBinding).title

// LanguageChooseActivity: RowBinding(root, back, title, no-record row, search input, list,
// confirm layout, close-search icon, 2).
val RowBinding.titleTintedText: TextView get() = label
/**
 * Each role casts a loosely typed field to the view type it needs; for example, searchInput needs
 * badge to be an EditText, and languageRecycler needs extra to be a RecyclerView.
 */
val RowBinding.backButtonLayout: View get() = icon as View
val RowBinding.noResultsView: FooterRowBinding get() = detail as FooterRowBinding
val RowBinding.searchInput: EditText get() = badge as EditText
val RowBinding.languageRecycler: RecyclerView get() = extra as RecyclerView
val RowBinding.confirmLayout: View get() = secondary as View
val RowBinding.closeSearch: View get() = tertiary as View

// The no-record row inside it (FooterRowBinding.bind: image, text, second text; root).
val FooterRowBinding.noRecordImage: ImageView get() = icon
val FooterRowBinding.noRecordText: TextView get() = title
/**
 * This is the whole row's root, so hiding it hides the image and both texts together.
 */
val FooterRowBinding.noRecordLayout: View get() = root
