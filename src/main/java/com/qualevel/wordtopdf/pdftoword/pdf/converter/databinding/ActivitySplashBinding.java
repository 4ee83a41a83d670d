/*
 * Binds the two required views of the activity_splash layout, an ImageView and a TextView, to
 * fields on a holder whose root is a ConstraintLayout. inflate builds the layout and calls bind,
 * which finds both views in order and throws a NullPointerException naming the first one that is
 * absent.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;

/**
 * Declarative layout binding for `activity_splash.xml`.
 */
public final class ActivitySplashBinding implements ViewBinding {
    /**
     * bind casts the root to ConstraintLayout, so only a root of that type can be bound.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView splashActivityImage;
    @NonNull
    public final TextView splashActivityTitle;

    /**
     * Reachable only through bind, which ensures both arguments are non-null.
     */
    private ActivitySplashBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ImageView splashActivityImage,
        @NonNull TextView splashActivityTitle
    ) {
        this.rootView = rootView;
        this.splashActivityImage = splashActivityImage;
        this.splashActivityTitle = splashActivityTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the call returns the layout root rather than
        // parent; attaching, if requested, happens next with addView.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // Records which ID is being searched, so the failure message can name it.
        int id;

        // A missing view breaks out to the error below
        missingId: {
            // If this image is missing, binding stops here and the title is never searched.
            id = R.id.splash_activity_image;
            ImageView splashActivityImage = ViewBindings.findChildViewById(rootView, id);
            if (splashActivityImage == null) {
                break missingId;
            }

            id = R.id.splash_activity_title;
            TextView splashActivityTitle = ViewBindings.findChildViewById(rootView, id);
            if (splashActivityTitle == null) {
                break missingId;
            }

            return new ActivitySplashBinding((ConstraintLayout) rootView, splashActivityImage, splashActivityTitle);
        }

        // Reached only by break; the message carries the resource name of the ID held in id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
