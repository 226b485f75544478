/*
 * Loads images into ImageView instances through Glide, with public entry points for avatars,
 * pictures, chat pictures and video previews that differ in failure drawable, corner shape and
 * thumbnail width. Each URL entry point checks for an empty uri, then hands a Glide
 * RequestListener to the private requestDisplay. That method picks a lifecycle-bound
 * RequestManager from the caller object, appends an OSS resize parameter to aliyuncs.com URLs,
 * wraps http URLs in a GlideUrl with a Keep-Alive header and applies a shape through
 * wrapTransform. Failure callbacks paint a fallback drawable themselves and forward to the
 * optional ImageLoadingListener. A byte-array path does the same for in-memory bitmaps, and
 * GlideRoundTransform rounds fit-centred images.
 */
package com.bratanor.xst.ui.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;
import com.bratanor.util.L;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.application.EduSunApp;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 图片加载统一处理
 *
 */
public class ImageLoaderUtils
{
    private static final String TAG = ImageLoaderUtils.class.getSimpleName();
    /**
     * Read from the application's resources when the class is first loaded, so
     * EduSunApp.getInstance() must already return a live instance by then; getDimensionPixelSize
     * makes the value a whole number of pixels.
     */
    private static final int PIC_RADIUS = EduSunApp.getInstance().getResources().getDimensionPixelSize(R.dimen.pic_radius);
    // 只对阿里云的图片加压
    private static final int PIC_THUMBNAIL_WIDTH = 300;

    /**
     * Callback that the display methods forward Glide's result to; failReason is the
     * GlideException's text, or a fixed message when Glide reports no exception.
     */
    public interface ImageLoadingListener
    {
        void onLoadingComplete(String imageUri, View view);

        void onLoadingFailed(String imageUri, View view, String failReason);
    }

    /**
     * Passing null selects the ImageLoadingListener overload, not the role overload, so no default
     * head is set first and an empty uri leaves whatever the view already shows.
     */
    public static <T> void displayHead(T t, final String uri, final ImageView iv)
    {
        displayHead(t, uri, iv, null);
    }

    /**
     * Same as the listener overload below but with no caller callback; type only picks the default
     * head image.
     */
    public static <T> void displayHead(T t, final String uri, final ImageView iv, int type)
    {
        displayHead(t, uri, iv, type, null);
    }

    /**
     * Shows the role's default head at once and again on failure. Any pending Glide request on the
     * view is cleared before the resource is set, so a late result from an earlier request cannot
     * overwrite it. An empty uri returns early in the next overload and leaves the default in
     * place.
     */
    public static <T> void displayHead(T t, final String uri, final ImageView iv, int type, final ImageLoadingListener listener)
    {
        final int defaultResId = getDefaultHeadResId(type);
        Glide.with(iv.getContext().getApplicationContext()).clear(iv);
        iv.setImageResource(defaultResId);

        displayHead(t, uri, iv, new ImageLoadingListener()
        {
            @Override
            public void onLoadingFailed(String imageUri, View view, String failReason)
            {
                iv.setImageResource(defaultResId);
                if (listener != null)
                {
                    listener.onLoadingFailed(imageUri, view, failReason);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view)
            {
                if (listener != null)
                {
                    listener.onLoadingComplete(imageUri, view);
                }
            }
        });
    }

    /**
     * Circle-cropped avatar load at thumbnail width. Returning true from onLoadFailed tells Glide
     * the failure is handled, so Glide sets no error drawable; returning false from
     * onResourceReady lets Glide put the loaded drawable into the view as usual.
     */
    public static <T> void displayHead(final T t, final String uri, final ImageView iv, final ImageLoadingListener listener)
    {
        if (TextUtils.isEmpty(uri))
        {
            return;
        }

        requestDisplay(t, uri, iv, true, 0, false, PIC_THUMBNAIL_WIDTH, new RequestListener<Drawable>()
        {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
            {
                L.e(TAG, "displayHead uri=" + uri);
                if (listener != null)
                {
                    listener.onLoadingFailed(uri, iv, e == null ? "null异常" : e.toString());
                }

                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
            {
                if (listener != null)
                {
                    listener.onLoadingComplete(uri, iv);
                }

                return false;
            }
        });
    }

    public static <T> void displayThumbnail(T t, String uri, ImageView iv)
    {
        displayPic(t, uri, iv, 0, PIC_THUMBNAIL_WIDTH, null);
    }

    public static <T> void displayPic(T t, String uri, ImageView iv)
    {
        displayPic(t, uri, iv, 0, 0, null);
    }

    public static <T> void displayPicR(T t, String uri, ImageView iv)
    {
        displayPic(t, uri, iv, PIC_RADIUS, PIC_THUMBNAIL_WIDTH, null);
    }

    /**
     * On an empty uri or a failure the image is cleared and the failure drawable goes into the
     * background, not the image. On success the background is reset to 0, so a failure background
     * left on a reused view disappears. thumbnailWidth 0 means no OSS resize; cornerRadius 0 means
     * no rounding.
     */
    public static <T> void displayPic(final T t, final String uri, final ImageView iv, int cornerRadius, int thumbnailWidth, final ImageLoadingListener listener)
    {
        if (TextUtils.isEmpty(uri))
        {
            Glide.with(iv.getContext().getApplicationContext()).clear(iv);
            iv.setImageDrawable(null);
            iv.setBackgroundResource(R.drawable.default_img_fail);
            return;
        }

        requestDisplay(t, uri, iv, false, cornerRadius, false, thumbnailWidth, new RequestListener<Drawable>()
        {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
            {
                L.e(TAG, "displayPic uri=" + uri);
                iv.setImageDrawable(null);
                iv.setBackgroundResource(R.drawable.default_img_fail);
                if (listener != null)
                {
                    listener.onLoadingFailed(uri, iv, e == null ? "null异常" : e.toString());
                }

                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
            {
                iv.setBackgroundResource(0);
                if (listener != null)
                {
                    listener.onLoadingComplete(uri, iv);
                }

                return false;
            }
        });
    }

    public static <T> void displayChatPicR(T t, String uri, ImageView iv)
    {
        displayChatPic(t, uri, iv, PIC_RADIUS, null);
    }

    /**
     * Passes indentFit true, so fit-centred images get RoundedCorners instead of
     * GlideRoundTransform, and the failure drawable goes into the image itself. Padding is zeroed
     * only on success, so padding set on the view stays around the failure image.
     */
    public static <T> void displayChatPic(final T t, final String uri, final ImageView iv, int cornerRadius, final ImageLoadingListener listener)
    {
        if (TextUtils.isEmpty(uri))
        {
            Glide.with(iv.getContext().getApplicationContext()).clear(iv);
            iv.setImageResource(R.drawable.default_img_fail);
            return;
        }

        requestDisplay(t, uri, iv, false, cornerRadius, true, PIC_THUMBNAIL_WIDTH, new RequestListener<Drawable>()
        {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
            {
                L.e(TAG, "displayChatPic uri=" + uri);
                iv.setImageResource(R.drawable.default_img_fail);
                if (listener != null)
                {
                    listener.onLoadingFailed(uri, iv, e == null ? "null异常" : e.toString());
                }

                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
            {
                iv.setPadding(0, 0, 0, 0);
                if (listener != null)
                {
                    listener.onLoadingComplete(uri, iv);
                }

                return false;
            }
        });
    }

    public static <T> void displayVid(T t, String uri, ImageView iv)
    {
        displayVid(t, uri, iv, 0, null);
    }

    public static <T> void displayVid(T t, String uri, ImageView iv, final ImageLoadingListener listener)
    {
        displayVid(t, uri, iv, 0, listener);
    }

    public static <T> void displayVidR(T t, String uri, ImageView iv)
    {
        displayVid(t, uri, iv, PIC_RADIUS, null);
    }

    /**
     * Handled like displayPic but with the video preview drawable as the failure background; on
     * success the background is left as it is.
     */
    private static <T> void displayVid(final T t, final String uri, final ImageView iv, int cornerRadius, final ImageLoadingListener listener)
    {
        if (TextUtils.isEmpty(uri))
        {
            Glide.with(iv.getContext().getApplicationContext()).clear(iv);
            iv.setImageDrawable(null);
            iv.setBackgroundResource(R.drawable.default_video_preview);
            return;
        }

        requestDisplay(t, uri, iv, false, cornerRadius, false, PIC_THUMBNAIL_WIDTH, new RequestListener<Drawable>()
        {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
            {
                L.e(TAG, "displayVid uri=" + uri);
                iv.setImageDrawable(null);
                iv.setBackgroundResource(R.drawable.default_video_preview);
                if (listener != null)
                {
                    listener.onLoadingFailed(uri, iv, e == null ? "null异常" : e.toString());
                }

                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
            {
                if (listener != null)
                {
                    listener.onLoadingComplete(uri, iv);
                }

                return false;
            }
        });
    }

    /**
     * Returns without loading, and without ever calling listener, when t is not an Activity,
     * support Fragment or Context. Activity is tested before Context because an Activity is also a
     * Context, and Glide.with(activity) ties the request to that activity's lifecycle. A Fragment
     * must be attached, since getActivity() is dereferenced.
     */
    private static <T> void requestDisplay(final T t, String uri, ImageView iv, boolean circle, int cornerRadius, boolean indentFit, int thumbnailWidth, final RequestListener<Drawable> listener)
    {
        RequestManager requestManager = null;
        Context context = null;
        if (t instanceof Activity)
        {
            Activity activity = (Activity) t;
            context = activity.getApplicationContext();
            requestManager = Glide.with(activity);
        } else if (t instanceof Fragment)
        {
            Fragment fragment = (Fragment) t;
            context = fragment.getActivity().getApplicationContext();
            requestManager = Glide.with(fragment);
        } else if (t instanceof Context)
        {
            context = (Context) t;
            requestManager = Glide.with(context);
        } else
        {
            return;
        }

        // imgUrl stays the plain string for sources that are not http, such as local paths.
        Object imgUrl = uri;
        // 只加压阿里云的图片
        if (uri.contains("aliyuncs.com") && thumbnailWidth > 0)
        {
            // The appended width is always PIC_THUMBNAIL_WIDTH; thumbnailWidth only decides
            // whether resizing happens. Example: a path ending in a.jpg becomes
            // a.jpg?x-oss-process=image/resize,w_300, and one ending in a.jpg?v=2 becomes
            // a.jpg?v=2&x-oss-process=image/resize,w_300.
            uri = uri + (uri.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + PIC_THUMBNAIL_WIDTH;
            imgUrl = uri;
        }

        RequestBuilder<Drawable> builder;

        // Matches both http and https. The rewritten uri is the one tested and wrapped, so the
        // resize parameter becomes part of the URL Glide caches by.
        if (uri.startsWith("http"))
        {
            imgUrl = wrapUrl(uri);
            builder = wrapTransform(requestManager.load(imgUrl), context, iv, circle, cornerRadius, indentFit);
        } else
        {
            builder = wrapTransform(requestManager.load(imgUrl), context, iv, circle, cornerRadius, indentFit);
        }

        // dontAnimate skips Glide's crossfade; into(iv) also cancels any earlier request Glide
        // holds for this view.
        builder.dontAnimate()
                .listener(listener)
                .into(iv);
    }

    /**
     * Adds a Keep-Alive header to each http request; GlideUrl's cache key is the URL string alone,
     * so the header does not change caching.
     */
    private static GlideUrl wrapUrl(String url)
    {
        if (url.startsWith("http"))
        {
            LazyHeaders.Builder headerFactory = new LazyHeaders.Builder();
            headerFactory.addHeader("Keep-Alive", "timeout=60");

            return new GlideUrl(url, headerFactory.build());
        }
        return new GlideUrl(url);
    }

    /**
     * Circle crop takes precedence over any radius. With a positive radius, a FIT_CENTER view gets
     * FitCenter then GlideRoundTransform, which rounds the full output box, unless indentFit asks
     * for RoundedCorners, which rounds the fitted image itself. Every other scale type gets
     * CenterCrop then RoundedCorners. A radius of zero or less returns the builder unchanged.
     */
    private static <TranscodeType> RequestBuilder<TranscodeType> wrapTransform(RequestBuilder<TranscodeType> requestBuilder, Context context, ImageView imageView, boolean circle, int cornerRadius, boolean indentFit)
    {
        if (circle)
        {
            return requestBuilder.circleCrop();
        } else if (cornerRadius > 0)
        {
            BitmapTransformation bitmapTransformation;
            if (imageView.getScaleType() == ImageView.ScaleType.FIT_CENTER)
            {
                bitmapTransformation = new FitCenter();
                if (!indentFit)
                {
                    return requestBuilder.transform(bitmapTransformation, new GlideRoundTransform(cornerRadius));
                }
            } else
            {
                bitmapTransformation = new CenterCrop();
            }

            return requestBuilder.transform(bitmapTransformation, new RoundedCorners(cornerRadius));
        } else
        {
            return requestBuilder;
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 60 and loads those bytes, so the view shows a
     * re-decoded copy. A null bitmap gives null bytes, and Glide then shows drawable as the
     * fallback.
     */
    public static <T> void displayHead(T t, Bitmap bitmap, ImageView iv, Drawable drawable)
    {
        byte[] headBytes = null;
        if (bitmap != null)
        {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
            headBytes = outputStream.toByteArray();
        }
        requestDisplay(t, headBytes, iv, drawable, false, 0, false);
    }

    /**
     * Byte-array counterpart of the URL requestDisplay, with the same caller-type rules but no
     * listener or OSS handling; drawable serves as placeholder, error and null-model fallback
     * alike.
     */
    public static <T> void requestDisplay(T t, byte[] bytes, ImageView iv, Drawable drawable, boolean circle, int cornerRadius, boolean indentFit)
    {
        Context context = null;
        RequestManager requestManager = null;
        if (t instanceof Activity)
        {
            Activity activity = (Activity) t;
            context = activity.getApplicationContext();
            requestManager = Glide.with(activity);
        } else if (t instanceof Fragment)
        {
            Fragment fragment = (Fragment) t;
            context = fragment.getActivity().getApplicationContext();
            requestManager = Glide.with(fragment);
        } else if (t instanceof Context)
        {
            context = (Context) t;
            requestManager = Glide.with(context);
        } else
        {
            return;
        }

        RequestOptions requestOptions = new RequestOptions().placeholder(drawable).error(drawable).fallback(drawable);
        wrapTransform(requestManager.asBitmap().load(bytes), context, iv, circle, cornerRadius, indentFit).apply(requestOptions).into(iv);
    }

    /**
     * Draws the fitted bitmap centred on a canvas of the requested output size and cuts it to a
     * rounded rectangle that covers the whole canvas.
     */
    private static class GlideRoundTransform extends BitmapTransformation
    {
        private float mRadius = 0f;

        /**
         * The value is stored as pixels without conversion; the only caller passes PIC_RADIUS,
         * which is already a pixel size.
         */
        GlideRoundTransform(int dp)
        {
            this.mRadius = dp;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight)
        {
            return roundCrop(pool, toTransform, outWidth, outHeight);
        }

        private Bitmap roundCrop(BitmapPool pool, Bitmap source, int outWidth, int outHeight)
        {
            if (source == null)
            {
                return null;
            }

            L.d(TAG, "原图宽高:" + source.getWidth() + "*" + source.getHeight() + "，期望宽高:" + outWidth + "*" + outHeight);

            // The result has the requested output size, not the source size.
            Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();

            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, outWidth, outHeight);
            // The rounded rectangle is drawn first as a mask; with SRC_IN the bitmap drawn next
            // keeps only the pixels inside that mask, which gives the rounded corners.
            canvas.drawRoundRect(rectF, mRadius, mRadius, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // Centres the source at its own size. Offsets are clamped to 0, so a source larger
            // than the output is drawn from the top-left and cut off by the canvas. Example:
            // output 300x200 and source 300x150 give left 0 and top 25, leaving 25-pixel bands
            // above and below.
            int left = (outWidth - source.getWidth()) / 2;
            if (left < 0)
            {
                left = 0;
            }
            int top = (outHeight - source.getHeight()) / 2;
            if (top < 0)
            {
                top = 0;
            }
            canvas.drawBitmap(source, null, new Rect(left, top, source.getWidth() + left, source.getHeight() + top), paint);

            return result;
        }

        /**
         * The ID must differ from every other transformation's so that Glide's caches never mix
         * their results.
         */
        private static final String ID = "com.bratanor.xst.ui.common.ImageLoaderUtils.GlideRoundTransform";
        private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

        /**
         * Equality and hashCode depend only on the radius, so two instances with the same radius
         * share cache entries, as Glide requires of transformations.
         */
        @Override
        public boolean equals(Object o)
        {
            boolean result = false;

            if (o instanceof GlideRoundTransform)
            {
                GlideRoundTransform that = (GlideRoundTransform) o;
                result = mRadius == that.mRadius;
            }

            return result;
        }

        @Override
        public int hashCode()
        {
            int result = ID.hashCode();
            result = Util.hashCode(result, Util.hashCode(mRadius));
            return result;
        }

        /**
         * 写入磁盘缓存键
         */
        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest)
        {
            // The radius follows the ID bytes as a 4-byte int; it came from an int, so the cast
            // loses nothing.
            messageDigest.update(ID_BYTES);
            messageDigest.update(ByteBuffer.allocate(4).putInt((int) mRadius).array());
        }
    }

    /**
     * Teacher and researcher share one image; any other value, including unknown roles, gets the
     * generic head.
     */
    public static int getDefaultHeadResId(int type)
    {
        switch (type)
        {
            case CurrUserData.ROLE_TEACHER:
            case CurrUserData.ROLE_RESEARCHER:
                return R.drawable.default_user_head_tch;
            case CurrUserData.ROLE_ADMIN:
                return R.drawable.default_user_head_admin;
            case CurrUserData.ROLE_PARENT:
                return R.drawable.default_user_head_par;
        }
        return R.drawable.default_user_head;
    }
}
