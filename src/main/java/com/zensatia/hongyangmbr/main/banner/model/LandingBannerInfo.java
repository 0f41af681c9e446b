/*
 * Holds one landing banner as parsed from JSON by Gson, with each field bound to a snake_case key
 * through SerializedName. The class is marked for Parceler, and its fields are package-private so
 * that the parcel wrapper reads and writes them directly. getFirstBannerImage gives the adapter
 * the single image it shows.
 */
package com.zensatia.hongyangmbr.main.banner.model;

import com.google.gson.annotations.SerializedName;
import com.lib.util.ValidUtil;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class LandingBannerInfo {

    @SerializedName("document_id")
    String documentId;
    @SerializedName("document_no")
    String documentNo;
    @SerializedName("action")
    String action;
    @SerializedName("type")
    String type;
    /**
     * The JSON key is singular, but it holds a list of image strings.
     */
    @SerializedName("image")
    List<String> images;
    @SerializedName("video_url")
    String videoUrl;

    public LandingBannerInfo(String documentId, String documentNo, String action, String type, List<String> images, String videoUrl) {
        this.documentId = documentId;
        this.documentNo = documentNo;
        this.action = action;
        this.type = type;
        this.images = images;
        this.videoUrl = videoUrl;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setDocumentNo(String documentNo) {
        this.documentNo = documentNo;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public String getAction() {
        return action;
    }

    public String getType() {
        return type;
    }

    public List<String> getImages() {
        return images;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Parceler's read creates the instance through this empty constructor and then fills the
     * fields directly.
     */
    @ParcelConstructor
    public LandingBannerInfo() {
    }

    /**
     * Returns null whenever ValidUtil.isEmpty reports the list as empty; otherwise it returns the
     * first entry, for example "a" for ["a", "b"].
     */
    public String getFirstBannerImage() {
        if (!ValidUtil.isEmpty(images)) {
            return images.get(0);
        }
        return null;
    }

    public boolean isTypeVideo() {
        return false;
    }
}
