/*
 * Shows a consent screen whose text carries tappable links, and routes the user's choice to the
 * callback held by PermissionHelper before finishing. Agreeing marks the grant and calls onAgreed;
 * refusing goes through closeDialog, which clears the grant and calls onRefused. The agreement
 * flag from UpdateChecker (with -1 read as 6) decides whether the refuse button is visible and
 * whether close or refuse first opens a second confirmation dialog. The back key is consumed, so
 * the buttons are the way out. companyIndex from the launching intent is passed to every link
 * handler, and flag from the configured style picks the badge image and the notice shown when it
 * is tapped.
 */
package com.pelrirel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xd.wdkdz.mi.R;

import app.analytics.report.AnalyticsReporter;
import app.config.remote.LaunchConfig;
import app.net.signing.UpdateChecker;
import app.common.util.AdLogger;
import app.sdk.core.common.util.SdkInitializer;
import app.ui.PermissionHelper;
import app.ui.dialog.SizedDialog;

public class PelriRelActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Holds the configured style read in onCreate; it picks the badge drawable and is later passed
     * to resolveDisplayName when the badge is tapped.
     */
    public int flag = 0;
    /**
     * Read from the launching intent in onCreate (default 0) and passed to each link handler at
     * click time.
     */
    public int companyIndex = 0;
    private final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 83);
    /**
     * The main content container, made INVISIBLE while the confirmation dialog is up and VISIBLE
     * again when that dialog returns to this screen.
     */
    private View rootView = null;
    private Dialog cancelDialog;
    private Button closeBtn;
    private Button nagativeBtn;
    private Button positiveBtn;
    private ImageView ageAppropriateTips;

    /**
     * Refusal path shared by the main buttons and the confirmation dialog: the grant is cleared
     * before onRefused runs, the callback is optional, and the activity always finishes.
     */
    private void closeDialog() {
        PermissionHelper.getInstance(this).clearGranted();
        if (PermissionHelper.getInstance(this).callback != null) {
            PermissionHelper.getInstance(this).callback.onRefused();
        }
        finish();
    }

    /**
     * Builds the confirmation dialog; its body is always the flag-1 text from
     * createSpannableString, whatever title is passed. A null listener leaves that button without
     * a click handler.
     */
    private Dialog createMyDialog(Context context, String title, String confirm, String cancelButtonText, View.OnClickListener confirmListener, View.OnClickListener cancelButtonListener, View.OnClickListener closeButtonListener) {

        Dialog mDialog = new SizedDialog(context, 330f, -2f, R.layout.eu0, R.style.pnw);
        mDialog.setContentView(R.layout.eu0);
        TextView mContentTV = (TextView) mDialog.findViewById(R.id.rjs);
        Button mConfirmBtn = (Button) mDialog.findViewById(R.id.btn_positive);
        Button mCancelBtn = (Button) mDialog.findViewById(R.id.btn_negative);
        ImageView mCloseBtn = (AppCompatImageView) mDialog.findViewById(R.id.mbn);

        // LinkMovementMethod is what lets taps on the ClickableSpans in the body reach their
        // onClick.
        mContentTV.setMovementMethod(LinkMovementMethod.getInstance());
        mContentTV.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);

        mConfirmBtn.setText(confirm);
        mCancelBtn.setText(cancelButtonText);

        if (confirmListener != null)
            mConfirmBtn.setOnClickListener(confirmListener);
        if (cancelButtonListener != null)
            mCancelBtn.setOnClickListener(cancelButtonListener);
        if (closeButtonListener != null) {
            mCloseBtn.setOnClickListener(closeButtonListener);
        }

        return mDialog;
    }

    // Colours are hidden strings; an empty one keeps the text's own colour instead of throwing
    private static int parseColor(String color) {
        return TextUtils.isEmpty(color) ? Color.DKGRAY : Color.parseColor(color);
    }

    /**
     * Builds the agreement text and marks fixed character ranges in it, so the string resources
     * must be at least as long as the last range end. Otherwise setSpan throws. With flag 0 the
     * two link ranges are [7,13) and [14,20) and the notice range is [21,29). With flag 1 they are
     * [2,6), [7,11) and [12,18). The notice range is used only when LaunchConfig has a click URL,
     * and that URL also picks which string resource is shown. The flag parameter shadows the field
     * of the same name.
     */
    private SpannableStringBuilder createSpannableString(int flag) {
        String noticeUrl = LaunchConfig.getInstance().getClickUrl();
        String finalContent = TextUtils.isEmpty(noticeUrl) ? getResources().getString(R.string.at4)
                : getResources().getString(R.string.giv);
        int closesE = 7;
        int closesS = 14;
        int noticeS = 21;
        int clickCount = 6;
        int noticeCount = 8;
        if (flag == 1) {
            closesE = 2;
            closesS = 7;
            noticeS = 12;
            clickCount = 4;
            noticeCount = 6;
            finalContent = TextUtils.isEmpty(noticeUrl) ? getResources().getString(R.string.ej4) : getResources().getString(R.string.ics);
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(finalContent);
        // Without a notice URL only the two link ranges are coloured; with one, the notice range
        // gets its own colour too.
        if (TextUtils.isEmpty(noticeUrl)) {
            ssb.setSpan(new ForegroundColorSpan(parseColor(HexDecryptUtils.decrypt(new byte[]{}, 126))), closesE, closesE + clickCount, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 178))), closesS, closesS + clickCount, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            ssb.setSpan(new ForegroundColorSpan(parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 71))), closesE, closesE + clickCount, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(parseColor(HexDecryptUtils.decrypt(new byte[]{}, 131))), closesS, closesS + clickCount, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 110))), noticeS, noticeS + noticeCount, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // First link range: reports an event, then opens the download page for companyIndex.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AnalyticsReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 249));
                UpdateChecker.loadShared().openDownloadPage(PelriRelActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Colour is set after super so it replaces the default link colour, and the
                // underline is removed.
                super.updateDrawState(ds);
                ds.setColor(parseColor(HexDecryptUtils.decrypt(new byte[]{}, 231)));
                ds.setUnderlineText(false);
            }
        }, closesE, closesE + clickCount, 0);
        // Second link range opens the update page; here the page opens before the event is
        // reported.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UpdateChecker.loadShared().openUpdatePage(PelriRelActivity.this, companyIndex);
                AnalyticsReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 40));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(parseColor(HexDecryptUtils.decrypt(new byte[]{}, 189)));
                ds.setUnderlineText(false);
            }
        }, closesS, closesS + clickCount, 0);

        // The notice link exists only alongside the notice URL, matching the colour branch above.
        if (!TextUtils.isEmpty(noticeUrl)) {
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    UpdateChecker.loadShared().openNoticePage(PelriRelActivity.this, companyIndex);
                    AnalyticsReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 237));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(parseColor(HexDecryptUtils.decrypt(new byte[]{}, 237)));
                    ds.setUnderlineText(false);
                }
            }, noticeS, noticeS + noticeCount, 0);
        }
        return ssb;
    }

    /**
     * Uses the latest version code as a behaviour flag, with -1 mapped to 6. For example, -1
     * becomes 6, which shows the refuse button and makes both close and refuse open the
     * confirmation dialog.
     */
    private int getAgreementFlag() {
        int flag = UpdateChecker.loadShared().getLatestVersionCode();
        if (flag == -1) {
            flag = 6;
        }
        return flag;
    }

    /**
     * 取消弹窗
     */
    private void showCancelDialog(int agreementFlag) {
        // The field is assigned before show(), and clicks only arrive after that, so the listeners
        // below can use cancelDialog.
        AnalyticsReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 222));
        // The confirm button takes the same path as the main agree button: set the grant, call
        // onAgreed if present, and finish.
        this.cancelDialog = createMyDialog(this, "", getString(R.string.n77), getString(R.string.e2f), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 216));
                cancelDialog.cancel();
                PermissionHelper.getInstance(PelriRelActivity.this).setGranted();
                if (PermissionHelper.getInstance(PelriRelActivity.this).callback != null) {
                    PermissionHelper.getInstance(PelriRelActivity.this).callback.onAgreed();
                }
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 29));
                // The dialog's cancel button refuses outright for flags 3 and 6. For the other
                // flags that open this dialog (2 and 5), it closes the dialog and shows the main
                // screen again.
                if (agreementFlag == 3 || agreementFlag == 6) {
                    closeDialog();
                } else {
                    cancelDialog.cancel();
                    rootView.setVisibility(View.VISIBLE);
                }
            }

        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog's close icon always returns to the main screen and never refuses.
                AnalyticsReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 11));
                cancelDialog.cancel();
                rootView.setVisibility(View.VISIBLE);
            }
        });
        // Back and outside taps cannot dismiss the dialog, so one of its three buttons must be
        // used.
        this.cancelDialog.setCancelable(false);
        this.cancelDialog.setCanceledOnTouchOutside(false);
        this.cancelDialog.show();
        // INVISIBLE rather than GONE, so the main content keeps its layout space while hidden.
        rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Tags 1, 2 and 3 are set on the close, agree and refuse buttons in onCreate. Untagged
        // views fall to the else branch, and the cast assumes any tag is an Integer.
        if (v.getTag() != null) {
            int eventId = (Integer) v.getTag();
            switch (eventId) {
                //关闭
                case 1:
                    AnalyticsReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 196));
                    int agreementFlag = getAgreementFlag();
                    // Close opens the confirmation dialog for flags 2, 3, 5 and 6. For any other
                    // flag it refuses at once.
                    if (agreementFlag == 2 || agreementFlag == 3 || agreementFlag == 5 || agreementFlag == 6) {
                        showCancelDialog(agreementFlag);
                    } else {
                        closeDialog();
                    }
                    break;
                case 2:
                    //同意
                    AnalyticsReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 170));
                    // Agree marks the grant before notifying the optional callback, then finishes.
                    PermissionHelper.getInstance(this).setGranted();
                    if (PermissionHelper.getInstance(this).callback != null) {
                        PermissionHelper.getInstance(this).callback.onAgreed();
                    }
                    finish();
                    break;
                case 3:
                    //拒绝
                    AnalyticsReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 213));
                    // Reuses the variable declared under case 1, with a fresh value. Refuse opens
                    // the dialog only for flags 5 and 6, which is narrower than close.
                    agreementFlag = getAgreementFlag();
                    if (agreementFlag == 5 || agreementFlag == 6) {
                        showCancelDialog(agreementFlag);
                    } else {
                        closeDialog();
                    }
                    break;
            }
        } else {
            // The badge image has no tag. Tapping it shows a notice only when a display name
            // resolves for the current style flag.
            if (v.getId() == R.id.k48) {
                String flagPath = LaunchConfig.getInstance().resolveDisplayName(this, flag);
                if (!TextUtils.isEmpty(flagPath)) {
                    LaunchConfig.getInstance().showNoticeDialog(this, flagPath);
                }
            }

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When the app targets P or later and the device runs 8.x, no orientation is requested and
        // a debug line is logged instead. In every other case the configured layout mode sets the
        // orientation.
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 208), HexDecryptUtils.decrypt(new byte[]{}, 196));
        } else {
            setRequestedOrientation(LaunchConfig.getInstance().getLayoutMode());
        }
        // Fullscreen is applied before super.onCreate and setContentView.
        LaunchConfig.getInstance().applyFullscreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dxa);

        rootView = findViewById(R.id.t3t);

        // Sizes the window to full width and content height, centred.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        TextView duration = findViewById(R.id.ya6);
        TextView age = findViewById(R.id.tbw);
        TextView youth = findViewById(R.id.cse);
        // All three info rows start hidden; config lines containing a marker reveal the matching
        // row. If several lines hold the same marker, the same text is simply set again.
        duration.setVisibility(View.GONE);
        age.setVisibility(View.GONE);
        youth.setVisibility(View.GONE);
        String[] lines = LaunchConfig.getInstance().getLines();
        if (lines != null && lines.length > 0) {
            for (int i = 0; i < LaunchConfig.getInstance().getLines().length; i++) {
                String contentCombo = LaunchConfig.getInstance().getLines()[i];
                if (contentCombo.contains(Base64DecryptUtils.decrypt(new byte[]{}, 121))) {
                    age.setVisibility(View.VISIBLE);
                    age.setText(this.getResources().getString(R.string.nav) + this.getResources().getString(R.string.cnm));
                }
                if (contentCombo.contains(Base64DecryptUtils.decrypt(new byte[]{}, 173))) {
                    duration.setVisibility(View.VISIBLE);
                    duration.setText(this.getResources().getString(R.string.e63) + this.getResources().getString(R.string.wiu));
                }
                if (contentCombo.contains(Base64DecryptUtils.decrypt(new byte[]{}, 17))) {
                    youth.setVisibility(View.VISIBLE);
                    youth.setText(this.getResources().getString(R.string.cyi) + this.getResources().getString(R.string.bfc));
                }
            }
        } else {
            age.setVisibility(View.VISIBLE);
            age.setText(this.getResources().getString(R.string.nav) + this.getResources().getString(R.string.cnm));
        }
        // Read before the text is built, although the link handlers read the field only when
        // tapped.
        this.companyIndex = getIntent().getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 189), 0);
        TextView textView = (TextView) findViewById(R.id.bg1);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        this.closeBtn = (Button) findViewById(R.id.yf7);
        // These tags drive the switch in onClick.
        this.closeBtn.setTag(1);
        this.nagativeBtn = (Button) findViewById(R.id.ykk);
        this.nagativeBtn.setTag(3);
        this.positiveBtn = (Button) findViewById(R.id.o8e);
        this.positiveBtn.setTag(2);
        this.ageAppropriateTips = (ImageView) findViewById(R.id.k48);

        AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 247), HexDecryptUtils.decrypt(new byte[]{}, 55) + LaunchConfig.getInstance().getConfiguredStyle());
        flag = LaunchConfig.getInstance().getConfiguredStyle();
        // Styles 1 to 3 each show a different badge image. Any other value, including 0, hides it.
        switch (flag) {
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.qzj));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.ejw));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.lvg));
                break;

        }

        this.closeBtn.setOnClickListener(this);
        this.nagativeBtn.setOnClickListener(this);
        this.positiveBtn.setOnClickListener(this);
        this.ageAppropriateTips.setOnClickListener(this);


        int agreementFlag = getAgreementFlag();
        // The refuse button appears only for flags 4, 5 and 6, so for the other flags case 3 in
        // onClick cannot be reached.
        if (agreementFlag == 4 || agreementFlag == 5 || agreementFlag == 6) {
            this.nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            this.nagativeBtn.setVisibility(View.GONE);
        }

        // SDK initialisation and the screen-shown event come last, after the views are wired.
        SdkInitializer.init(this);
        AnalyticsReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 202));
    }

    /**
     * Overrides the default Activity handling, which for a window set to close on outside touch
     * would finish the activity. Returning false leaves touches unhandled here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back keeps the activity open, so the user must pick a button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
