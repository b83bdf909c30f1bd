/*
 * Gives template ad renderers one set of accessors for the pieces of an ad layout. The getters
 * cover the root and bottom content, the text, image and video views, the rating, app info, mark
 * and element views, the brand and download labels, and the close, skip countdown and volume
 * controls. They also reach the image/video container and the event-recording ad container.
 * setScreenOrientation lets the caller pass an orientation value to the implementation.
 */
package ad.template.view;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.ad.template.video.TemplateVideoView;

import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public interface TemplateViews {
    ViewGroup get();
    int getAppIconRoundingRadius();
    ViewGroup getBottomContentView();
    TextView getSummaryView();
    ImageView getImageView();
    TemplateVideoView getVideoView();
    ProgressBar getVideoProgressView();
    MimoTemplateScoreView getScoreView();
    MimoTemplateAppInfoView getAppInfoView();
    MimoTemplateMarkView getMarkView();
    MimoTemplateFiveElementsView getFiveElementsView();
    TextView getBrandView();
    TextView getDspView();
    TextView getDownloadView();
    ViewFlipper getAppIconView();
    ImageView getCloseBtnView();
    InterstitialSkipCountDownView getSkipCountDownView();
    ImageView getVolumeBtnView();
    ImageView getVideoBackgroundView();
    FrameLayout getImageVideoContainer();
    EventRecordRelativeLayout getAdContainer();
    void setScreenOrientation(int orientation);
}
