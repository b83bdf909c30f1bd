/*
 * Declares the views a native ad template exposes, so code that fills in ad text, images, score
 * and icons can work against any layout that implements it. Besides view getters, implementations
 * take a screen orientation and report the corner radius used for app icons.
 */
package app.cache.view;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public interface NativeTemplateViews {

    ImageView getVideoBackgroundView();

    TextView getSummaryView();

    TextView getBrandView();

    ImageView getCloseBtnView();

    MimoTemplateScoreView getScoreView();

    EventRecordRelativeLayout getAdContainer();

    /**
     * Typed as a ViewFlipper rather than a single ImageView, so the icon slot can hold several
     * child views shown one at a time.
     */
    ViewFlipper getAppIconView();

    MimoTemplatePagerIndicatorView getPagerIndicatorView();

    RecyclerView getRecyclerView();

    ViewGroup getContentInfoView();

    TextView getDownloadView();

    TextView getDspView();

    MimoTemplateMarkView getMarkView();

    void setScreenOrientation(int orientation);

    int getAppIconRoundingRadius();
}
