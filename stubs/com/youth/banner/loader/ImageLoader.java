// Stand-in for com.youth.banner.loader.ImageLoader (youth5201314 Banner 1.4.x, not served by any
// registry): the app's loader (view.loader.GlideImageLoader) fills each page's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
