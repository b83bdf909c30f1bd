package app.ad.video.overlay;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

/**
 * Overlay view into holder.
 *
 */
public class OverlayViewHolder {

    public View view;

    public OverlayViewHolder(@NonNull OverlayViewHolder.Builder builder) {
        view = builder.rootView;
    }

    public View getView() {
        return view;
    }

    public static final class Builder {

        public int closeId;
        public int titleId;
        public int imageId;
        public int buttonId;
        public int iconId;
        public int subtitleId;
        public int descriptionId;
        public final int unsetId;
        public View rootView;

        public Builder(View rootView) {
            Collections.emptyMap();
            unsetId = 0;
            this.rootView = rootView;
        }

        /**
         * @param subtitleId the view id for ad subtitle.
         * @return The Builder instance.
         */
        @NonNull
        public final Builder setSubtitleId(int subtitleId) {
            this.subtitleId = subtitleId;
            return this;
        }

        /**
         * @param descriptionId the view id for media content.
         * @return The Builder instance.
         */
        @NonNull
        public final Builder setDescriptionId(int descriptionId) {
            this.descriptionId = descriptionId;
            return this;
        }

        /**
         * @param imageId the view id for ad creative.
         * @return The Builder instance.
         */
        @NonNull
        public final Builder setImageId(int imageId) {
            this.imageId = imageId;
            return this;
        }

        /**
         * @param iconId the view id for ad creative.
         * @return The Builder instance.
         */
        @NonNull
        public final Builder setIconId(int iconId) {
            this.iconId = iconId;
            return this;
        }

        /**
         * @param closeId the view id for the close view.
         * @return The Builder instance.
         */
        @NonNull
        public final Builder setCloseId(int closeId) {
            this.closeId = closeId;
            return this;
        }


        @NonNull
        public final Builder setTitleId(int titleId) {
            this.titleId = titleId;
            return this;
        }


        /**
         * @return a OverlayViewHolder instance.
         */
        @NonNull
        public final OverlayViewHolder build() {
            return new OverlayViewHolder(this);
        }
    }
}
