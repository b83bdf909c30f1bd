/*
 * Supplies the end-page ad template's orientation-dependent layout on top of
 * AbstractVideoTemplateView, and declares its view getters abstract except getHandGuideView. When
 * the orientation is set, the superclass handles it first. This class then resizes the bottom
 * content panel and swaps its background, sizes the row holding the five-elements view, and sets
 * the top margin of the volume and skip-countdown buttons. Each step fetches its view through a
 * getter and leaves that view unchanged when the getter returns null.
 */
package app.ad.template.endpage;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import app.cache.view.NativeTemplateViews;
import ads.sdk.reflect.DeviceInfo;
import app.common.util.ResourceIds;

import java.util.Arrays;
import java.util.List;

public abstract class EndPageTemplateLayout extends AbstractVideoTemplateView {

    public EndPageTemplateLayout(Context context) {
        super(context);
    }

    public EndPageTemplateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EndPageTemplateLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public abstract RelativeLayout getAnimView();

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public abstract RewardSkipCountDownView getSkipCountDownView();

    @Override
    public abstract ViewGroup getMainPageView();

    @Override
    public abstract NativeTemplateViews getEndPageView();

    /**
     * Always returns null, so this layout supplies no hand-guide button.
     */
    @Override
    public HandGuideBtn getHandGuideView() {
        return null;
    }

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public void setScreenOrientation(int screenOrientation) {
        // Delegates to the superclass before the end-page adjustments below, so these settings are
        // written after whatever the superclass changes.
        super.setScreenOrientation(screenOrientation);
        ViewGroup mBottomContentViewContainer = getBottomContentView();
        if (mBottomContentViewContainer != null) {
            // The cast requires the panel to sit in a RelativeLayout. A panel with no params yet
            // gets MATCH_PARENT by WRAP_CONTENT ones, and their width is replaced right below.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBottomContentViewContainer.getLayoutParams();
            if (lp == null) {
                lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            Drawable drawable;
            Context context = getContext();
            // Only ORIENTATION_PORTRAIT takes this branch; any other value, including
            // ORIENTATION_UNDEFINED, is laid out as landscape.
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait width is the screen width less a 14.5 dp inset on each side. On a 1080
                // px screen where 14.5 dp converts to 44 px, it becomes 1080 − 88 = 992 px.
                lp.width = DeviceInfo.getScreenWidth(context) - DeviceInfo.dpToPx(getContext(), 14.5f) * 2;
                lp.bottomMargin = DeviceInfo.dpToPx(getContext(), 50.9f);
                // The background drawable is resolved through ResourceIds and differs between the
                // two orientations.
                drawable = getResources().getDrawable(ResourceIds.getResourceIdForGroup(Base64DecryptUtils.decrypt(new byte[]{}, 225)));
            } else {
                // Landscape uses a fixed 436.4 dp width instead of tracking the screen, and a
                // smaller 16.7 dp bottom margin.
                lp.width = DeviceInfo.dpToPx(context, 436.4f);
                lp.bottomMargin = DeviceInfo.dpToPx(getContext(), 16.7f);
                drawable = getResources().getDrawable(ResourceIds.getResourceIdForGroup(HexDecryptUtils.decrypt(new byte[]{}, 238)));
            }
            // Params are set again even when they were fetched from the view, because
            // setLayoutParams is what requests a new layout with the changed width and margin.
            mBottomContentViewContainer.setLayoutParams(lp);
            mBottomContentViewContainer.setBackground(drawable);
        }
        // 5个元素左右边距
        LinearLayout mFiveElementsView = getFiveElementsView();
        if (mFiveElementsView != null) {
            // The sizes go on the five-elements view's parent rather than on the view itself. That
            // parent must exist and sit inside a RelativeLayout for the cast below.
            ViewGroup parent = (ViewGroup) mFiveElementsView.getParent();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) parent.getLayoutParams();
            if (lp == null) {
                lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait gives a 41.45 dp tall row with the same 14.5 dp side insets as the
                // bottom panel. Landscape uses 29.1 dp with 21.8 dp insets.
                lp.height = DeviceInfo.dpToPx(getContext(), 41.45f);
                lp.leftMargin = DeviceInfo.dpToPx(getContext(), 14.5f);
                lp.rightMargin = DeviceInfo.dpToPx(getContext(), 14.5f);
            } else {
                lp.height = DeviceInfo.dpToPx(getContext(), 29.1f);
                lp.leftMargin = DeviceInfo.dpToPx(getContext(), 21.8f);
                lp.rightMargin = DeviceInfo.dpToPx(getContext(), 21.8f);
            }
            parent.setLayoutParams(lp);
        }
        // Arrays.asList accepts null entries, so a missing volume or skip view is passed over by
        // the null check in the loop.
        List<View> topRightViews = Arrays.asList(getVolumeBtnView(), getSkipCountDownView());
        for (int i = 0; i < topRightViews.size(); i++) {
            View view = topRightViews.get(i);
            if (view != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (lp == null) {
                    // Fallback params for a button that has none. Only topMargin is set
                    // afterwards, so such a button keeps MATCH_PARENT width.
                    lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                Context context = getContext();
                // 右上按钮topMargin
                lp.topMargin = screenOrientation == Configuration.ORIENTATION_PORTRAIT ? DeviceInfo.dpToPx(context, 29.8f) : DeviceInfo.dpToPx(context, 21.8f);
                view.setLayoutParams(lp);
            }
        }
    }

}
