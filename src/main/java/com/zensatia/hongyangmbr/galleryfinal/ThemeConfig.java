/*
 * Holds five colour ints, set through a fluent Builder whose setters each store one value and
 * return the builder. build() copies them into a ThemeConfig whose fields are final.
 */
package com.zensatia.hongyangmbr.galleryfinal;

/**
 * Picker colours. The picker hands selection to the system screens, which keep their own look, so
 * these are only stored.
 */
public class ThemeConfig {

    private final int titleBarBgColor;
    private final int fabNormalColor;
    private final int fabPressedColor;
    private final int checkSelectedColor;
    private final int cropControlColor;

    private ThemeConfig(Builder builder) {
        titleBarBgColor = builder.titleBarBgColor;
        fabNormalColor = builder.fabNormalColor;
        fabPressedColor = builder.fabPressedColor;
        checkSelectedColor = builder.checkSelectedColor;
        cropControlColor = builder.cropControlColor;
    }

    /**
     * Any colour left unset stays 0, Java's default for an int, because the builder has no
     * presets.
     */
    public static class Builder {
        private int titleBarBgColor;
        private int fabNormalColor;
        private int fabPressedColor;
        private int checkSelectedColor;
        private int cropControlColor;

        public Builder setTitleBarBgColor(int titleBarBgColor) {
            this.titleBarBgColor = titleBarBgColor;
            return this;
        }

        public Builder setFabNornalColor(int fabNormalColor) {
            this.fabNormalColor = fabNormalColor;
            return this;
        }

        public Builder setFabPressedColor(int fabPressedColor) {
            this.fabPressedColor = fabPressedColor;
            return this;
        }

        public Builder setCheckSelectedColor(int checkSelectedColor) {
            this.checkSelectedColor = checkSelectedColor;
            return this;
        }

        public Builder setCropControlColor(int cropControlColor) {
            this.cropControlColor = cropControlColor;
            return this;
        }

        /**
         * Each call makes a new ThemeConfig from the builder's current values, so one builder can
         * produce several configs, and later setter calls leave configs already built unchanged.
         */
        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
