/*
 * Builds an ACTION_SEND intent from values gathered by its Builder and hands it to the system
 * chooser from the given activity. The Builder collects settings in any order. build() copies them
 * into a share whose fields are final, and shareBySystem() can then be called on it.
 */
package com.dravitro.baselibrary.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Shares a file or a text through the system's share sheet (Intent.ACTION_SEND), built with
 * Builder.
 */
public class MySystemShare {
    private final Activity activity;
    private final String contentType;
    private final Uri shareFileUri;
    private final String textContent;
    private final String title;

    /**
     * Copies the builder's values once, so changes made to the builder after build() do not reach
     * this share.
     */
    private MySystemShare(Builder builder) {
        this.activity = builder.activity;
        this.contentType = builder.contentType;
        this.shareFileUri = builder.shareFileUri;
        this.textContent = builder.textContent;
        this.title = builder.title;
    }

    /**
     * Opens the share sheet; does nothing without an activity.
     */
    public void shareBySystem() {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(TextUtils.isEmpty(contentType) ? "*/*" : contentType);
        if (shareFileUri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, shareFileUri);
            // Grants the chosen app read access to the shared URI; without the flag, a content URI
            // from this app may not be readable by the receiver.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Text and stream are independent, so a share may carry both.
        if (textContent != null) {
            intent.putExtra(Intent.EXTRA_TEXT, textContent);
        }
        activity.startActivity(Intent.createChooser(intent, title));
    }

    public static class Builder {
        private final Activity activity;
        private String contentType;
        private Uri shareFileUri;
        private String textContent;
        private String title;

        /**
         * The activity is fixed at construction and cannot be changed later.
         */
        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** The MIME type, e.g. "image/*" or "text/plain". */
        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setShareFileUri(Uri shareFileUri) {
            this.shareFileUri = shareFileUri;
            return this;
        }

        public Builder setTextContent(String textContent) {
            this.textContent = textContent;
            return this;
        }

        /** The share sheet's title. */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Each call makes a new share from the builder's current values.
         */
        public MySystemShare build() {
            return new MySystemShare(this);
        }
    }
}
