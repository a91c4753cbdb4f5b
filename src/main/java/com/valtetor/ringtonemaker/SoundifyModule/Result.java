/*
 * One song as parsed from the search service's JSON, filled by field name since it has no setters
 * or constructor arguments. Being Serializable, it can be put into an Intent or Bundle extra.
 */
package com.valtetor.ringtonemaker.SoundifyModule;

import java.io.Serializable;

/**
 * One song of the search service's results.
 */
public class Result implements Serializable {
    private String trackName;
    private String artistName;
    private String collectionName;
    private String previewUrl;
    private String artworkUrl100;
    private String releaseDate;
    /**
     * Track length in milliseconds.
     */
    private int trackTimeMillis;

    public String getTrackName() {
        return trackName;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getArtworkUrl100() {
        return artworkUrl100;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public int getTrackTimeMillis() {
        return trackTimeMillis;
    }
}
