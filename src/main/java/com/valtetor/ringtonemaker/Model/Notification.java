/*
 * A notification-tab sound; it keeps MusicList's fields and adds none.
 */
package com.valtetor.ringtonemaker.Model;

import android.net.Uri;

public class Notification extends MusicList {

    public Notification(String mSongsName, String mDuration, String mPath, long mSize, Uri mUri) {
        super(mSongsName, mDuration, mPath, mSize, mUri);
    }
}
