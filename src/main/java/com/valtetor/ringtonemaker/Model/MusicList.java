package com.valtetor.ringtonemaker.Model;

import android.net.Uri;

/**
 * One sound of a category tab.
 */
public class MusicList {
    public String mSongsName;
    /**
     * Milliseconds as a decimal string.
     */
    public String mDuration;
    public String mPath;
    public long mSize;
    public Uri mUri;

    public MusicList(String mSongsName, String mDuration, String mPath, long mSize, Uri mUri) {
        this.mSongsName = mSongsName;
        this.mDuration = mDuration;
        this.mPath = mPath;
        this.mSize = mSize;
        this.mUri = mUri;
    }
}
