/*
 * Base layout for a native ad end page that exposes its child views through abstract getters, so a
 * subclass only has to locate its views while this class applies the shared behaviour. After
 * inflation it lets the subclass bind its views, then, on API 21 and later, clips the app icon
 * flipper to a rounded outline. setScreenOrientation stores the orientation for getOrientation and
 * resizes the video background image so it fills the height in landscape and the width otherwise.
 * The container handed to callers is the layout itself.
 */
package app.ad.template.endpage;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import app.cache.view.NativeTemplateViews;
import ads.sdk.reflect.DeviceInfo;
import app.common.util.RoundedOutlineProvider;

public abstract class AbstractTemplateView extends EventRecordRelativeLayout implements NativeTemplateViews {
    public int orientation;

    public AbstractTemplateView(Context context) {
        super(context);
    }

    public AbstractTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // bindViews must run before the rounding step, because applyAppIconRounding asks
        // getAppIconView for the icon, which a subclass can only return once its views are found.
        bindViews();
        // Outline providers and setClipToOutline exist only from API 21, so older devices keep a
        // square icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyAppIconRounding();
        }
    }

    /**
     * Subclasses look up their child views here; it is called from onFinishInflate.
     */
    public abstract void bindViews();

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        return this;
    }

    @Override
    public void setScreenOrientation(int screenOrientation) {
        orientation = screenOrientation;
        // Only the background image is resized; when a subclass returns null, just the stored
        // orientation changes.
        ImageView imageView = getVideoBackgroundView();
        if (imageView != null) {
            // 判断方向
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Any value other than landscape, including undefined, takes the portrait branch.
            if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.width = LayoutParams.WRAP_CONTENT;
                layoutParams.height = LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.width = LayoutParams.MATCH_PARENT;
                layoutParams.height = LayoutParams.WRAP_CONTENT;
            }
            // Setting the params again makes the view lay out with the new size.
            imageView.setLayoutParams(layoutParams);
        }
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public int getAppIconRoundingRadius() {
        // The radius is 15.3dp converted to pixels for the screen density; for example, at density
        // 2.0 it is about 30 px.
        return DeviceInfo.dpToPx(getContext(), 15.3f);
    }

    public void applyAppIconRounding() {
        ViewFlipper appIconView = getAppIconView();
        // Null means the layout has no icon, so the step is skipped.
        if (appIconView != null) {
            appIconView.setOutlineProvider(new RoundedOutlineProvider(getAppIconRoundingRadius()));
            appIconView.setClipToOutline(true);
        }
    }

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract ImageView getCloseBtnView();

    @Override
    public abstract ViewGroup getContentInfoView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract MimoTemplatePagerIndicatorView getPagerIndicatorView();

    @Override
    public abstract RecyclerView getRecyclerView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract ImageView getVideoBackgroundView();
}
