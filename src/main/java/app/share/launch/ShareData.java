/*
 * Parcelable bundle of display settings, a URL and an optional icon, passed between screens as an
 * intent extra. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order. That order differs from the declaration order, and any mismatch shifts every value read
 * after it.
 */
package app.share.launch;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class ShareData implements Parcelable {
    /**
     * Android calls this to rebuild instances and arrays when reading the extra.
     */
    public static final Creator<ShareData> CREATOR = new Creator<ShareData>() {
        @Override
        public ShareData createFromParcel(Parcel parcel) {
            return new ShareData(parcel);
        }

        @Override
        public ShareData[] newArray(int size) {
            return new ShareData[size];
        }
    };
    public int enabled;
    public int index;
    public String caption;
    public String description;
    public Bitmap icon;
    public int priority;
    public int status;
    public int style;
    public String subtitle;
    public String summary;
    public String title;
    public String url;
    public int visible;
    public String source;

    /**
     * The defaults turn on visible, enabled, priority and index. title and description come from
     * the decrypt helper, subtitle and summary are empty, and source stays null.
     */
    public ShareData() {
        this.title = Base64DecryptUtils.decrypt(new byte[]{}, 199);
        this.style = 0;
        this.visible = 1;
        this.status = 0;
        this.enabled = 1;
        this.priority = 1;
        this.description = Base64DecryptUtils.decrypt(new byte[]{}, 216);
        this.subtitle = "";
        this.summary = "";
        this.url = null;
        this.icon = null;
        this.caption = null;
        this.index = 1;
    }

    public ShareData(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.style = in.readInt();
        this.visible = in.readInt();
        this.status = in.readInt();
        this.priority = in.readInt();
        this.enabled = in.readInt();
        this.subtitle = in.readString();
        this.summary = in.readString();
        this.url = in.readString();
        this.source = in.readString();
        this.caption = in.readString();
        // A null icon is written as a null marker and read back as null.
        this.icon = (Bitmap) in.readParcelable(Bitmap.class.getClassLoader());
        this.index = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 tells Android that no file descriptors are inside.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeInt(this.style);
        dest.writeInt(this.visible);
        dest.writeInt(this.status);
        dest.writeInt(this.priority);
        dest.writeInt(this.enabled);
        dest.writeString(this.subtitle);
        dest.writeString(this.summary);
        dest.writeString(this.url);
        dest.writeString(this.source);
        dest.writeString(this.caption);
        // Flags 0 pass no write options to the bitmap.
        dest.writeParcelable(this.icon, 0);
        dest.writeInt(this.index);
    }
}
