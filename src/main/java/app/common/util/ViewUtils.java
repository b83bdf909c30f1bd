package app.common.util;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.xd.wdkdz.mi.R;

// Inflating and finding ad views; a view can carry the click area it stands for
public final class ViewUtils {
    private ViewUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T inflateView(Context context, int layoutId) {
        return (T) LayoutInflater.from(context).inflate(layoutId, null);
    }

    // Inflates the layout and adds it to the group
    @SuppressWarnings("unchecked")
    public static <T extends View> T inflateViewInGroup(Context context, int layoutId, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(layoutId, group, false);
        group.addView(view);
        return (T) view;
    }

    public static <T extends View> T inflateViewWithClickArea(Context context, int layoutId, ClickAreaType type) {
        T view = inflateView(context, layoutId);
        view.setTag(R.id.click_area_type, type);
        return view;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildView(View root, int id) {
        return root == null ? null : (T) root.findViewById(id);
    }

    public static <T extends View> T findViewWithClickArea(View root, int id, ClickAreaType type) {
        T view = findChildView(root, id);
        if (view != null) {
            view.setTag(R.id.click_area_type, type);
        }
        return view;
    }

    public static ClickAreaType getClickAreaType(View view) {
        Object type = view == null ? null : view.getTag(R.id.click_area_type);
        return type instanceof ClickAreaType ? (ClickAreaType) type : ClickAreaType.TYPE_OTHER;
    }

    // True when at least the given share of the view's area is on screen
    public static boolean isViewVisibleEnough(View view, float share) {
        if (view == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        return (float) rect.width() * rect.height() >= share * view.getWidth() * view.getHeight();
    }

    // Once laid out, ends the text with an ellipsis where it runs past its lines
    public static void ellipsizeOnLayout(final TextView view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setEllipsize(TextUtils.TruncateAt.END);
            }
        });
    }
}
