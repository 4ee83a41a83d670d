/*
 * Binds the ads_dialog_loading layout, a ProgressBar and a TextView under a ConstraintLayout root.
 * inflate builds the tree and hands the root to bind, which finds both views in order or throws a
 * NullPointerException naming the first one missing.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;

public final class AdsDialogLoadingBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout because bind casts the inflated root to it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView textView3;

    private AdsDialogLoadingBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ProgressBar progressBar,
        @NonNull TextView textView3
    ) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.textView3 = textView3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdsDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdsDialogLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the layout root, not parent, because attachToRoot is false; any attaching is
        // done just below.
        View root = inflater.inflate(R.layout.ads_dialog_loading, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdsDialogLoadingBinding bind(@NonNull View rootView) {
        // Tracks the ID being searched, so the error names the view that was absent.
        int id;

        // A missing view breaks out to the error below
        missingId: {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Reached only if progressBar was found. If textView3 is missing, id is R.id.textView3
            // at the throw.
            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            return new AdsDialogLoadingBinding((ConstraintLayout) rootView, progressBar, textView3);
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
