package com.valtetor.ringtonemaker.interfaces;

/**
 * A row tap: the tab's list and the tapped position.
 */
public interface MusicListClickListner<T, U> {
    void onclickMusicList(T list, U position);
}
