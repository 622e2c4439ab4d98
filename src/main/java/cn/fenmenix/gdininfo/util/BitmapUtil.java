/*
 * Hands image loading to xUtils, which binds the image at the URL into the view.
 */
package cn.fenmenix.gdininfo.util;

import android.widget.ImageView;

import org.xutils.x;

public class BitmapUtil {

    /**
     * 加载网络图片到ImageView
     */
    public static void showImage(ImageView imageView, String url) {
        x.image().bind(imageView, url);
    }
}
