// Stand-in for the ad SDK's ImageLoader (com.qq.e.comm.plugin.image.ImageLoader): the SDK's image loader; shows a plain grey placeholder in the view
package com.qq.e.comm.plugin.image;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(String url, ImageView imageView) {
        if (imageView != null) {
            imageView.setImageDrawable(new ColorDrawable(Color.GRAY));
            imageView.setTag(url);
        }
    }
}

