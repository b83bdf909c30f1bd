/*
 * Builds a bottom-anchored ad card whose height is baseSize dp. getTitle inflates the layout,
 * finds its child views, adds a right-aligned logo row, stores an OverlayViewHolder.Builder of
 * view ids as adCallback and fills the texts from adParams. setImageViewParams (for a bitmap) or
 * setMediaViewParams (for a ready view) then fills mediaView: setupBackground first lays down a
 * background under a fixed overlay drawable, then the main content and the logo are added on top.
 * renderAd starts an endless shake on titleText, and release recycles cachedBitmap2.
 */
package app.ads.splash.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.widget.RatioFrameLayout;
import com.xd.wdkdz.mi.R;

import ad.manager.core.BannerHost;
import app.ad.video.overlay.BaseOverlay;
import app.ad.video.overlay.OverlayAdView;
import app.ad.video.overlay.OverlayViewHolder;
import app.ads.view.BaseAdView;
import app.image.cache.ImageCache;
import app.common.util.AdLogger;
import ads.sdk.reflect.DeviceInfo;

public class SplashAdView3 extends BaseAdView {
    public ViewGroup rootLayout;
    public TextView titleText;
    public RelativeLayout bottomBar;
    public LinearLayout logoContainer;
    public RatioFrameLayout mediaView;

    //默认根据这个比例计算
    public static int baseSize = 100;

    /**
     * Written with the RGB_565 copy in setImageViewParams or with the asynchronously loaded
     * background; release recycles it and sets it to null.
     */
    public Bitmap cachedBitmap2;

    static {
        // 解密调用，结果未使用
        Base64DecryptUtils.decrypt(new byte[]{}, 29);
    }

    public SplashAdView3(@NonNull Context context, OverlayAdView adView) {
        super(context, adView);

    }


    @Override
    public void release() {
        super.release();
        // The null and isRecycled checks make a second release call, such as a later close-button
        // tap, do nothing here.
        if (cachedBitmap2 != null && !cachedBitmap2.isRecycled()) {
            cachedBitmap2.recycle();
            cachedBitmap2 = null;
        }
    }
    @Override
    public String getImage() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 176);
    }

    @Override
    public boolean getTags() {
        // Full parent width, fixed height of baseSize dp in pixels (100 dp by default); this
        // always returns true.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DeviceInfo.dpToPx(getContext(), baseSize));
        setLayoutParams(layoutParams);

        return true;

    }

    @Override
    public void renderAd(BannerHost bannerHost, String adType) {
        super.renderAd(bannerHost, adType);
        AnimatorSet animator = new AnimatorSet();
        // The keyframes 0, 15, 0, -15 repeat three times and end at 0, so the property swings
        // between +15 and -15 and settles back; the set's 1000 ms duration covers all 13 values of
        // one pass.
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(titleText, HexDecryptUtils.decrypt(new byte[]{}, 112), 0, 15, 0, -15, 0, 15, 0, -15, 0, 15, 0, -15, 0);
        // INFINITE makes it run until cancelled; it is kept in the animator field so the set stays
        // reachable after renderAd returns.
        animator2.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setDuration(1000).play(animator2);
        animator.start();
        this.animator = animator;
        //显示一个抖动标签
    }

    /**
     * Three cases: a non-null bitmap is shown at once; otherwise a non-empty getImageUrl gets an
     * empty view now and its bitmap later; with neither, only a color is set. Views are added in
     * order, so the overlay drawable sits above the background and below whatever the caller adds
     * next.
     */
    public final void setupBackground(FrameLayout mediaView, Bitmap background) {
        if (background != null) {
            ImageView bgImageView = createImageView(getContext(), background);
            mediaView.addView(bgImageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            //放上一个UKN图片
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageResource(R.drawable.ukn);
            mediaView.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            // 为空的图片话，默认的从网络上请求
            String bgUrl = getImageUrl();
            if (!TextUtils.isEmpty(bgUrl)) {
                // 背景图 异步加载，为空的话，先设置为null图
                ImageView bgImageView = createImageView(getContext(), null);
                mediaView.addView(bgImageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                //放上一个UKN图片
                ImageView view = new ImageView(getContext());
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                view.setImageResource(R.drawable.ukn);
                mediaView.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                loadImage(bgUrl, new ImageCache.Callback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // If adModel is null by the time the load returns, the callback only logs
                        // and leaves the views as they are.
                        if (adModel == null) {
                            AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 186),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 52));
                            return;
                        }
                        // A null bitmap is handled like a failure: mediaView gets a fallback color
                        // and the placeholder view stays empty.
                        if (bitmap == null) {
                            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 55),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 245));
                            //切换为默认色系
                            mediaView.setBackgroundColor(parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 73)));
                            return;
                        }
                        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 58),
                                HexDecryptUtils.decrypt(new byte[]{}, 118));
                        // 仅仅修改bgImageView
                        cachedBitmap2 =bitmap;
                        bgImageView.setImageBitmap(cachedBitmap2);
                    }

                    @Override
                    public void onFailure(String imageUrl, String error) {
                        if (adModel == null) {
                            AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 127),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 116));
                            return;
                        }
                        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 238),
                                Base64DecryptUtils.decrypt(new byte[]{}, 22) + error);
                        mediaView.setBackgroundColor(parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 241)));

                    }
                });
            } else {

                mediaView.setBackgroundColor(parseColor(HexDecryptUtils.decrypt(new byte[]{}, 121)));
            }


        }
            // Logged in all three cases, right after the asynchronous load was started, not after
            // it finished.
            AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 91),
                    Base64DecryptUtils.decrypt(new byte[]{}, 249));

    }

    @Override
    public void getTitle() {

        // 加载XML布局
        LayoutInflater inflater = LayoutInflater.from(getContext());
         // Inflated with no parent, so the XML root's own layout params are dropped and
         // cardViewParams supplies full width, wrapped height and bottom gravity.
         rootLayout = (ViewGroup) inflater.inflate(R.layout.jq6, null);
        // 设置布局参数
        FrameLayout.LayoutParams cardViewParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 安画面底部
        cardViewParams.gravity = Gravity.BOTTOM;
        addView(rootLayout, cardViewParams);

        bottomBar = findViewById(R.id.tqy);
        titleText = findViewById(R.id.s2v);
         TextView descText=findViewById(R.id.x66) ;
         TextView badgeView=findViewById(R.id.vt0) ;
        mediaView=findViewById(R.id.s9b);
        ImageView closeBtn=findViewById(R.id.bye) ;
        logoContainer = new LinearLayout(getContext());
        logoContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The id is set so the builder's setTitleId can name this container inside rootLayout.
        logoContainer.setId(R.id.zap);

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); // 右对齐
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); // 底部对齐
        bottomBar.addView(logoContainer, rlp);
        // The builder maps each role to an id inside rootLayout exactly as written; changing an id
        // in the layout means changing it here too.
        OverlayViewHolder.Builder builder=new OverlayViewHolder.Builder(rootLayout);
        builder.setCloseId(R.id.s2v);
        builder.setDescriptionId(R.id.s9b);
        builder.setTitleId(R.id.zap);
        builder.setSubtitleId(R.id.x66);
        builder.setImageId(R.id.vt0);
        adCallback=builder;
        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        // Width is 16/9 of the card height in pixels; at 100 dp and density 3.0 that is 300 px, so
        // 16*300/9 = 533 px. Multiplying before dividing keeps integer division from losing
        // precision.
        layoutParams.width=16*DeviceInfo.dpToPx(getContext(),baseSize)/9;
        mediaView.setLayoutParams(layoutParams);
        // These four views are collected in childViews, which the base class holds.
        childViews.add(bottomBar);
        childViews.add(mediaView);
        childViews.add(titleText);
        childViews.add(descText);/**设置标题 */
        String title = "";
        if (!TextUtils.isEmpty(adParams.getTitle())) {
            title = adParams.getTitle();
        }
        // 按钮
        String buttonText = "";
        // The title goes into badgeView; INVISIBLE still keeps its space in the layout, unlike
        // GONE.
        if (!TextUtils.isEmpty(title)) {
            badgeView.setText(title);
        } else {
            // 透明隐藏
            badgeView.setVisibility(View.INVISIBLE);
        }
        // The subtitle goes into titleText, the view that shakes, with a fixed default text when
        // empty.
        if (!TextUtils.isEmpty(adParams.getSubtitle())) {
            buttonText = adParams.getSubtitle();
            titleText.setText(buttonText);
        } else {
            titleText.setText(HexDecryptUtils.decrypt(new byte[]{}, 225));
        }
        if (!TextUtils.isEmpty(adParams.getDescription())) {
            descText.setText(adParams.getDescription());
        } else {
            descText.setText(Base64DecryptUtils.decrypt(new byte[]{}, 80));
        }

        // An empty listener makes the card consume taps, so they don't reach views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
    //拦截点击
            }
        });
        // 关闭按钮
        ImageView nBtn = closeBtn ;
        // The close button calls release, which also recycles cachedBitmap2 through the override
        // above.
        nBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
        setDownloadListener(titleText);
    }

    /**
     * 设置下载监听
     *
     * @param textView
     */
    @Override
    public void setDownloadListener(final TextView textView) {
        // Hands adParams a new anonymous OverlayExtra that adds no members of its own.
        adParams.setOverlay(new BaseOverlay.OverlayExtra() {



        });
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.tfi);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        layoutParams.gravity = Gravity.CENTER;
        // Only small squares keep their natural size, centered: 120x120 does, while 120x80 or
        // 200x200 fill mediaView with FIT_CENTER. Because width equals height, the check is the
        // same as width < 150.
        if (width==height&&(width < 150||height<150) ){
            layoutParams.width = width;
            layoutParams.height = height;
        }

        // A mutable RGB_565 copy, 2 bytes per pixel with no alpha, is used for the background and
        // cachedBitmap2, so release recycles only the copy while imageView keeps the original.
        Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, true);
        cachedBitmap2 = copy;
        // The background goes in before the main image so the main image draws on top of it.
        setupBackground(mediaView, copy);
        /** 主图 */
        mediaView.addView(imageView, layoutParams);

        /**设置LOGO */
        setGGLogo(logoContainer);


    }

    @Override
    public void setMediaViewParams(View mView) {

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);


        // The background image from adParams may be null, which sends setupBackground down the URL
        // or color path.
        setupBackground(mediaView, adParams.getBackgroundImage());

        /** 主图 */
        mediaView.addView(mView,layoutParams);

        /**设置LOGO */
        setGGLogo(logoContainer);
    }
}
