/*
 * Holds one row's data, built by one of two constructors that fill disjoint fields; only the
 * selected flag changes after construction.
 */
package com.obrolor.videostatus;

/**
 * A category of the home list (name, image, playlist) or a video of a playlist (title, url).
 */
public class VideoItem {

    private String category;
    private int imageResId;
    private String playlist;
    private String title;
    private String url;
    private boolean selected;

    public VideoItem(String category, int imageResId, String playlist) {
        this.category = category;
        this.imageResId = imageResId;
        this.playlist = playlist;
    }

    /**
     * Leaves category and playlist null and imageResId 0, which the adapter reads as a row with a
     * title and no image.
     */
    public VideoItem(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getCategory() {
        return category;
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getPlaylist() {
        return playlist;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
