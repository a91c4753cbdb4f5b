/*
 * An alarm-tab sound; it adds nothing to MusicList's fields.
 */
package com.valtetor.ringtonemaker.Model;

import android.net.Uri;

public class Alaramlist extends MusicList {

    public Alaramlist(String mSongsName, String mDuration, String mPath, long mSize, Uri mUri) {
        super(mSongsName, mDuration, mPath, mSize, mUri);
    }
}
