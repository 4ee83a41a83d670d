/*
 * Binds the dialog_compress layout to seven views under a RelativeLayout root: five TextViews, a
 * nested RelativeLayout and a SeekBar. inflate builds the tree and hands its root to bind. bind
 * finds each view in a fixed order and throws a NullPointerException naming the first one that is
 * missing. The holder only stores references; reading the SeekBar or setting label text is left to
 * callers.
 */
package com.qualevel.wordtopdf.pdftoword.pdf.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;

/**
 * Declarative layout binding for `dialog_compress.xml`.
 */
public final class DialogCompressBinding implements ViewBinding {
    /**
     * Cast from the inflated root in bind, so the layout's top element must be a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    // Labels
    @NonNull
    public final TextView end;
    @NonNull
    public final TextView start;
    @NonNull
    public final TextView txt;
    @NonNull
    public final TextView txtCompress;
    @NonNull
    public final TextView txtCompressRate;

    /**
     * Bound from R.id.relative. It is a child found under the root and is a different object from
     * rootView, though both are RelativeLayouts.
     */
    @NonNull
    public final RelativeLayout relative;
    @NonNull
    public final SeekBar seekBar;

    /**
     * Parameters come in a different order from the field declarations: end, relative, seekBar,
     * start, txt, txtCompress, txtCompressRate. bind passes them in this order.
     */
    private DialogCompressBinding(
        @NonNull RelativeLayout rootView,
        @NonNull TextView end,
        @NonNull RelativeLayout relative,
        @NonNull SeekBar seekBar,
        @NonNull TextView start,
        @NonNull TextView txt,
        @NonNull TextView txtCompress,
        @NonNull TextView txtCompressRate
    ) {
        this.rootView = rootView;
        this.end = end;
        this.relative = relative;
        this.seekBar = seekBar;
        this.start = start;
        this.txt = txt;
        this.txtCompress = txtCompress;
        this.txtCompressRate = txtCompressRate;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCompressBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false, which leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCompressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root for bind; with true it
        // would return parent.
        View root = inflater.inflate(R.layout.dialog_compress, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCompressBinding bind(@NonNull View rootView) {
        // Set before each search, so the thrown message can name the ID that was not found.
        int id;

        // A missing view breaks out to the error below
        missingId: {
            // Lookups stop at the first null. For example, if seekBar is missing, end and relative
            // are found, id is R.id.seekBar, and start through txtCompressRate are skipped.
            id = R.id.end;
            TextView end = ViewBindings.findChildViewById(rootView, id);
            if (end == null) break missingId;

            id = R.id.relative;
            RelativeLayout relative = ViewBindings.findChildViewById(rootView, id);
            if (relative == null) break missingId;

            id = R.id.seekBar;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) break missingId;

            id = R.id.start;
            TextView start = ViewBindings.findChildViewById(rootView, id);
            if (start == null) break missingId;

            id = R.id.txt;
            TextView txt = ViewBindings.findChildViewById(rootView, id);
            if (txt == null) break missingId;

            id = R.id.txtCompress;
            TextView txtCompress = ViewBindings.findChildViewById(rootView, id);
            if (txtCompress == null) break missingId;

            id = R.id.txtCompressRate;
            TextView txtCompressRate = ViewBindings.findChildViewById(rootView, id);
            if (txtCompressRate == null) break missingId;

            // Arguments follow the constructor's order. Most are TextViews, so a swap would still
            // compile but bind the wrong view.
            return new DialogCompressBinding((RelativeLayout) rootView, end, relative, seekBar, start,
                txt, txtCompress, txtCompressRate);
        }

        // getResourceName turns the failed ID into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
