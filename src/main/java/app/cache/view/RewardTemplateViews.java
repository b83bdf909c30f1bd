/*
 * Declares the views a reward-video ad template exposes: the main page with its video, progress
 * bar, skip countdown and volume control, along with app info, hand-guide and text views. Code
 * that drives the ad during playback binds to these getters. The page after the video is reached
 * as its own NativeTemplateViews object, so both interfaces are needed to fill a full reward ad.
 */
package app.cache.view;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.ad.template.endpage.TemplateVideoView;

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public interface RewardTemplateViews {
    /**
     * Gives the end-page template as a NativeTemplateViews, which has its own getters for mark,
     * text, score and icon views beside the ones declared here.
     */
    NativeTemplateViews getEndPageView();

    MimoTemplateMarkView getMarkView();

    ImageView getVolumeBtnView();

    EventRecordRelativeLayout getAdContainer();

    ViewGroup getMainPageView();

    MimoTemplateAppInfoView getAppInfoView();

    HandGuideBtn getHandGuideView();

    RewardSkipCountDownView getSkipCountDownView();

    ProgressBar getVideoProgressView();

    TextView getDownloadView();

    TextView getDspView();

    FrameLayout getImageVideoContainer();

    TextView getSummaryView();

    TextView getBrandView();

    MimoTemplateScoreView getScoreView();

    void setScreenOrientation(int orientation);

    RelativeLayout getAnimView();

    TemplateVideoView getVideoView();

    MimoTemplateFiveElementsView getFiveElementsView();

    ViewFlipper getAppIconView();

    int getAppIconRoundingRadius();

    ViewGroup getBottomContentView();
}
