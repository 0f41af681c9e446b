/*
 * Picker-wide settings, built with the nested Builder and fixed once built. The context, image
 * loader and theme are required builder arguments; the function config, scroll listener and
 * animation flag are optional. GalleryFinal reads the context, the default function config and the
 * animation flag through the package-private getters.
 */
package com.zensatia.hongyangmbr.galleryfinal;

import android.content.Context;

/**
 * Global picker setup handed to GalleryFinal.init. The context given here is the one the picker is
 * started from.
 */
public class CoreConfig {

    private final Context context;
    private final ImageLoader imageLoader;
    private final ThemeConfig themeConfig;
    private final FunctionConfig functionConfig;
    private final PauseOnScrollListener pauseOnScrollListener;
    private final boolean noAnimation;

    /**
     * Fields are copied from the builder, so setter calls made on it after build do not change
     * this config.
     */
    private CoreConfig(Builder builder) {
        context = builder.context;
        imageLoader = builder.imageLoader;
        themeConfig = builder.themeConfig;
        functionConfig = builder.functionConfig;
        pauseOnScrollListener = builder.pauseOnScrollListener;
        noAnimation = builder.noAnimation;
    }

    Context getContext() {
        return context;
    }

    /**
     * May be null; GalleryFinal then falls back to a default FunctionConfig.
     */
    FunctionConfig getFunctionConfig() {
        return functionConfig;
    }

    boolean isNoAnimation() {
        return noAnimation;
    }

    public static class Builder {
        private final Context context;
        private final ImageLoader imageLoader;
        private final ThemeConfig themeConfig;
        private FunctionConfig functionConfig;
        private PauseOnScrollListener pauseOnScrollListener;
        /**
         * Defaults to false, so transitions play unless setNoAnimcation(true) is called.
         */
        private boolean noAnimation;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.context = context;
            this.imageLoader = imageLoader;
            this.themeConfig = themeConfig;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            this.functionConfig = functionConfig;
            return this;
        }

        public Builder setPauseOnScrollListener(PauseOnScrollListener pauseOnScrollListener) {
            this.pauseOnScrollListener = pauseOnScrollListener;
            return this;
        }

        public Builder setNoAnimcation(boolean noAnimation) {
            this.noAnimation = noAnimation;
            return this;
        }

        /**
         * Each call returns a new config from the builder's current values.
         */
        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
