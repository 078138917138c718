/*
 * Stand-in for GlideToVectorYou (not served by the registry): hands the load of an image, SVG or
 * not, on to Glide, with the placeholder shown while loading and on error.
 */
package com.github.twocoffeesoneteam.glidetovectoryou;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideToVectorYou {
    private Activity activity;
    private int placeHolderLoading;
    private int placeHolderError;

    public static GlideToVectorYou init() {
        return new GlideToVectorYou();
    }

    public GlideToVectorYou with(Activity activity) {
        this.activity = activity;
        return this;
    }

    public GlideToVectorYou setPlaceHolder(int placeHolderLoading, int placeHolderError) {
        this.placeHolderLoading = placeHolderLoading;
        this.placeHolderError = placeHolderError;
        return this;
    }

    public void load(Uri uri, ImageView imageView) {
        Glide.with(activity).load(uri).placeholder(placeHolderLoading).error(placeHolderError).into(imageView);
    }
}
