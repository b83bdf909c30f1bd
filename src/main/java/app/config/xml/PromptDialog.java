/*
 * Builds a progress prompt dialog whose layout and child views are found at run time by resource
 * name through Resources.getIdentifier in the app's own package. initView takes one of two paths.
 * If the first named layout resolves to a nonzero id, it inflates a full-screen RelativeLayout,
 * orders the header and footer by a stored style number, and sizes the content, banner and close
 * button for the screen's orientation. Otherwise it inflates a second named layout in a centered
 * wrap-content window. setProgress, setTitle and the listener setters act on the public view
 * fields that initView filled, so they only affect views that path actually found.
 */
package app.config.xml;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xd.wdkdz.mi.R;

import ads.sdk.reflect.DeviceInfo;
import app.common.util.AdLogger;
import app.util.PrefsStore;

import java.text.DecimalFormat;

// Prompt dialog built from a layout looked up by name; falls back to a simple layout when that one is missing
public class PromptDialog extends Dialog {
    /**
     * Builds the whole view tree during construction. progress is divided by 100 before display,
     * and message becomes the scrolling text, so both must be known up front.
     */
    public PromptDialog(Context context,int progress,String message) {
        super(context);
        initView(context,progress,message);
    }
    /**
     * Every id is resolved by name against the dialog context's package. getIdentifier returns 0
     * when a name is absent, which is why the first lookup decides between the styled path and the
     * fallback path. title must not be null, because its length is read on both paths.
     */
    public void initView(Context context, int progress,String title) {
        android.content.res.Resources resParent = getContext().getResources();
        String packageNameParent = getContext().getPackageName();
        int styleLayoutId = resParent.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 22), Base64DecryptUtils.decrypt(new byte[]{}, 93), packageNameParent);
        // PrefsStore supplies the style with a default of 0, so with nothing stored the footer
        // goes below the header. A value of 1 swaps them, and any other value keeps the layout
        // file's own arrangement.
        styleType = PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 168),HexDecryptUtils.decrypt(new byte[]{}, 194),0);
        AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 219), HexDecryptUtils.decrypt(new byte[]{}, 41)+styleType+ HexDecryptUtils.decrypt(new byte[]{}, 143)+progress);
        // Only a positive id means the styled layout exists. An id of 0 drops to the simpler
        // layout in the else branch.
        if (styleLayoutId>0){
            RelativeLayout mDialogView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(styleLayoutId, null);
            android.content.res.Resources res = getContext().getResources();
            String packageName = getContext().getPackageName();
            int idPromptContent = res.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{},69), Base64DecryptUtils.decrypt(new byte[]{}, 139), packageName);
            android.content.res.Resources res2 = getContext().getResources();
            String packageName2 = getContext().getPackageName();
            int idPromptBanner = res2.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{},178), HexDecryptUtils.decrypt(new byte[]{}, 37), packageName2);

            // Lookups here search the inflated tree directly, because setContentView has not run
            // yet and Dialog.findViewById would search an empty window.
            contentLayout = mDialogView.findViewById(idPromptContent);
            bannerImage = mDialogView.findViewById(idPromptBanner);

            android.content.res.Resources res3 = getContext().getResources();
            String packageName3 = getContext().getPackageName();
            messageText = mDialogView.findViewById(res3.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 136), HexDecryptUtils.decrypt(new byte[]{}, 45), packageName3));
            android.content.res.Resources res4 = getContext().getResources();
            String packageName4 = getContext().getPackageName();
            percentLabel  = mDialogView.findViewById(res4.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{},71), HexDecryptUtils.decrypt(new byte[]{}, 27), packageName4));
            android.content.res.Resources res5 = getContext().getResources();
            String packageName5 = getContext().getPackageName();
            positiveButton  = mDialogView.findViewById(res5.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 146), Base64DecryptUtils.decrypt(new byte[]{}, 88), packageName5));
            android.content.res.Resources res6 = getContext().getResources();
            String packageName6 = getContext().getPackageName();
            negativeButton  = mDialogView.findViewById(res6.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{},23), packageName6));

            android.content.res.Resources res7 = getContext().getResources();
            String packageName7 = getContext().getPackageName();
            closeButton = mDialogView.findViewById(res7.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 91), Base64DecryptUtils.decrypt(new byte[]{}, 126), packageName7));

            android.content.res.Resources res8 = getContext().getResources();
            String packageName8 = getContext().getPackageName();
            // headerId and footerId are kept because the RelativeLayout rules below anchor one
            // block to the other by id.
            headerId  = res8.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 13), packageName8);
            android.content.res.Resources res9 = getContext().getResources();
            String packageName9 = getContext().getPackageName();
            footerId  = res9.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 32), HexDecryptUtils.decrypt(new byte[]{}, 34), packageName9);
            headerLayout = mDialogView.findViewById(headerId);
            footerLayout = mDialogView.findViewById(footerId);
            // Only one of the two blocks gets new params, placed BELOW the other with a 10 dp gap.
            // Replacing the params discards any rules the layout file gave that view.
            if (styleType==0){
                RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lParams.addRule(RelativeLayout.BELOW, headerId);
                lParams.topMargin= DeviceInfo.dpToPx(context,10);

                footerLayout.setLayoutParams(lParams);
            }else if (styleType==1){
                RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lParams.addRule(RelativeLayout.BELOW, footerId);
                lParams.topMargin= DeviceInfo.dpToPx(context,10);

                headerLayout.setLayoutParams(lParams);
            }

            // Zero or negative progress leaves the percent label with its layout text. For
            // example, progress 4550 gives num 45.5, which is formatted with the pattern and then
            // the suffix is appended.
            if (progress>0){
                DecimalFormat df = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 14));
                // Dividing by the double literal 100.00 keeps the fraction, which integer division
                // by 100 would drop.
                double num = progress/100.00;

                if (percentLabel!=null){
                    String progressStr = df.format(num)+ HexDecryptUtils.decrypt(new byte[]{}, 94);
                    percentLabel.setText(progressStr);
                }

            }
            // An empty title leaves the message view untouched.
            if(title.length()>0){
                if (messageText!=null){
                    messageText.setText(title);
                    // Horizontal scrolling with an unlimited repeat count (-1), plus focus, lets a
                    // long single-line message run as a marquee. A TextView only scrolls its
                    // marquee while focused or selected, so the click handler below requests focus
                    // again.
                    messageText.setHorizontallyScrolling(true);
                    messageText.setMarqueeRepeatLimit(-1);
                    messageText.setClickable(true);
                    messageText.setFocusableInTouchMode(true);
                    messageText.requestFocus();

                    messageText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageText.setClickable(true);
                            messageText.setFocusableInTouchMode(true);
                            messageText.requestFocus();
                        }
                    });
                }
            }

            // The close button only dismisses. The positive and negative buttons forward to
            // whatever listener field holds at click time, so listeners may be assigned after
            // construction.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(positiveListener != null) {
                        positiveListener.onClick(v);
                    }
                }
            });
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(negativeListener != null) {
                        negativeListener.onClick(v);
                    }
                }
            });
            //调整大小
            DisplayMetrics dm = new DisplayMetrics();
            // Reads the current display size in pixels. The comparison below treats width greater
            // than height as landscape.
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取界面的宽度和高度
            int screenWidth  = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            // heightImage (60 dp) is the banner height, and MaxHeight (350 dp) is the content size
            // used on both branches.
            int heightImage = DeviceInfo.dpToPx(getContext(),60);

            int MaxHeight = DeviceInfo.dpToPx(getContext(),350);
            AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 13), HexDecryptUtils.decrypt(new byte[]{}, 220) + MaxHeight+HexDecryptUtils.decrypt(new byte[]{}, 104) + screenWidth + Base64DecryptUtils.decrypt(new byte[]{}, 64) + screenHeight);

            // In landscape the content becomes nearly square. For example, at density 2 with a 720
            // px tall screen, MaxHeight is 700 and heightImage is 120. The content is then 580 by
            // 560 px, and the banner is 700 - 280 = 420 px wide.
            if (screenWidth>screenHeight){
                // Limits the content size to the screen height, the shorter side in landscape.
                if (MaxHeight>screenHeight){
                    MaxHeight = screenHeight;
                }
                RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(MaxHeight-heightImage, MaxHeight-heightImage-DeviceInfo.dpToPx(getContext(),10));
                lParams.bottomMargin= -1*heightImage;
                lParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                contentLayout.setLayoutParams(lParams);

                AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 223), Base64DecryptUtils.decrypt(new byte[]{}, 135) + MaxHeight);
                AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 224), HexDecryptUtils.decrypt(new byte[]{}, 68) + heightImage);

                int subtraction = DeviceInfo.dpToPx(getContext(),70);
                // Banner width is MaxHeight minus 140 dp. It sits ABOVE the content with a -34 dp
                // bottom margin, so it overlaps the content's top edge.
                lParams = new RelativeLayout.LayoutParams(MaxHeight-subtraction*2, heightImage);
                lParams.bottomMargin= DeviceInfo.dpToPx(getContext(),-34);
                lParams.topMargin= DeviceInfo.dpToPx(getContext(),10);
                lParams.addRule(RelativeLayout.ABOVE, idPromptContent);
                lParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                bannerImage.setLayoutParams(lParams);

                int dismissSize = DeviceInfo.dpToPx(getContext(),40);
                lParams = new RelativeLayout.LayoutParams(dismissSize, dismissSize);
                // The 40 dp square close button is positioned RIGHT_OF the banner, so its
                // placement depends on idPromptBanner having resolved.
                lParams.addRule(RelativeLayout.RIGHT_OF, idPromptBanner);
                lParams.leftMargin = DeviceInfo.dpToPx(getContext(),10);
                lParams.topMargin = DeviceInfo.dpToPx(getContext(),18);
                closeButton.setLayoutParams(lParams);
            }else{
                // In portrait the content fills the width less 30 dp per side at the full 350 dp
                // height. This branch does not apply the screen-height limit used in landscape.
                int subtraction = DeviceInfo.dpToPx(getContext(),30);

                RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, MaxHeight);
                lParams.rightMargin= subtraction;
                lParams.leftMargin  = subtraction;
                lParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                contentLayout.setLayoutParams(lParams);

                subtraction = DeviceInfo.dpToPx(getContext(),70);
                // The banner spans the width less 70 dp per side and overlaps the content's top by
                // 22 dp through its negative bottom margin.
                lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, heightImage);
                lParams.rightMargin= subtraction;
                lParams.leftMargin = subtraction;
                lParams.bottomMargin= DeviceInfo.dpToPx(getContext(),-22);
                lParams.addRule(RelativeLayout.ABOVE, idPromptContent);
                lParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                bannerImage.setLayoutParams(lParams);
            }


            // requestWindowFeature must come before setContentView, because Android rejects
            // feature requests once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(mDialogView, new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            final Window window = getWindow();
            if(window != null) {
                // No dimming, no decor padding, a transparent background and a MATCH_PARENT window
                // let the full-screen RelativeLayout place the content itself instead of the
                // dialog frame doing it.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(0x00000000));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0);
            }
        }else {

            // On the fallback path the window is centered and wraps its content. Views are looked
            // up through the dialog once setContentView has run.
            String packageName = context.getPackageName();
            final Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            lp.width  = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);

            android.content.res.Resources resources5 = context.getResources();
            String packageName5 = context.getPackageName();

            int resolutionId5 = resources5.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 98), Base64DecryptUtils.decrypt(new byte[]{}, 171), packageName5);
            ViewGroup rootView = (ViewGroup) LayoutInflater.from(context).inflate(resolutionId5, null);
            // This view is referenced by its compiled R id rather than by name. It is read from
            // rootView before the tree is attached.
            TextView tv1_dot = rootView.findViewById(R.id.fcu);
            tv1_dot.setText(HexDecryptUtils.decrypt(new byte[]{}, 18));
            setContentView(rootView);

            // 设置层叠背景资源，透明度；
            int backgroundId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 147), packageName);
            getWindow().setBackgroundDrawableResource(backgroundId);

            if (progress>0){
                DecimalFormat df = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 104));
                double num = progress/100.00;

                android.content.res.Resources resources6 = context.getResources();
                String packageName6 = context.getPackageName();
                int resolutionId6 = resources6.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 41), Base64DecryptUtils.decrypt(new byte[]{}, 222), packageName6);
                // Dialog.findViewById works here because setContentView already ran above.
                TextView tv_count_dot = findViewById(resolutionId6);
                if (tv_count_dot!=null){
                    String progressStr = df.format(num)+ HexDecryptUtils.decrypt(new byte[]{}, 47);
                    tv_count_dot.setText(progressStr);
                }

            }
            // Same marquee setup as the styled path, but with no click handler to regain focus.
            if(title.length()>0){
                android.content.res.Resources resources7 = context.getResources();
                String packageName7 = context.getPackageName();
                int styleId7 = resources7.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 88), Base64DecryptUtils.decrypt(new byte[]{}, 225), packageName7);
                TextView tv_message = findViewById(styleId7);
                if (tv_message!=null){
                    tv_message.setHorizontallyScrolling(true);
                    tv_message.setMarqueeRepeatLimit(-1);
                    tv_message.setClickable(true);
                    tv_message.setFocusableInTouchMode(true);
                    tv_message.requestFocus();
                    tv_message.setText(title);
                }
            }
            {
                android.content.res.Resources resources8 = context.getResources();
                String packageName8 = context.getPackageName();
                int idLabel8 = resources8.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 43), HexDecryptUtils.decrypt(new byte[]{}, 124), packageName8);
                // progressText and progressIcon are assigned only on this path. On the styled path
                // they stay null and setProgress does nothing.
                progressText = (TextView)findViewById(idLabel8);
            }
            {
                android.content.res.Resources resources9 = context.getResources();
                String packageName9 = context.getPackageName();
                int idIcon9 = resources9.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 210), HexDecryptUtils.decrypt(new byte[]{}, 199), packageName9);
                progressIcon = (ImageView)findViewById(idIcon9);
            }
            {
                android.content.res.Resources resources10 = context.getResources();
                String packageName10 = context.getPackageName();
                int idIcon10 = resources10.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 84), packageName10);
                ImageButton btn = (ImageButton)findViewById(idIcon10);
                if(btn != null ) {
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });
                }
            }
            {
                android.content.res.Resources resources11 = context.getResources();
                String packageName11 = context.getPackageName();
                int idButton11 = resources11.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 118), Base64DecryptUtils.decrypt(new byte[]{}, 137), packageName11);
                positiveButton = findViewById(idButton11);
                if(positiveButton != null ) {
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(positiveListener != null) {
                                positiveListener.onClick(v);
                            }
                        }
                    });
                }
                // Both buttons start hidden here. setPositiveListener and setNegativeListener show
                // them when given a non-null listener.
                positiveButton.setVisibility(View.GONE);
            }
            {
                android.content.res.Resources resources12 = context.getResources();
                String packageName12 = context.getPackageName();
                int idButton12 = resources12.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 96), HexDecryptUtils.decrypt(new byte[]{}, 217), packageName12);
                negativeButton = findViewById(idButton12);
                if(negativeButton != null ) {
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(negativeListener != null) {
                                negativeListener.onClick(v);
                            }
                        }
                    });
                }
                negativeButton.setVisibility(View.GONE);
            }
            {
                android.content.res.Resources resources13 = context.getResources();
                String packageName13 = context.getPackageName();
                int idTitle13 = resources13.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 217), Base64DecryptUtils.decrypt(new byte[]{}, 192), packageName13);
                // titleText is likewise found only here, so setTitle changes nothing on the styled
                // path.
                titleText = (TextView)findViewById(idTitle13);
            }
        }
    }

    /**
     * Public view references filled by initView. Any of them may be null when its name did not
     * resolve or its path never looks it up.
     */
    public TextView percentLabel;
    public TextView messageText;
    public TextView titleText;
    public View positiveButton;
    public View negativeButton;
    public TextView progressText;
    public ImageView progressIcon;
    /**
     * Read by the button handlers at click time. While null, a click does nothing.
     */
    public View.OnClickListener positiveListener = null;
    public View.OnClickListener negativeListener = null;

    public ImageView closeButton;
    public ImageView bannerImage;
    /**
     * Ids of the header and footer blocks, resolved by name on the styled path and used as
     * RelativeLayout anchors.
     */
    public int headerId;
    public int footerId;
    public LinearLayout headerLayout;
    public LinearLayout footerLayout;
    public LinearLayout contentLayout;
    /**
     * Layout variant read from PrefsStore in initView, where 0 and 1 choose the header and footer
     * order.
     */
    public int styleType;

    /**
     * Takes a fraction, not hundredths: rate 0.37 shows 37 between the prefix and suffix strings.
     * The int cast truncates, so 0.999 shows 99. A rate of zero or less, or a missing view,
     * changes nothing, and this method never hides the views again.
     */
    public void setProgress(float rate){
        if (rate>0 && progressText != null && progressIcon != null){
            progressText.setText(HexDecryptUtils.decrypt(new byte[]{}, 20)+(int)(rate*100)+ Base64DecryptUtils.decrypt(new byte[]{}, 90));
            progressText.setVisibility(View.VISIBLE);
            progressIcon.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Writes into titleText instead of the window title, which the styled path removes with
     * FEATURE_NO_TITLE. An empty title keeps whatever text is already there.
     */
    @Override
    public void setTitle(CharSequence title) {
        if(title.length() > 0) {
            if (titleText != null){
                titleText.setText(title);
            }
        }
    }
    /**
     * Visibility follows the listener: null sets GONE, freeing the button's space, and non-null
     * shows it. The listener is stored for the click handler attached in initView.
     */
    public void setPositiveListener(View.OnClickListener listener) {
        int visibility = View.VISIBLE;
        if(listener == null) {
            visibility = View.GONE;
        }
        positiveButton.setVisibility(visibility);
        positiveListener = listener;
    }
    /**
     * Same rule as setPositiveListener, applied to the negative button and negativeListener.
     */
    public void setNegativeListener(View.OnClickListener listener) {
        int visibility = View.VISIBLE;
        if(listener == null) {
            visibility = View.GONE;
        }
        negativeButton.setVisibility(visibility);

        negativeListener = listener;
    }
}
