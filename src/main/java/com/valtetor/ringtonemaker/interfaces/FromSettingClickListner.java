/*
 * Callback carrying the position of a tapped setting row.
 */
package com.valtetor.ringtonemaker.interfaces;

public interface FromSettingClickListner {
    void getSetting(int position);
}
