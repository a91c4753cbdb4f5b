package com.valtetor.ringtonemaker.interfaces;

/**
 * A row tap: the tab's list and the tapped position.
 */
public interface AlaramListClickListner<T, U> {
    void onclickAlaramList(T list, U position);
}
