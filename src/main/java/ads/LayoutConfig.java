package ads;

/**
 * The view ids of one native ad layout: which views of the inflated layout hold the title, body
 * text, media image, icon, call-to-action and the extra click target. An id of -1 means the layout
 * has no such view.
 */
public class LayoutConfig {
    public final int layoutId;
    public final int titleId;
    public final int bodyId;
    public final int imageId;
    public final int iconId;
    public final int callToActionId;
    // The click target the ad network registers next to the call-to-action (the ad tag).
    public final int adTagId;
    public final int starLevelLayoutId;
    public final int adChoicesContainerId;

    /**
     * The builder's names differ: textId becomes bodyId, mediaId becomes imageId and clickTargetId
     * becomes adTagId.
     */
    LayoutConfig(Builder builder) {
        this.layoutId = builder.layoutId;
        this.titleId = builder.titleId;
        this.bodyId = builder.textId;
        this.imageId = builder.mediaId;
        this.iconId = builder.iconId;
        this.callToActionId = builder.callToActionId;
        this.adTagId = builder.clickTargetId;
        this.starLevelLayoutId = builder.starLevelLayoutId;
        this.adChoicesContainerId = builder.adChoicesContainerId;
    }

    public static final class Builder {
        /**
         * Only the layout id is required. Every view id starts at -1, so an id left unset means
         * the layout lacks that view.
         */
        public final int layoutId;
        public int titleId = -1;
        public int textId = -1;
        public int mediaId = -1;
        public int iconId = -1;
        public int callToActionId = -1;
        public int clickTargetId = -1;
        public int starLevelLayoutId = -1;
        public int adChoicesContainerId = -1;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public LayoutConfig build() {
            return new LayoutConfig(this);
        }
    }
}
