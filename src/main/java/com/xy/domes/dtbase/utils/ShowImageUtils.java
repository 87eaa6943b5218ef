/*
 * Loads images into views with Glide. Each method builds a RequestOptions for one look (center
 * crop, circle, rounded corners of a fixed radius, or rounded top corners) with its own
 * placeholder and error image, then starts the request into the target view. Methods that take a
 * relative path prefix it with BaseUrl.BASE_IMAGE; the others load their argument as given. Calls
 * share no state apart from the lazily created instance, and each request is tied to the lifecycle
 * of the Context or view passed to Glide.with.
 */
package com.xy.domes.dtbase.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.tools.ScreenUtils;
import com.xy.domes.dtbase.R;
import com.xy.domes.dthttp.BaseUrl;
import com.youth.banner.holder.BannerImageHolder;

public class ShowImageUtils {
    static ShowImageUtils instance;

    /**
     * Creates the single instance on first call; the second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static ShowImageUtils getInstance() {
        if (instance == null) {
            synchronized (ShowImageUtils.class) {
                if (instance == null) {
                    instance = new ShowImageUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Always shows the launcher icon whatever the view, cropped to fill it.
     */
    public void loadGifImage(Context context, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher);
        Glide.with(context).load(R.mipmap.ic_launcher).apply(requestOptions).into(imageView);
    }

    public void loadImage(Context context, String path, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.placeholder_icon)
                .error(R.mipmap.placeholder_icon);
        // The path is appended to the base image address with no separator added, so "a/b.jpg"
        // becomes BASE_IMAGE followed directly by "a/b.jpg"; it must therefore be relative.
        Glide.with(context).load(BaseUrl.BASE_IMAGE + path).apply(requestOptions).into(imageView);
    }
    /**
     * Here path is a local drawable or mipmap resource id, so no address is built.
     */
    public void loadImageFix(Context context, int path, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher);
        Glide.with(context).load(path).apply(requestOptions).into(imageView);
    }

    public void loadImagePoster(Context context, String path, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher);
        // Unlike loadImage, the path is used unchanged, so it must already be a full address or
        // another model Glide can resolve.
        Glide.with(context).load(path).apply(requestOptions).into(imageView);
    }

    //圆角
    public void loadRoundConer(String path, BannerImageHolder holder) {
        // The launcher icon loads as a separate thumbnail request and shows until the real image
        // is ready; the 30 px rounding is set only on the main request, so the thumbnail is not
        // rounded.
        Glide.with(holder.itemView).load(path)
                .thumbnail(Glide.with(holder.itemView).load(R.mipmap.ic_launcher))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                .into(holder.imageView);
    }

    //圆形
    public void loadCircleImage(Context context, String path, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions()
                .circleCrop()
                .placeholder(R.mipmap.sinup_header)
                .error(R.mipmap.sinup_header);
        Glide.with(context).load(BaseUrl.BASE_IMAGE + path).apply(requestOptions).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model,
                                        Target<Drawable> target, boolean isFirstResource) {
                // If the exception message is null or empty, TLog.e drops it and nothing is
                // logged.
                TLog.e("加载图片的异常——————————",e.getMessage());
                // Returning false leaves Glide to handle the failure as usual, so the error image
                // still appears in the view.
                return false;
            }
            @Override
            public boolean onResourceReady(Drawable resource, Object model,
                                           Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide set the loaded drawable on the view itself.
                return false;
            }
        }).into(imageView);
    }

    //圆边
    public void loadRoundImage(Context context, String path, ImageView imageView) {
        // The radius of 10 is in raw pixels, so the corners look smaller on denser screens, unlike
        // the dp-based radius in TopCornerRoundImage.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10))
                .placeholder(R.mipmap.placeholder_icon)
                .error(R.mipmap.placeholder_icon);
        Glide.with(context).load(BaseUrl.BASE_IMAGE + path).apply(requestOptions).into(imageView);
    }

    //圆边  用于维修服务
    public void loadRoundRepartImage(Context context, String path, ImageView imageView) {
        // Same as loadRoundImage except for the placeholder and error image.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10))
                .placeholder(R.mipmap.repart_placeholder)
                .error(R.mipmap.repart_placeholder);
        Glide.with(context).load(BaseUrl.BASE_IMAGE + path).apply(requestOptions).into(imageView);
    }

    //圆边  用于投诉建议
    public void loadRoundImageFeedBack(Context context, String path, ImageView imageView) {
        RequestOptions requestOptions =
                RequestOptions.bitmapTransform(new RoundedCorners(10))
                        .placeholder(R.mipmap.feedback_placeholder)
                        .error(R.mipmap.feedback_placeholder);
        Glide.with(context).load(BaseUrl.BASE_IMAGE + path).apply(requestOptions).into(imageView);
    }

    //上面圆角
    public void TopCornerRoundImage(Context context, String url, ImageView cornerImg) {
        //圆角
        CornerTransform cornerTransform = new CornerTransform(context, ScreenUtils.dip2px(context, 10));
        //只是绘制左上角和右上角圆角
        cornerTransform.setExceptCorner(false, false, true, true);
        // The radius is 10 dp converted to pixels for the screen, about 30 px at density 3;
        // skipMemoryCache keeps the result out of Glide's memory cache, so each call decodes it
        // again.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(cornerTransform)
                .skipMemoryCache(true)
                .placeholder(R.mipmap.placeholder_icon)
                .error(R.mipmap.placeholder_icon);
        Glide.with(context).load(url).apply(requestOptions).into(cornerImg);
    }
    /**
     * Same as TopCornerRoundImage but with the product placeholder and error image.
     */
    public void TopCornerRoundImage2(Context context, String url, ImageView cornerImg) {
        //圆角
        CornerTransform cornerTransform = new CornerTransform(context, ScreenUtils.dip2px(context, 10));
        //只是绘制左上角和右上角圆角
        cornerTransform.setExceptCorner(false, false, true, true);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(cornerTransform)
                .skipMemoryCache(true)
                .placeholder(R.mipmap.prduct_deful)
                .error(R.mipmap.prduct_deful);
        Glide.with(context).load(url).apply(requestOptions).into(cornerImg);
    }

    /**
     * Loads any model Glide accepts as is; a String argument resolves to the more specific String
     * overload below, which adds the base address, so a full URL string must be cast to Object to
     * come here.
     */
    public void loadRoundImageAdapter(Context context, Object object,ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop();
        // The gray color resource is the placeholder; with no error image set, Glide shows it
        // again on failure, and DiskCacheStrategy.ALL keeps both the source data and the rounded
        // result on disk.
        requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(5))
                .placeholder(R.color.cmbkb_light_gray)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(object)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * Same options as the Object overload, but the path is treated as relative and prefixed with
     * BASE_IMAGE.
     */
    public void loadRoundImageAdapter(Context context, String path, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop();
        requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(5))
                .placeholder(R.color.cmbkb_light_gray)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(BaseUrl.BASE_IMAGE + path)
                .apply(requestOptions)
                .into(imageView);
    }
}
