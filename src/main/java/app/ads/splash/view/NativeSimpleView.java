/*
 * Builds a native ad card. getTitle creates the view tree, a vertical column holding a close mark,
 * a media frame with ratio 1.6 and the title, and stores an OverlayViewHolder.Builder in
 * adCallback along with the media and title views in childViews. When the ad's media is ready,
 * setImageViewParams (a bitmap) or setMediaViewParams (the network's view) puts it into the media
 * frame. It then places the logo layout in the frame's bottom-right corner and passes it to
 * setGGLogo. getTags anchors the card to the bottom of a FrameLayout parent.
 */
package app.ads.splash.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.widget.RatioFrameLayout;
import com.xd.wdkdz.mi.R;

import app.ad.video.overlay.OverlayAdView;
import app.ad.video.overlay.OverlayViewHolder;
import app.ads.view.BaseAdView;

// A plain native ad: its media (image or the network's view) over its title, the ad mark, a close mark
public class NativeSimpleView extends BaseAdView {
    /**
     * This field and the three below are null until getTitle builds them; setImageViewParams and
     * setMediaViewParams need mediaLayout and logoLayout, so getTitle has to run first.
     */
    public LinearLayout rootLayout;
    public RatioFrameLayout mediaLayout;
    /**
     * A subclass may hide this view after calling super.getTitle, as NativeMediaView does.
     */
    public TextView titleView;
    public LinearLayout logoLayout;

    public NativeSimpleView(@NonNull Context context, OverlayAdView overlayAdView) {
        super(context, overlayAdView);
    }

    @Override
    public void getTitle() {
        rootLayout = new LinearLayout(getContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        ImageView closeView = new ImageView(getContext());
        closeView.setImageResource(R.drawable.native_close);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the close mark releases the whole ad view.
                release();
            }
        });
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.END;
        rootLayout.addView(closeView, closeParams);
        mediaLayout = new RatioFrameLayout(getContext());
        mediaLayout.setId(R.id.s9b);
        // RatioFrameLayout takes the media frame's proportions from this 1.6 ratio, whatever the
        // media turns out to be.
        mediaLayout.setRatio(1.6f);
        rootLayout.addView(mediaLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView = new TextView(getContext());
        titleView.setId(R.id.s2v);
        // An empty title leaves the text view blank, but it still takes its place in the column.
        if (!TextUtils.isEmpty(adParams.getTitle())) {
            titleView.setText(adParams.getTitle());
        }
        rootLayout.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The logo layout is only created here; it joins the view tree in addLogo, once media is
        // present.
        logoLayout = new LinearLayout(getContext());
        logoLayout.setId(R.id.zap);
        addView(rootLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The builder is rooted at the column, so the ids registered below are looked up inside
        // it.
        OverlayViewHolder.Builder builder = new OverlayViewHolder.Builder(rootLayout);
        builder.setDescriptionId(R.id.s9b);
        builder.setTitleId(R.id.zap);
        builder.setCloseId(R.id.s2v);
        adCallback = builder;
        // The media frame and the title are recorded in childViews for the base class.
        childViews.add(mediaLayout);
        childViews.add(titleView);
    }

    @Override
    public boolean getTags() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchors the card to the bottom of a FrameLayout parent; the method always returns true.
        params.gravity = Gravity.BOTTOM;
        setLayoutParams(params);
        return true;
    }

    @Override
    public String getImage() {
        // No image URL is supplied by this view.
        return "";
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        // FIT_CENTER shows the whole bitmap inside the frame and keeps its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.tfi);
        mediaLayout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The logo is added after the media, so in the FrameLayout it is drawn on top of it.
        addLogo();
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        mediaLayout.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addLogo();
    }

    private void addLogo() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // logoLayout can have only one parent, so each card takes its media through just one of
        // the two setters, once.
        mediaLayout.addView(logoLayout, params);
        setGGLogo(logoLayout);
    }
}
