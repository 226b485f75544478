/*
 * Loads images into ImageView instances through Glide, with three families of public entry points
 * (avatar, general picture, video-preview background), each offered for a Context, an Activity or
 * a support Fragment. Every overload gets a Glide RequestManager from its host and passes into one
 * private worker per family, which shows a fallback drawable when the uri is empty or the load
 * fails. Uris beginning with "http" are wrapped by wrapUrl to add a request header, and other
 * strings go to Glide unchanged. Avatars are cut to a circle by GlideCircleTransform, and pictures
 * or backgrounds with a positive radius are rounded by GlideRoundTransform after a crop or fit
 * chosen from the view's scale type.
 */
package com.bratanor.ygbase.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.RectF;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bratanor.util.DensityUtil;
import com.bratanor.util.L;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.R;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class ImageLoaderUtils {
    /**
     * Log tag used by the failure listeners below.
     */
    private static final String TAG = ImageLoaderUtils.class.getSimpleName();

    /**
     * Binds the request to the context's lifecycle and maps the role to a placeholder drawable
     * before delegating.
     */
    public static void displayHead(Context context, String uri, ImageView iv, int roleId) {
        displayHead(Glide.with(context), context, uri, iv, ImageLoaderUtils.getDefaultHeadResId(roleId));
    }

    /**
     * Uses the activity for the request lifecycle but hands its application context to the worker.
     */
    public static void displayHead(Activity activity, String uri, ImageView iv, int roleId) {
        displayHead(Glide.with(activity), activity.getApplicationContext(), uri, iv, ImageLoaderUtils.getDefaultHeadResId(roleId));
    }

    public static void displayHead(Fragment fragment, String uri, ImageView iv, int roleId) {
        // Requires the fragment to be attached, since the application context is reached through
        // getActivity().
        displayHead(Glide.with(fragment), fragment.getActivity().getApplicationContext(), uri, iv, ImageLoaderUtils.getDefaultHeadResId(roleId));
    }

    /**
     * Worker for avatars. Clearing the view first cancels any earlier Glide request on it, so a
     * late result cannot overwrite this one. The placeholder is set synchronously, so an empty uri
     * still shows the role's default head rather than the previous image.
     */
    private static void displayHead(RequestManager rm, Context context, final String uri, final ImageView iv, final int defaultResId) {
        rm.clear(iv);
        iv.setImageResource(defaultResId);
        if (!TextUtils.isEmpty(uri)) {
            // The circle crop is applied without animation, so the placeholder is swapped straight
            // for the round avatar.
            rm.load(uri.startsWith("http") ? wrapUrl(uri) : uri).
                    transform(new GlideCircleTransform(context)).
                    dontAnimate().
                    listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    L.e(TAG, "displayHead uri=" + uri);
                    // Restores the role placeholder directly. Returning true tells Glide the
                    // failure is handled, so the target's own error handling is skipped.
                    iv.setImageResource(defaultResId);
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // False lets Glide put the loaded drawable into the view as usual.
                    return false;
                }
            }).into(iv);
        }
    }

    /**
     * Chooses the placeholder head for a role. Teachers and researchers share one image, and any
     * role not listed, including unknown values, gets the generic head.
     */
    private static int getDefaultHeadResId(int roleId) {
        int defaultResId = R.drawable.default_user_head;
        switch (roleId) {
            case CurrUserData.ROLE_ADMIN:
                defaultResId = R.drawable.default_user_head_admin;
                break;
            case CurrUserData.ROLE_TEACHER:
            case CurrUserData.ROLE_RESEARCHER:
                defaultResId = R.drawable.default_user_head_tch;
                break;
            case CurrUserData.ROLE_PARENT:
                defaultResId = R.drawable.default_user_head_par;
                break;
            default:
                break;
        }

        return defaultResId;
    }

    /**
     * Overloads without a radius pass 0, which skips rounding, and those without a listener pass
     * null.
     */
    public static void displayPic(Context context, String uri, ImageView iv) {
        displayPic(context, uri, iv, 0);
    }

    public static void displayPic(Activity activity, String uri, ImageView iv) {
        displayPic(activity, uri, iv, 0);
    }

    public static void displayPic(Fragment fragment, String uri, ImageView iv) {
        displayPic(fragment, uri, iv, 0);
    }

    public static void displayPic(Context context, String uri, ImageView iv, int radiusDp) {
        displayPic(context, uri, iv, radiusDp, null);
    }

    public static void displayPic(Activity activity, String uri, ImageView iv, int radiusDp) {
        displayPic(activity, uri, iv, radiusDp, null);
    }

    public static void displayPic(Fragment fragment, String uri, ImageView iv, int radiusDp) {
        displayPic(fragment, uri, iv, radiusDp, null);
    }

    public static void displayPic(Context context, String uri, ImageView iv, int radiusDp, ImageLoadingListener imageLoadingListener) {
        displayPic(Glide.with(context), context, uri, iv, radiusDp, imageLoadingListener);
    }

    public static void displayPic(Activity activity, String uri, ImageView iv, int radiusDp, ImageLoadingListener imageLoadingListener) {
        displayPic(Glide.with(activity), activity.getApplicationContext(), uri, iv, radiusDp, imageLoadingListener);
    }

    public static void displayPic(Fragment fragment, String uri, ImageView iv, int radiusDp, ImageLoadingListener imageLoadingListener) {
        // Passes the activity itself rather than its application context, unlike the Activity
        // overload; the worker uses the context only to convert the radius to pixels.
        displayPic(Glide.with(fragment), fragment.getActivity(), uri, iv, radiusDp, imageLoadingListener);
    }

    /**
     * Worker for general pictures. An empty uri cancels any pending load, removes the image and
     * shows img_fake as the view's background, so the fallback sits behind any image drawable
     * rather than replacing it.
     */
    private static void displayPic(RequestManager rm, Context context, final String uri,
                                   final ImageView iv, int radiusDp, final ImageLoadingListener listener) {
        if (TextUtils.isEmpty(uri)) {
            rm.clear(iv);
            iv.setImageDrawable(null);
            iv.setBackgroundResource(R.drawable.img_fake);
        } else {
            RequestBuilder<Drawable> req = rm.load(uri.startsWith("http") ? wrapUrl(uri) : uri);
            // Only a positive radius adds transformations; 0 or a negative value loads the image
            // with Glide's defaults.
            if (radiusDp > 0) {
                BitmapTransformation bt;
                // Setting a transformation replaces the one Glide would derive from the scale
                // type, so the crop or fit is added back explicitly before rounding. CENTER_CROP
                // maps to CenterCrop, and every other scale type maps to FitCenter.
                if (iv.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
                    bt = new CenterCrop();
                } else {
                    bt = new FitCenter();
                }
                // Order matters: the round transform runs on the already cropped or fitted bitmap,
                // so a radiusDp of 8 rounds the corners of the final visible frame.
                req = req.transform(bt, new GlideRoundTransform(context, radiusDp));
            }
            req.dontAnimate().
                    listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    L.e(TAG, "displayPic uri=" + uri);
                    // Mirrors the empty-uri fallback, then reports the failure. failReason is
                    // String.valueOf(e), which is "null" when Glide passes no exception.
                    iv.setImageDrawable(null);
                    iv.setBackgroundResource(R.drawable.img_fake);
                    if (listener != null) {
                        listener.onLoadingFailed(uri, iv, String.valueOf(e));
                    }
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Completion is reported before Glide sets the drawable, since returning false
                    // hands the resource on to the target afterwards.
                    if (listener != null) {
                        listener.onLoadingComplete(uri, iv);
                    }
                    return false;
                }
            }).into(iv);
        }
    }

    /**
     * Same pipeline as displayPic but falls back to default_video_preview. All six public
     * overloads pass a null listener, so the worker's callbacks never fire from them.
     */
    public static void displayerBg(Context context, String uri, ImageView iv) {
        displayerBg(Glide.with(context), context, uri, iv, 0, null);
    }

    public static void displayerBg(Activity activity, String uri, ImageView iv) {
        displayerBg(Glide.with(activity), activity.getApplicationContext(), uri, iv, 0, null);
    }

    public static void displayerBg(Fragment fragment, String uri, ImageView iv) {
        displayerBg(Glide.with(fragment), fragment.getActivity(), uri, iv, 0, null);
    }

    public static void displayerBg(Context context, String uri, ImageView iv, int radiusDp) {
        displayerBg(Glide.with(context), context, uri, iv, radiusDp, null);
    }

    public static void displayerBg(Activity activity, String uri, ImageView iv, int radiusDp) {
        displayerBg(Glide.with(activity), activity.getApplicationContext(), uri, iv, radiusDp, null);
    }

    public static void displayerBg(Fragment fragment, String uri, ImageView iv, int radiusDp) {
        displayerBg(Glide.with(fragment), fragment.getActivity(), uri, iv, radiusDp, null);
    }

    private static void displayerBg(RequestManager rm, Context context, final String uri,
                                    final ImageView iv, int radiusDp, final ImageLoadingListener listener) {
        if (TextUtils.isEmpty(uri)) {
            rm.clear(iv);
            iv.setImageDrawable(null);
            iv.setBackgroundResource(R.drawable.default_video_preview);
        } else {
            RequestBuilder<Drawable> req = rm.load(uri.startsWith("http") ? wrapUrl(uri) : uri);
            if (radiusDp > 0) {
                BitmapTransformation bt;
                if (iv.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
                    bt = new CenterCrop();
                } else {
                    bt = new FitCenter();
                }
                req = req.transform(bt, new GlideRoundTransform(context, radiusDp));
            }
            req.dontAnimate().
                    listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    L.e(TAG, "displayerBg uri=" + uri);
                    iv.setImageDrawable(null);
                    iv.setBackgroundResource(R.drawable.default_video_preview);
                    if (listener != null) {
                        listener.onLoadingFailed(uri, iv, String.valueOf(e));
                    }
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (listener != null) {
                        listener.onLoadingComplete(uri, iv);
                    }
                    return false;
                }
            }).into(iv);
        }
    }

    /**
     * Adds a Keep-Alive header to any string starting with "http", which includes "https"; any
     * other string gets a GlideUrl without headers.
     */
    private static GlideUrl wrapUrl(String url) {
        return url.startsWith("http") ? new GlideUrl(url,
                new com.bumptech.glide.load.model.LazyHeaders.Builder().addHeader("Keep-Alive", "timeout=60").build()) : new GlideUrl(
                url);
    }

    /**
     * Callback for displayPic and displayerBg; view is the ImageView the load targeted.
     */
    public interface ImageLoadingListener {
        void onLoadingComplete(String imageUri, View view);

        void onLoadingFailed(String imageUri, View view, String failReason);
    }

    /**
     * Circle avatar transformation. It ignores the requested output size and returns a square
     * bitmap whose side is the source's shorter edge, with a circle painted on it and the corners
     * left unpainted.
     */
    private static class GlideCircleTransform extends BitmapTransformation {
        public GlideCircleTransform(Context context) {
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return circleCrop(pool, toTransform);
        }

        private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            // Centers the square crop: a 300x200 source gives size 200, x 50 and y 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            // Reuses a pooled bitmap of the right size when one exists, and otherwise allocates a
            // new one.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The shader is built from the square crop, so the circle samples only pixels inside
            // it.
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // The radius is half the side, so the circle touches all four edges.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        public String getId() {
            return getClass().getName();
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(getId().getBytes(Charset.forName("UTF-8")));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof GlideCircleTransform;
        }

        @Override
        public int hashCode() {
            return getId().hashCode();
        }
    }

    /**
     * Rounded-corner transformation. The radius is stored in pixels, converted from dp once at
     * construction.
     */
    private static class GlideRoundTransform extends BitmapTransformation {
        private float radius = 0f;

        /**
         * Defaults to 2 dp.
         */
        public GlideRoundTransform(Context context) {
            this(context, 2);
        }

        public GlideRoundTransform(Context context, int dp) {
            radius = DensityUtil.dp2px(context, dp);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return roundCrop(pool, toTransform, outWidth, outHeight);
        }

        /**
         * Paints a rounded rectangle the size of the source, centered in the output, then draws
         * the source with SRC_IN so only pixels inside the rounded shape survive. The area outside
         * stays as the result bitmap was.
         */
        private Bitmap roundCrop(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            if (source == null) return null;

            Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // Negative offsets are clamped to 0, so a source larger than the output is anchored at
            // the top-left and its overflow is cut off by the canvas. Example: an output of
            // 200x200 and a source of 200x150 give left 0, top 25 and a shape from (0,25) to
            // (200,175).
            int left = (outWidth - source.getWidth()) / 2;
            if (left < 0) {
                left = 0;
            }
            int top = (outHeight - source.getHeight()) / 2;
            if (top < 0) {
                top = 0;
            }

            RectF rectF = new RectF(left, top, Math.min(outWidth, left + source.getWidth()),
                    Math.min(outHeight, top + source.getHeight()));
            canvas.drawRoundRect(rectF, radius, radius, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // The destination rect is unclamped and matches the source size, so the bitmap is
            // drawn unscaled at the same offset as the shape.
            Rect rect = new Rect(left, top, source.getWidth() + left, source.getHeight() + top);
            canvas.drawBitmap(source, null, rect, paint);

            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // The key includes the pixel radius rounded to a whole number, so different radii are
            // cached separately.
            messageDigest.update(getId().getBytes(Charset.forName("UTF-8")));
        }

        @Override
        public boolean equals(Object o) {
            // Equality compares the exact float radius, while hashCode and the cache key use the
            // rounded radius. Radii that round alike share a hash, which equals still tells apart.
            return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
        }

        @Override
        public int hashCode() {
            return getId().hashCode();
        }

        public String getId() {
            return getClass().getName() + Math.round(radius);
        }
    }
}
