package ad.manager.core;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;

import app.analytics.report.SdkManager;

// The game's ad manager: here the containers of the slots over the game's screen
public class AdManager2 {
    private static AdManager2 instance;

    private final HashMap<String, FrameLayout> containers = new HashMap<>();

    public static synchronized AdManager2 getInstance2() {
        if (instance == null) {
            instance = new AdManager2();
        }
        return instance;
    }

    // The container of a slot over the game's screen, made once
    public FrameLayout createBannerContainer(String slot) {
        FrameLayout container = containers.get(slot);
        if (container != null) {
            return container;
        }
        Activity current = SdkManager.getSdkManager().getCurrentActivity();
        if (current == null) {
            return null;
        }
        container = new FrameLayout(current);
        ViewGroup content = (ViewGroup) current.findViewById(android.R.id.content);
        if (content != null) {
            content.addView(container, new ViewGroup.LayoutParams(-1, -1));
        }
        containers.put(slot, container);
        return container;
    }
}
