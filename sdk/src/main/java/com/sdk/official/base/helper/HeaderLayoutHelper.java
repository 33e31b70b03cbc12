/*
 * Wraps a header view, looking up its logo, title text, back and close buttons once and exposing
 * chainable setters. Both buttons start hidden, and attaching a click listener is what makes each
 * one visible. Setting a title by text or by resource also hides the logo, so the header shows a
 * title in place of the logo unless a caller reshows the logo through getImageLogo.
 */
package com.sdk.official.base.helper;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.official.base.R;

public class HeaderLayoutHelper {

    private final ImageView imageLogo;
    private final TextView textHeader;
    private final ImageButton backButton;
    private final ImageButton closeButton;

    /**
     * Requires a view containing all four ids; a missing one yields null, and the visibility calls
     * below then throw.
     */
    public HeaderLayoutHelper(View headerView) {
        this.imageLogo = headerView.findViewById(R.id.image_logo);
        this.textHeader = headerView.findViewById(R.id.text_header);
        this.backButton = headerView.findViewById(R.id.btn_header_back);
        this.closeButton = headerView.findViewById(R.id.btn_header_close);

        backButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
    }

    public ImageView getImageLogo() {
        return imageLogo;
    }

    public HeaderLayoutHelper hideLogo() {
        imageLogo.setVisibility(View.GONE);
        return this;
    }

    public HeaderLayoutHelper setTitle(CharSequence title) {
        textHeader.setText(title);
        imageLogo.setVisibility(View.GONE);
        return this;
    }

    public HeaderLayoutHelper setTitle(int resId) {
        textHeader.setText(resId);
        imageLogo.setVisibility(View.GONE);
        return this;
    }

    public HeaderLayoutHelper setOnBackClickListener(View.OnClickListener listener) {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(listener);
        return this;
    }

    public HeaderLayoutHelper setOnCloseClickListener(View.OnClickListener listener) {
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(listener);
        return this;
    }
}
