/*
 * Per-open picker options, built with the nested Builder and fixed once built. GalleryFinal stores
 * them, and the picker reads them through package-private getters. Defaults are camera off,
 * preview off, a limit of 0 and an empty selection.
 */
package com.zensatia.hongyangmbr.galleryfinal;

import com.zensatia.hongyangmbr.galleryfinal.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Options for one picker opening: whether the camera is offered, the multi-select limit and the
 * photos already selected.
 */
public class FunctionConfig {

    private final boolean enableCamera;
    private final boolean enablePreview;
    private final int mutiSelectMaxSize;
    /**
     * Holds the builder's list; setSelected already copied the caller's list, so later edits by
     * the caller do not appear here.
     */
    private final List<PhotoInfo> selected;

    private FunctionConfig(Builder builder) {
        enableCamera = builder.enableCamera;
        enablePreview = builder.enablePreview;
        mutiSelectMaxSize = builder.mutiSelectMaxSize;
        selected = builder.selected;
    }

    boolean isEnableCamera() {
        return enableCamera;
    }

    /**
     * 0 or less means no limit.
     */
    int getMutiSelectMaxSize() {
        return mutiSelectMaxSize;
    }

    List<PhotoInfo> getSelected() {
        return selected;
    }

    public static class Builder {
        private boolean enableCamera;
        private boolean enablePreview;
        private int mutiSelectMaxSize;
        /**
         * Starts empty, so building without setSelected yields an empty list rather than null.
         */
        private List<PhotoInfo> selected = new ArrayList<>();

        public Builder setEnableCamera(boolean enableCamera) {
            this.enableCamera = enableCamera;
            return this;
        }

        /**
         * Stored only: the system picker shows its own preview.
         */
        public Builder setEnablePreview(boolean enablePreview) {
            this.enablePreview = enablePreview;
            return this;
        }

        /**
         * No check is made, so zero and negative values are kept as given.
         */
        public Builder setMutiSelectMaxSize(int mutiSelectMaxSize) {
            this.mutiSelectMaxSize = mutiSelectMaxSize;
            return this;
        }

        /**
         * A null list counts as empty.
         */
        public Builder setSelected(List<PhotoInfo> selected) {
            // The list is copied, so later edits to the caller's list do not reach the config.
            this.selected = selected != null ? new ArrayList<>(selected) : new ArrayList<PhotoInfo>();
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
