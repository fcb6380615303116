/*
 * View binding for a full-screen image layout. inflate creates the layout, and bind resolves a
 * close button and an image view into final fields. If either id cannot be found, bind throws a
 * NullPointerException naming the first one missing.
 */
package com.ixlevio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixlevio.R;

public final class ImageDisplayBinding {
    private final ConstraintLayout rootView;

    public final AppCompatImageView closeButton;

    public final AppCompatImageView imageView;

    private ImageDisplayBinding(ConstraintLayout rootView, AppCompatImageView closeButton,
            AppCompatImageView imageView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.imageView = imageView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ImageDisplayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ImageDisplayBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached and added by hand only when attachToParent is true, so that path
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.dilaog_image_display_full, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageDisplayBinding bind(View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // The close button is checked before the image. When both are absent, the message names
        // <package>:id/image_display_close_iv and the image is never looked up.
        missingId: {
            id = R.id.image_display_close_iv;
            AppCompatImageView closeButton = rootView.findViewById(R.id.image_display_close_iv);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.image_display_iv;
            AppCompatImageView imageView = rootView.findViewById(R.id.image_display_iv);
            if (imageView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; a root of another type throws
            // ClassCastException.
            return new ImageDisplayBinding((ConstraintLayout) rootView, closeButton, imageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
