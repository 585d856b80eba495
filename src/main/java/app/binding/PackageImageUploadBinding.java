/*
 * Holds the five views of one package image-upload row, all passed in already resolved. There is
 * no lookup or inflation here, so whoever builds it decides which view fills each field.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding for the package image-upload row of the package detail list: the uploaded images
 * (horizontal list), the upload time, the uploader title and the framed image whose stroke shows
 * who uploaded.
 */
public final class PackageImageUploadBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * Despite its name, this is the RecyclerView of uploaded images.
     */
    public final RecyclerView actionView;
    public final TextView labelView;
    public final TextView titleView;
    /**
     * This is the framed ShapeableImageView, not a text view.
     */
    public final ShapeableImageView subtitleView;

    public PackageImageUploadBinding(ConstraintLayout root, RecyclerView actionView, TextView labelView,
            TextView titleView, ShapeableImageView subtitleView) {
        this.root = root;
        this.actionView = actionView;
        this.labelView = labelView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
