/*
 * Wraps Glide loads into an ImageView through GlideApp, each method fixing one preset: fit-center
 * without animation, a circular crop, an animated GIF, or no disk cache.
 */
package h.apk.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import h.apk.core.glide.GlideApp;

public class ImageLoadUtil {
    public static void setImg(Context context, ImageView imageView, String url) {
        GlideApp.with(context).load(url).dontAnimate().fitCenter().into(imageView);
    }

    public static void setLocalImg(Context context, ImageView imageView, Drawable res) {
        GlideApp.with(context).load(res).dontAnimate().fitCenter().into(imageView);
    }

    public static void setCircleImg(Context context, ImageView imageView, String url) {
        // CenterCrop fills the target size first, then CircleCrop clips that result to a circle.
        GlideApp.with(context).load(url).dontAnimate().fitCenter().transform(new MultiTransformation(new CenterCrop(), new CircleCrop())).into(imageView);
    }

    public static void setGifImg(Context context, ImageView imageView, String url){
        // The GIF is neither stored in nor read from the memory cache.
        GlideApp.with(context).asGif().load(url).skipMemoryCache(true).into(imageView);
    }
    public static void setImgNew(Context context, ImageView imageView, String url){
        // With no disk cache, any load that misses the memory cache fetches the url again, so a
        // changed image at the same url is shown.
        GlideApp.with(context).load(url).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }
}
