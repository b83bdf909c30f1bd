/*
 * Stand-in for the ad SDK's "five elements" line of an app ad (name, developer, version, privacy, permissions):
 * a text line in a row; a click on it reports the privacy link to the listener.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MimoTemplateFiveElementsView extends LinearLayout {
    public String privacyUrl;
    private final TextView text;

    public MimoTemplateFiveElementsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        addView(text);
    }

    public void a(String appName, String developer, String version, String privacyUrl, String permissionUrl,
                  boolean showAll, boolean shadow) {
        this.privacyUrl = privacyUrl;
        text.setText(appName + " " + developer + " " + version);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    public void setOnItemClickListener(final g listener) {
        setOnClickListener(v -> listener.a(v, privacyUrl));
    }

    public interface g {
        void a(View view, String url);

        void b(View view, String url);
    }
}
