/*
 * Builds a splash ad view on top of BaseAdView and sizes it from values held by adModel. getTitle
 * runs first in practice: it stores the ad type, either creates a white FrameLayout holding a bare
 * RatioFrameLayout or inflates splash_ad_view and looks up its children, wires handlers and adds
 * rootView centered. getTags then reads width, height, left and top ints, picks layout params by
 * ad type, orientation and lower-cased ad style, and returns false after reporting an error when
 * the ad cannot be placed or any step throws. setMediaViewParams and setImageViewParams put
 * content centered inside adMediaView, and onClick can grow the close icon once closeEnabled is
 * set.
 */
package app.ads.splash.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.widget.RatioFrameLayout;
import com.xd.wdkdz.mi.R;

import ad.manager.core.AdManager2;
import app.ad.video.overlay.OverlayAdView;
import app.ad.video.overlay.OverlayViewHolder;
import app.ads.view.BaseAdView;
import app.sdk.ad.config.ViewWidthHelper;
import app.config.remote.LaunchConfig;
import app.analytics.report.SdkManager;
import app.util.DeviceInfo2;
import app.util.IntPair;
import app.common.util.AdLogger;
import app.ui2.AdResourceReleaser;
import ads.sdk.reflect.DeviceInfo;

public class SplashAdView2  extends BaseAdView {
    public String logTag = HexDecryptUtils.decrypt(new byte[]{}, 231);
    public ViewGroup rootView;
    public String adType;
    public RatioFrameLayout adMediaView;
    public ImageView subtitleView, contentView;
    public ImageView mediaView;
    public ImageView closeButton,closeIcon;
    public RelativeLayout containerLayout;
    /**
     * Set only by getTags when the style's seconds value is above zero; onClick checks it before
     * enlarging the close icon.
     */
    public boolean closeEnabled;

    public SplashAdView2(@NonNull Context context, OverlayAdView ad) {
        super(context, ad);
    }

    /**
     * ms is in dp. At 10 or below, the icon first gets a copy of its params with 22 px left and
     * top margins; larger sizes keep their margins. The size is then converted to px and applied
     * to both width and height.
     */
    private void setMiColseClick(float ms) {
        if(ms<=10) {
            RelativeLayout.LayoutParams rpc = new RelativeLayout.LayoutParams(closeIcon.getLayoutParams());
            rpc.setMargins(22,22,0,0);
            closeIcon.setLayoutParams(rpc);

        }
        closeIcon.getLayoutParams().width = DeviceInfo.dpToPx(SdkManager.getSdkManager().getApplication(), ms);
        closeIcon.getLayoutParams().height = DeviceInfo.dpToPx(SdkManager.getSdkManager().getApplication(), ms);
        closeIcon.requestLayout();
    }
    /**
     * Each view is null-checked because the plain FrameLayout branch of getTitle never assigns
     * these fields. Subtitle, close button and close icon all end the ad through release().
     */
    public final void bindListeners() {
        if (subtitleView != null) {
            subtitleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    release();
                }
            });
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    release();
                }
            });
        }

        if (mediaView != null) {
            // Returning true consumes every touch on mediaView, so it only logs and nothing
            // beneath it receives the event.
            mediaView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent action) {
                    AdLogger.debug(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 122));
                    return true;
                }
            });
        }

        if(closeIcon != null) {
            closeIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdLogger.debug(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 234));
                    release();
                }
            });
        }

        // Swallow clicks on the ad view itself
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public String getImage() {
        return adModel.getAdType();
    }

    @Override
    public boolean getTags() {

        // Throughout this method getFirst() is compared against widths and getSecond() against
        // heights and tops.
        IntPair screenSize =  DeviceInfo2.getScreenSize(AdManager2.getInstance2().getApplication());
        int layout_w = adModel.getInt(Base64DecryptUtils.decrypt( new byte[]{}, 30));
        int layout_h = adModel.getInt(HexDecryptUtils.decrypt( new byte[]{}, 189));
        int layout_l = adModel.getInt(Base64DecryptUtils.decrypt( new byte[]{}, 63));
        int layout_t = adModel.getInt(HexDecryptUtils.decrypt( new byte[]{}, 10));
        FrameLayout.LayoutParams params ;
        // For two orientation values the view wraps its content in both directions; otherwise it
        // spans the parent's width.
        if(adModel.getOrientation().equalsIgnoreCase(HexDecryptUtils.decrypt( new byte[]{}, 226)) || adModel.getOrientation().equalsIgnoreCase(HexDecryptUtils.decrypt( new byte[]{}, 35)))
            params =  new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        else
            params =  new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        AdLogger.trace(logTag, HexDecryptUtils.decrypt( new byte[]{}, 47) + adModel.getPlacementId());
        try{
            String sub_ad_style = "";
            if (!TextUtils.isEmpty(adModel.getAdStyle()))
                sub_ad_style = adModel.getAdStyle().toLowerCase();
            // In this branch the layout_l value read from adModel is replaced by 10 dp, which
            // later serves as the container padding.
            if (adType.equals(HexDecryptUtils.decrypt( new byte[]{}, 78))) {
                    layout_l = DeviceInfo.dpToPx(getContext(), 10);
                    AdLogger.trace(Base64DecryptUtils.decrypt( new byte[]{}, 59), Base64DecryptUtils.decrypt( new byte[]{}, 89) + adModel.getOrientation());
                    if(adModel.getOrientation().equalsIgnoreCase(HexDecryptUtils.decrypt( new byte[]{}, 237)) || adModel.getOrientation().equalsIgnoreCase(HexDecryptUtils.decrypt( new byte[]{}, 112))){
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        params.gravity = Gravity.CENTER;
                    }else {
                        // Non-matching orientations get a parsed background colour and a
                        // full-height view.
                        setBackgroundColor(parseColor(HexDecryptUtils.decrypt( new byte[]{}, 57)));
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    if(TextUtils.equals( sub_ad_style ,HexDecryptUtils.decrypt( new byte[]{}, 152)) ){
                        ViewGroup.LayoutParams p = containerLayout.getLayoutParams();
                        // Makes the container a square whose side equals the screen width.
                        p.width  = p.height =  screenSize.getFirst();
                        containerLayout.setLayoutParams(p);
                    }
                    String displayText = adModel.getDisplayText();
                    int currentOrientation = SdkManager.getSdkManager().getActivity().getResources().getConfiguration().orientation;
                    // Requires landscape and a token in the display text; a 1920 px wide screen
                    // gives a 1440 x 1080 container.
                    if(TextUtils.equals( sub_ad_style ,HexDecryptUtils.decrypt( new byte[]{}, 12)) && displayText.contains(Base64DecryptUtils.decrypt( new byte[]{}, 55))
                            &&currentOrientation== Configuration.ORIENTATION_LANDSCAPE){

                        ViewGroup.LayoutParams p = containerLayout.getLayoutParams();
                        p.width =   screenSize.getFirst()*3/4;
                        p.height = p.width *3/4;
                        containerLayout.setLayoutParams(p);
                    }
                    if(TextUtils.equals( sub_ad_style ,HexDecryptUtils.decrypt( new byte[]{}, 227)) || TextUtils.equals( sub_ad_style , Base64DecryptUtils.decrypt( new byte[]{}, 182)) || TextUtils.equals( sub_ad_style , HexDecryptUtils.decrypt( new byte[]{}, 43))){
                        containerLayout.setPadding(layout_l,layout_l,layout_l,layout_l);
                        containerLayout.setBackgroundResource(R.drawable.ad_frame_background);
                        // Layout mode 0 shows the close button; any other mode shows the
                        // alt_mode_frame and the subtitle view instead.
                        if(LaunchConfig.getInstance().getLayoutMode() == 0)
                            closeButton.setVisibility(View.VISIBLE);
                        else{
                            rootView.findViewById(R.id.alt_mode_frame).setVisibility(View.VISIBLE);
                            subtitleView.setVisibility(View.VISIBLE);
                        }
                    }

                    if(TextUtils.equals( sub_ad_style , Base64DecryptUtils.decrypt( new byte[]{}, 102)) ){
                        int secondsTo = adModel.getInt( Base64DecryptUtils.decrypt( new byte[]{}, 39));
                        AdLogger.debug(logTag,Base64DecryptUtils.decrypt( new byte[]{}, 33) + secondsTo);
                        // Zero or negative values leave the close controls hidden and closeEnabled
                        // false. With the clamp below, 25 becomes 20, 5 becomes 10 and 15 stays
                        // 15.
                        if(secondsTo > 0){
                            closeEnabled = true;
                            mediaView.setVisibility(View.VISIBLE);
                            contentView.setVisibility(View.VISIBLE);
                            closeIcon.setVisibility(View.VISIBLE);
                            // Close icon size is clamped to 10..20 dp
                            secondsTo = secondsTo >= 20? 20: (secondsTo <10? 10: secondsTo);
                            setMiColseClick((float)secondsTo);
                        }
                    }
            } else if (adType.equals(Base64DecryptUtils.decrypt( new byte[]{}, 136))) {
                    // Replaces the params built earlier, so the orientation choice at the top does
                    // not apply to this type.
                    params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
            } else {
                    // adType is overwritten here, which changes what onClick later compares
                    // against.
                    adType = HexDecryptUtils.decrypt( new byte[]{}, 215);
                    // Keep the ad inside the screen height
                    if(layout_t+layout_h >screenSize.getSecond() && layout_t <= screenSize.getSecond()){
                        layout_h = screenSize.getSecond()-layout_t;
                        layout_l = (screenSize.getFirst()-layout_w)/2;
                    }else if(layout_t > screenSize.getSecond()){
                        adModel.reportError(Base64DecryptUtils.decrypt( new byte[]{}, 98), Base64DecryptUtils.decrypt( new byte[]{}, 52), "", "");
                        return false;
                    }

                    // Enforces a 240 dp minimum for this style and makes the ad square at that
                    // size.
                    if(TextUtils.equals( sub_ad_style ,HexDecryptUtils.decrypt( new byte[]{}, 68)) && layout_h < DeviceInfo.dpToPx(SdkManager.getSdkManager().getContextForUi(), 240) ){
                        layout_h = DeviceInfo.dpToPx(SdkManager.getSdkManager().getContextForUi(), 240);
                        layout_w = layout_h;
                    }
                    params.width = layout_w;
                    params.height = layout_h;
                    params.topMargin = layout_t;
                    params.leftMargin = layout_l;

                    if(TextUtils.equals( sub_ad_style ,HexDecryptUtils.decrypt( new byte[]{}, 253)) ){
                        // The cast holds because getTitle adds rootView with
                        // FrameLayout.LayoutParams. For a width of 600 px, both rootView and this
                        // view become 540 px tall.
                        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) rootView.getLayoutParams() ;
                        p.height = (int)((double)layout_w*0.9);
                        rootView.setLayoutParams(p);
                        params.height = p.height;
                    }
                    // Stores the final geometry as strings; the stored height is layout_h, so it
                    // can differ from params.height when the 0.9 rule above applied.
                    adModel.putExtra( Base64DecryptUtils.decrypt( new byte[]{}, 253),params.width+"");
                    adModel.putExtra( HexDecryptUtils.decrypt( new byte[]{}, 175),layout_h+"");
                    adModel.putExtra( Base64DecryptUtils.decrypt( new byte[]{}, 107),layout_l+"");
                    adModel.putExtra( HexDecryptUtils.decrypt( new byte[]{}, 55),layout_t+"");

                    if(TextUtils.equals( sub_ad_style , Base64DecryptUtils.decrypt( new byte[]{}, 187)) || TextUtils.equals( sub_ad_style , HexDecryptUtils.decrypt( new byte[]{}, 94))){
                        int padding = DeviceInfo.dpToPx(getContext(), 5);
                        containerLayout.setPadding(padding,padding,padding,padding);
                        containerLayout.setBackgroundResource(R.drawable.ad_frame_background);
                        closeButton.setVisibility(View.VISIBLE);
                    }

                    ViewGroup.LayoutParams p = adMediaView.getLayoutParams();
                    // Width matches the parent either way; only when AdResourceReleaser reports
                    // the activity as not valid are the ratio forced to 1 and the screen
                    // orientation set to 0.
                    if(!AdResourceReleaser.isValid(SdkManager.getSdkManager().getActivity())) {
                        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        adMediaView.setRatio(1f);
                        adMediaView.setScreenOrientation(0);
                    }else{
                        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    adMediaView.setLayoutParams(p);
            }
            // Reached by all three type branches unless they returned early.
            setLayoutParams(params);
        }catch (Exception e){
            adModel.reportError( HexDecryptUtils.decrypt( new byte[]{}, 190),
                    HexDecryptUtils.decrypt( new byte[]{}, 4), "", "");
            AdLogger.debugWithThrowable( logTag, Base64DecryptUtils.decrypt( new byte[]{}, 42) + adModel.getPlacementId()+ Base64DecryptUtils.decrypt( new byte[]{}, 234), e);
            return false;
        }
        return true;
    }

    @Override
    public void getTitle() {
        adType = adModel.getAdType();
        FrameLayout.LayoutParams params ;
        // This type gets a bare white frame with no inflated children, so containerLayout, the
        // close controls and the subtitle stay unassigned.
        if(TextUtils.equals( adType ,  HexDecryptUtils.decrypt( new byte[]{}, 146)) ) {
            rootView = new FrameLayout(getContext());
            rootView.setBackgroundColor(Color.WHITE);
            adMediaView = new RatioFrameLayout(getContext());
            rootView.addView(adMediaView);
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }else {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.splash_ad_view, null);
            containerLayout = rootView.findViewById(R.id.container_layout);
            adMediaView = rootView.findViewById(R.id.ad_media_view);
            subtitleView = rootView.findViewById(R.id.subtitle_view);
            closeButton = rootView.findViewById(R.id.close_button);
            mediaView = rootView.findViewById(R.id.media_view);
            contentView = rootView.findViewById(R.id.content_view);
            closeIcon = rootView.findViewById(R.id.close_icon);
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The holder built on rootView, with ad_media_view as its description id, becomes
        // adCallback.
        OverlayViewHolder.Builder builder = new OverlayViewHolder.Builder(rootView);
        builder.setDescriptionId(R.id.ad_media_view);
        adCallback = builder;
        // Listeners must be bound after the views are looked up, since bindListeners only attaches
        // to non-null fields.
        bindListeners();
        childViews.add(containerLayout);
        childViews.add(adMediaView);
        params.gravity = Gravity.CENTER;
        // rootView is centered, and getTags later resizes this view around it.
        addView(rootView, params);
    }

    @Override
    public void onClick() {
        String sub_ad_style = "";
        if (!TextUtils.isEmpty(adModel.getAdStyle()))
            sub_ad_style = adModel.getAdStyle().toLowerCase();
        if(TextUtils.equals( sub_ad_style , Base64DecryptUtils.decrypt( new byte[]{}, 209)) ){
            // Needs closeEnabled from getTags and a matching adType, which getTags may have
            // replaced; the icon then grows to the 20 dp upper bound.
            if (closeEnabled && Base64DecryptUtils.decrypt( new byte[]{}, 136).equals(adType)){
                AdLogger.debug(logTag, HexDecryptUtils.decrypt( new byte[]{}, 215));
                setMiColseClick(20);
            }
        }
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams mediaViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mediaViewParams.gravity = Gravity.CENTER;
        // The media view is centered in adMediaView at its own size; its width is then handed to
        // ViewWidthHelper.observeWidth.
        adMediaView.addView(mediaView, mediaViewParams);
        ViewWidthHelper.observeWidth(mediaView);
    }

    @Override
    public void setImageViewParams(Bitmap resource) {
        // This local ImageView shadows the contentView field, which is left untouched.
        ImageView contentView = new ImageView(getContext());
        contentView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        contentView.setImageBitmap(resource);
        // Full width with FIT_CENTER scales the bitmap to fit without cropping, centered in
        // adMediaView.
        FrameLayout.LayoutParams leftParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        leftParams.gravity = Gravity.CENTER;
        adMediaView.addView(contentView, leftParams);
    }
}
