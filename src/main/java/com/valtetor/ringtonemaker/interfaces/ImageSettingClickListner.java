/*
 * Callback carrying the position of a tapped item.
 */
package com.valtetor.ringtonemaker.interfaces;

public interface ImageSettingClickListner {
    void onClickItem(int position);
}
