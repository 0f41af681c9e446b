package com.zensatia.hongyangmbr.galleryfinal.model;

import java.io.Serializable;

/**
 * One picked photo, given as a local file path.
 */
public class PhotoInfo implements Serializable {

    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
