package com.valtetor.ringtonemaker.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import com.valtetor.ringtonemaker.Constant.Constants;
import com.valtetor.ringtonemaker.Utils.Preferenc;
import com.valtetor.ringtonemaker.network.AdsApiActivity;
import com.virani.socialshare.ViraniPrefUtils;

/**
 * Base for the app's screens. It sets up shared preference helpers and refills the shared artist
 * list each time a subclass is created.
 */
public class BaseActivity extends AdsApiActivity {

    private static final String TAG = "BaseActivity";
    public ProgressDialog mProgressDialog;
    public ViraniPrefUtils viraniPrefUtils;

    public static Activity activity;
    public SharedPreferences mPrefs;
    public Preferenc preferenc;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This static field is overwritten by every instance's onCreate, so it holds the most
        // recently created screen, not necessarily the visible one.
        activity = BaseActivity.this;
        viraniPrefUtils = new ViraniPrefUtils(BaseActivity.this);
        preferenc = new Preferenc(BaseActivity.this);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(BaseActivity.this);
        // The list is cleared first so that repeated creations do not add the six names again.
        Constants.artistnamecons.clear();
        Constants.artistnamecons.add("ArijitSingh");
        Constants.artistnamecons.add("MikaSingh");
        Constants.artistnamecons.add("GuruRandhawa");
        Constants.artistnamecons.add("NehaKakkar");
        Constants.artistnamecons.add("HoneySingh");
        Constants.artistnamecons.add("Badshah");
    }

    /**
     * The dialog is built once and reused. It cannot be cancelled, so every show needs a matching
     * hideProgressDialog.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(BaseActivity.this);
            mProgressDialog.setMessage("Loading....");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
        }

        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        // Calling this is harmless when the dialog was never created or is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

}
