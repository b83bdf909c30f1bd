package lib.common.widget.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.InputStream;

// An image from the app's assets; empty when the asset can't be read
public class AssetDrawable extends BitmapDrawable {
    public AssetDrawable(Context context, String path) {
        super(context.getResources(), load(context, path));
    }

    private static Bitmap load(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
