/*
 * Shows a text-entry dialog with close and submit images; onCreate inflates the layout, sizes the
 * window to 90% of screen width and allows dismissal by an outside touch. Submit passes non-empty
 * text to the registered OnInputListener and leaves the dialog open, while empty text only shows a
 * toast.
 */
package ads.banner;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xd.wdkdz.mi.R;

public class InputDialog extends Dialog implements View.OnClickListener {

    public ImageView closeButton;
    public ImageView submitButton;
    public OnInputListener listener;
    public LayoutInflater inflater;
    public EditText inputField;

    public InputDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void initViews() {
        Context context = getContext();
        context.getPackageName();

        Object service = context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 172));
        // Falls back to LayoutInflater.from when the system service is missing or is not an
        // inflater.
        inflater = service instanceof LayoutInflater ? (LayoutInflater) service : LayoutInflater.from(context);

        // Inflated with no parent, so the layout root's own layout parameters are not applied; the
        // window sizing in setWidthRatio sets the size instead.
        ViewGroup dialogView = (ViewGroup) inflater.inflate(R.layout.ll1, null);

        closeButton = dialogView.findViewById(R.id.dd9);

        inputField = dialogView.findViewById(R.id.s2u);

        submitButton = dialogView.findViewById(R.id.o4f);

        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        setContentView(dialogView);
        Window window = getWindow();
        // A transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setWidthRatio(float widthRatio) {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        double screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is a fraction of the screen: a 1080 px wide screen at ratio 0.9 gives 972 px.
        layoutParams.width = (int) (screenWidth * widthRatio);
        window.setAttributes(layoutParams);
    }

    public void setListener(OnInputListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Every clicked view fades from transparent to opaque over 300 ms, while its action below
        // runs at once.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f);
        animator.setDuration(300L);
        animator.start();

        if (view.getId() == R.id.o4f) {
            String input = inputField.getText().toString();
            // Whitespace-only text is not empty and is submitted as is.
            if (TextUtils.isEmpty(input)) {
                Toast.makeText(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 98), Toast.LENGTH_SHORT).show();
                return;
            }
            // With no listener set the text is discarded, and the dialog stays open either way.
            if (listener != null) {
                listener.onSubmit(input);
            }
        } else if (view.getId() == R.id.dd9) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setWidthRatio(0.9f);
        setCanceledOnTouchOutside(true);
    }

    public interface OnInputListener {
        void onSubmit(String input);
    }
}
