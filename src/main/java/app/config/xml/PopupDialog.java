/*
 * Builds a full-screen, undimmed dialog from a layout found by resource name, holding a content
 * area, a banner image, a close button and two action buttons. The constructor runs initViews.
 * That method finds each view by name, orders two containers from a stored mode, sizes the content
 * and banner for landscape or portrait, and wires the buttons. Clicks forward to listener fields
 * that callers set afterwards through the setters. A null listener hides its button, and the close
 * button also dismisses the dialog. If the layout is not found, initViews returns early and every
 * view field stays null.
 */
package app.config.xml;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ads.sdk.reflect.DeviceInfo;
import app.common.util.AdLogger;
import app.util.PrefsStore;

public class PopupDialog extends Dialog {

    /**
     * View references filled by initViews. They stay null when the dialog layout resource is not
     * found.
     */
    public ImageView closeButton = null;
    public View primaryButton = null;
    public View secondaryButton = null;
    public LinearLayout contentLayout = null;
    public ImageView bannerImage = null;

    /**
     * Callbacks are read at click time, so setting them after construction still takes effect.
     */
    public View.OnClickListener primaryListener = null;
    public View.OnClickListener secondaryListener = null;
    public View.OnClickListener closeListener = null;


    public LinearLayout portraitContainer = null;
    public LinearLayout topContainer = null;

    /**
     * Resource ids of the two containers, looked up by name in initViews and reused in the
     * positioning rules.
     */
    public int topId;
    public int bottomId;

    /**
     * Stored mode that decides which of the two containers sits below the other. Values other than
     * 0 and 1 keep the inflated order.
     */
    public int layoutMode;

    public PopupDialog(Context context) {
        super(context);
        // All views are built here, so the listener setters only work once this call has found the
        // layout.
        initViews(context);
    }

    /**
     * 设置叉号点击事件监听
     */
    public void setCloseListener(View.OnClickListener listener) {
        this.closeListener = listener;
    }

    /**
     * 设置第二个按钮的点击监听，为null时隐藏该按钮
     */
    public void setSecondaryListener(View.OnClickListener listener) {
        // A null listener hides the button and a non-null one shows it, so visibility always
        // follows whether a callback exists.
        int visibility = listener == null ? View.GONE : View.VISIBLE;
        secondaryButton.setVisibility(visibility);

        this.secondaryListener = listener;
    }

    /**
     * 设置主按钮的点击监听，为null时隐藏该按钮
     */
    public void setPrimaryListener(View.OnClickListener listener) {
        // Same rule as the secondary button: visibility follows whether a listener is given.
        int visibility = listener == null ? View.GONE : View.VISIBLE;
        primaryButton.setVisibility(visibility);

        this.primaryListener = listener;
    }


    /**
     * 初始化布局
     */
    public void initViews(Context context) {
        // getIdentifier returns 0 when no resource has that name, which is the case the check
        // below handles.
        int dialogLayoutId = context.getResources().getIdentifier(
                HexDecryptUtils.decrypt(new byte[]{},70), HexDecryptUtils.decrypt(new byte[]{},48), context.getPackageName());


        // The mode is read before the early return, so it is set even when no layout is found.
        layoutMode = PrefsStore.getInt(HexDecryptUtils.decrypt(new byte[]{},119), HexDecryptUtils.decrypt(new byte[]{},198), 0);
        if (dialogLayoutId == -1 || dialogLayoutId == 0) {
            //弹框布局不存在，直接返回
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent. The root must be a RelativeLayout because the params set
        // below use RelativeLayout rules.
        RelativeLayout rootView = (RelativeLayout) inflater.inflate(dialogLayoutId, null);


        int contentLayoutId = context.getResources().getIdentifier(
                Base64DecryptUtils.decrypt(new byte[]{},151), HexDecryptUtils.decrypt(new byte[]{},0), context.getPackageName());

        int bannerImageId = context.getResources().getIdentifier(
                Base64DecryptUtils.decrypt(new byte[]{},199), Base64DecryptUtils.decrypt(new byte[]{},196), context.getPackageName());

        contentLayout = (LinearLayout) (rootView.findViewById(contentLayoutId));
        bannerImage = (ImageView) rootView.findViewById(bannerImageId);

        int primaryButtonId = context.getResources().getIdentifier(
                Base64DecryptUtils.decrypt(new byte[]{},139), HexDecryptUtils.decrypt(new byte[]{},4), context.getPackageName());
        primaryButton = rootView.findViewById(primaryButtonId);

        int secondaryButtonId = context.getResources().getIdentifier(
                HexDecryptUtils.decrypt(new byte[]{},248), Base64DecryptUtils.decrypt(new byte[]{},34), context.getPackageName());
        secondaryButton = rootView.findViewById(secondaryButtonId);


        int closdButtonId = context.getResources().getIdentifier(
                HexDecryptUtils.decrypt(new byte[]{},136), HexDecryptUtils.decrypt(new byte[]{},162), context.getPackageName());
        closeButton = (ImageView) rootView.findViewById(closdButtonId);

        topId = getContext().getResources().getIdentifier(
                HexDecryptUtils.decrypt(new byte[]{},120), HexDecryptUtils.decrypt(new byte[]{},211), getContext().getPackageName());
        bottomId = getContext().getResources().getIdentifier(
                Base64DecryptUtils.decrypt(new byte[]{},219), Base64DecryptUtils.decrypt(new byte[]{},126), getContext().getPackageName());
        // portraitContainer is the view with topId and topContainer is the view with bottomId,
        // which the mode rules below depend on.
        portraitContainer = (LinearLayout) rootView.findViewById(topId);
        topContainer = (LinearLayout) rootView.findViewById(bottomId);

        //根据layoutMode决定两个容器的上下顺序
        if (layoutMode == 0) {
            RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Mode 0 puts topContainer below the view with topId with a 20dp gap. These new params
            // replace any rules the XML gave it.
            containerLayoutParams.addRule(RelativeLayout.BELOW, topId);
            containerLayoutParams.topMargin = DeviceInfo.dpToPx(context, 20);
            topContainer.setLayoutParams(containerLayoutParams);
        } else if (layoutMode == 1) {
            RelativeLayout.LayoutParams portraitLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Mode 1 does the reverse, putting portraitContainer 20dp below the view with
            // bottomId.
            portraitLayoutParams.addRule(RelativeLayout.BELOW, bottomId);
            portraitLayoutParams.topMargin = DeviceInfo.dpToPx(context, 20);
            portraitContainer.setLayoutParams(portraitLayoutParams);
        }


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //动画
                ObjectAnimator an1 = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f);
                an1.setDuration(300);
                an1.start();
                // The caller's close callback runs before dismiss, and dismiss happens even when
                // no callback is set.
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
                dismiss();
            }
        });

        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Primary and secondary clicks only forward to the current listeners and never
                // dismiss the dialog.
                if (primaryListener != null) {
                    primaryListener.onClick(v);
                }
            }
        });

        secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondaryListener != null) {
                    secondaryListener.onClick(v);
                }
            }
        });

        //获取屏幕的宽度和高度
        DisplayMetrics metrics = new DisplayMetrics();
        // The window's display metrics give the screen size in pixels, which decides between
        // landscape and portrait below.
        PopupDialog.this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        int imageHeight = DeviceInfo.dpToPx(context, 60);
        int maxHeight = DeviceInfo.dpToPx(context, 340);

        AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{},139), HexDecryptUtils.decrypt(new byte[]{},199) + maxHeight + HexDecryptUtils.decrypt(new byte[]{},139) + screenWidth + Base64DecryptUtils.decrypt(new byte[]{},33) + screenHeight);
        // Landscape means width exceeds height, so a square screen takes the portrait branch.
        if (screenWidth > screenHeight) {
            //横屏
            int dialogHeight = Math.min(maxHeight, screenHeight);
            int contentHeight = dialogHeight - imageHeight;
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(contentHeight, contentHeight - DeviceInfo.dpToPx(context, 10));
            // The content gets a negative bottom margin equal to the banner height.
            contentParams.bottomMargin = -imageHeight;
            contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.setLayoutParams(contentParams);

            AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{},62), HexDecryptUtils.decrypt(new byte[]{},217) + dialogHeight);

            AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{},255), Base64DecryptUtils.decrypt(new byte[]{},241) + imageHeight);


            int bannerMargin = DeviceInfo.dpToPx(context, 70);
            // The banner is as wide as the dialog height minus 70dp on each side. With the numbers
            // above and 140 for 70dp, it is 400 wide.
            int width = dialogHeight - bannerMargin * 2;
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(width, imageHeight);
            // A negative bottom margin pulls the banner 34dp down into the content it sits above.
            imageParams.bottomMargin = DeviceInfo.dpToPx(context, -34);
            imageParams.topMargin = DeviceInfo.dpToPx(context, 10);

            imageParams.addRule(RelativeLayout.ABOVE, contentLayoutId);
            imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerImage.setLayoutParams(imageParams);

            int closeWidth = DeviceInfo.dpToPx(context, 40);
            RelativeLayout.LayoutParams closeBtnParams = new RelativeLayout.LayoutParams(closeWidth, closeWidth);

            // The close button is a 40dp square to the right of the banner, offset 10dp sideways
            // and 18dp down.
            closeBtnParams.addRule(RelativeLayout.RIGHT_OF, bannerImageId);

            closeBtnParams.leftMargin = DeviceInfo.dpToPx(context, 10);
            closeBtnParams.topMargin = DeviceInfo.dpToPx(context, 18);
            closeButton.setLayoutParams(closeBtnParams);


        } else {
            //竖正常屏
            int contentWidthMargin = DeviceInfo.dpToPx(context, 30);
            // In portrait, the content fills the width less 30dp per side, is 340dp tall and is
            // centred. The banner fills the width less 70dp per side, is 60dp tall and overlaps
            // the content by 22dp.
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, maxHeight);
            contentParams.rightMargin = contentWidthMargin;
            contentParams.leftMargin = contentWidthMargin;
            contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.setLayoutParams(contentParams);


            int bannerMargin = DeviceInfo.dpToPx(context, 70);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight);
            imageParams.rightMargin = bannerMargin;
            imageParams.leftMargin = bannerMargin;
            imageParams.bottomMargin = DeviceInfo.dpToPx(context, -22);
            imageParams.addRule(RelativeLayout.ABOVE, contentLayoutId);
            imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerImage.setLayoutParams(imageParams);

        }


        //去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature above must run before setContentView, because Android rejects
        // feature requests once content is set. The root is given full-screen size.
        setContentView(rootView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        Window window = getWindow();
        if (window != null) {
            // The window loses its dimming, padding and background and fills the screen, so only
            // the inflated layout shows over what lies behind.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            window.setDimAmount(0f);
        }
    }


}
