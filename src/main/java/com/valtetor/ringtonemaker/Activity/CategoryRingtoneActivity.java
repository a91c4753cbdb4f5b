/*
 * Hosts five sound-list fragments in a ViewPager with an icon-only tab bar, plus a toolbar that
 * swaps between a title bar and a search bar. onCreate goes fullscreen and may show a rating
 * prompt. It then stops with an alert unless external storage is mounted read-write. Otherwise it
 * binds the views, loads a banner when online, and builds the pager only if the storage permission
 * check passes, showing a permission panel if it does not. The chosen tab and the sort choice are
 * kept in Preferenc under "currentTab" and "sorting": selecting a tab writes the first and
 * setupTabIcons restores it, while picking a sort writes the second and restarts the activity with
 * its own intent.
 */
package com.valtetor.ringtonemaker.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.valtetor.ringtonemaker.Fragments.TabAlaramFragment;
import com.valtetor.ringtonemaker.Fragments.TabContactFragment;
import com.valtetor.ringtonemaker.Fragments.TabCutRingtoneFragment;
import com.valtetor.ringtonemaker.Fragments.TabMessageFragment;
import com.valtetor.ringtonemaker.Fragments.TabMusicListFragment;
import com.valtetor.ringtonemaker.R;
import com.valtetor.ringtonemaker.Utils.Preferenc;
import com.valtetor.ringtonemaker.Utils.Utils;
import com.valtetor.ringtonemaker.network.Ads_Management_Java;
import com.valtetor.ringtonemaker.network.AppUtils;
import com.valtetor.ringtonemaker.network.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryRingtoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sort choice read from "sorting" when the sort dialog opens, with 2 when nothing is stored.
     * The codes 0 to 3 match the rows checked by checkSortByNameAsse, checkSortByNameDess,
     * checkSortBySizeAsse and checkSortBySizeDess, in that order.
     */
    int sorting;
    /**
     * The toolbar views are static, so after findViews they point at the views of the most
     * recently created instance and can be reached without it.
     */
    public static Toolbar toolbar;
    public static RelativeLayout relativeLayout, relativeLayoutTool;
    public static TextView txtToolBar;
    public static ImageView imgCancleSearchtext, imgCancleSearch, imgBack, imgSearch, imgSort;
    public static EditText editSearch;
    private Context mContext;
    /**
     * Hides BaseActivity.preferenc; onCreate gives it its own Preferenc on this activity, and
     * every read and write in this class goes through it.
     */
    Preferenc preferenc;
    private static final int REQUEST_CODE_EDIT = 1;
    /**
     * Tab index read once in onCreate, defaulting to 0; setupTabIcons selects it after the pager
     * is built.
     */
    int currentTab;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private LinearLayout mPermissionLayout;
    private Button mAllowButton;
    /**
     * Both icon arrays are indexed by tab position, so they must list icons in the same order as
     * the fragments added in setupViewPager, with one entry per tab.
     */
    private int[] tabIcons = {
            R.drawable.ic_music_unselected,
            R.drawable.ic_call_unselected,
            R.drawable.ic_alarm_unselected,
            R.drawable.ic_message_unselected,
            R.drawable.ic_cut_unselected
    };
    private int[] tabIconsSelected = {
            R.drawable.ic_music_selected,
            R.drawable.ic_call_selected,
            R.drawable.ic_alarm_selected,
            R.drawable.ic_message_selected,
            R.drawable.ic_cut_selected
    };

    int PERMISSION_ALL = 1;
    String[] PERMISSIONS = {android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Ads_Management_Java.showFullscreen(this);
        // Each link of the chain is checked in turn, so a missing list, entry, flag block or
        // show_rate value skips the prompt. The prompt appears only when show_rate is 1 and
        // "isRated" in ViraniPrefUtils is still 0.
        if (AppUtils.appManageArrayList != null && AppUtils.appManageArrayList.size() > 0 && AppUtils.appManageArrayList.get(0).getFlags() != null && AppUtils.appManageArrayList.get(0).getFlags().getShow_rate() != null && AppUtils.appManageArrayList.get(0).getFlags().getShow_rate().getValue() == 1) {
            if (viraniPrefUtils.getInt("isRated",0) == 0) {
                showRateUsDailog(CategoryRingtoneActivity.this);
            }
        }
        mContext = getApplicationContext();
        preferenc = new Preferenc(CategoryRingtoneActivity.this);
        // Read here, before the storage checks, but used only once the pager is built.
        currentTab = preferenc.getInt("currentTab", 0);


        // Every failing branch returns before setContentView, so findViews never runs and the
        // screen shows only the alert, whose OK finishes the activity. For example,
        // MEDIA_UNMOUNTED falls through to the third branch and shows no_sdcard.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {

            CharSequence errMsg = getResources().getText(R.string.sdcard_readonly);
            showFinalAlert(errMsg);
            return;
        } else if (state.equals(Environment.MEDIA_SHARED)) {

            CharSequence errMsg = getResources().getText(R.string.sdcard_shared);
            showFinalAlert(errMsg);
            return;
        } else if (!state.equals(Environment.MEDIA_MOUNTED)) {
            CharSequence errMsg = getResources().getText(R.string.no_sdcard);
            showFinalAlert(errMsg);
            return;
        }

        setContentView(R.layout.activity_category_ringtone);
        findViews();

        // The banner is made visible and loaded only when a connection is found; otherwise it
        // keeps the visibility the layout gives it.
        if (Constant.checkConnection(getApplicationContext())) {
            AdView mAdView = findViewById(R.id.adView);
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        mAllowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the check in onCreate, this passes true; any permission answer comes back
                // through onRequestPermissionsResult, where a granted storage request builds the
                // pager.
                Utils.checkAndRequestPermissions(CategoryRingtoneActivity.this, true);
            }
        });


        // This replaces the listener findViews attached to imgBack, so back taps go straight to
        // onBackPressed rather than through onClick.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The pager is built either here or after a granted storage request. Without an adapter
        // the tab bar stays empty and the permission panel is shown instead.
        if (Utils.checkAndRequestPermissions(CategoryRingtoneActivity.this, false)) {
            setupViewPager(viewPager);
            tabLayout.setupWithViewPager(viewPager);
            setupTabIcons();
        } else {
            mPermissionLayout.setVisibility(View.VISIBLE);
        }

        // Attached whether or not the pager was built. Each selection repaints every tab icon and
        // stores the new index. For example, picking tab 2 gives it ic_alarm_selected, titles the
        // bar "Alaram Sound", stores 2 and sets tabs 0, 1, 3 and 4 back to unselected icons. Tab 4
        // reuses the "Music" title.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    if (i == tab.getPosition()) {
                        tabLayout.getTabAt(i).setIcon(tabIconsSelected[i]);
                        if (i == 0) {
                            txtToolBar.setText("Music");
                            preferenc.putInt("currentTab", 0);
                        } else if (i == 1) {
                            txtToolBar.setText("RingTone");
                            preferenc.putInt("currentTab", 1);
                        } else if (i == 2) {
                            txtToolBar.setText("Alaram Sound");
                            preferenc.putInt("currentTab", 2);
                        } else if (i == 3) {
                            txtToolBar.setText("Notification Sound");
                            preferenc.putInt("currentTab", 3);
                        } else {
                            txtToolBar.setText("Music");
                            preferenc.putInt("currentTab", 4);
                        }
                    } else {
                        tabLayout.getTabAt(i).setIcon(tabIcons[i]);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void findViews() {
        mPermissionLayout = findViewById(R.id.permission_message_layout);
        mAllowButton = findViewById(R.id.button_allow);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);

        // The search and title parts are looked up inside the toolbar, not in the whole layout.
        toolbar = findViewById(R.id.toolbar);
        relativeLayoutTool = toolbar.findViewById(R.id.relativeLayoutTool);
        editSearch = toolbar.findViewById(R.id.editSearch);
        imgCancleSearchtext = toolbar.findViewById(R.id.imgCancleSearchtext);
        imgCancleSearch = toolbar.findViewById(R.id.imgCancleSearch);
        relativeLayout = toolbar.findViewById(R.id.relativeLayout);
        imgBack = toolbar.findViewById(R.id.imgBack);
        txtToolBar = toolbar.findViewById(R.id.txtToolBar);
        imgSearch = toolbar.findViewById(R.id.imgSearch);
        imgSort = toolbar.findViewById(R.id.imgSort);

        // Sort and search taps are handled in onClick; the imgBack listener set here is replaced
        // later in onCreate.
        imgSort.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgSearch.setOnClickListener(this);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // A limit of 4 keeps all five pages alive beside the current one, so switching tabs does
        // not rebuild their fragments.
        viewPager.setOffscreenPageLimit(4);
        // Empty titles leave the tabs icon-only. The order of these calls fixes each fragment's
        // tab index, which the icon arrays, the tab listener and "currentTab" all rely on.
        adapter.addFragment(new TabMusicListFragment(), "");
        adapter.addFragment(new TabContactFragment(), "");
        adapter.addFragment(new TabAlaramFragment(), "");
        adapter.addFragment(new TabMessageFragment(), "");
        adapter.addFragment(new TabCutRingtoneFragment(), "");

        viewPager.setAdapter(adapter);
    }

    private void setupTabIcons() {
        // Starts with tab 0 marked selected, matching the first page the pager shows.
        tabLayout.getTabAt(0).setIcon(tabIconsSelected[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);
        tabLayout.getTabAt(3).setIcon(tabIcons[3]);
        tabLayout.getTabAt(4).setIcon(tabIcons[4]);

        // The restore is posted to the main thread's queue, so it runs after the current call
        // finishes; by then the tab listener is attached and updates the icons, the title and the
        // stored index. A stored value outside 0 to 4 selects nothing.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (currentTab == 0) {
                    tabLayout.getTabAt(0).select();
                    viewPager.setCurrentItem(0);
                } else if (currentTab == 1) {
                    tabLayout.getTabAt(1).select();
                    viewPager.setCurrentItem(1);
                } else if (currentTab == 2) {
                    tabLayout.getTabAt(2).select();
                    viewPager.setCurrentItem(2);
                } else if (currentTab == 3) {
                    tabLayout.getTabAt(3).select();
                    viewPager.setCurrentItem(3);
                } else if (currentTab == 4) {
                    tabLayout.getTabAt(4).select();
                    viewPager.setCurrentItem(4);
                }
            }
        }, 0L);
    }

    /**
     * Keeps fragments and titles in parallel lists; getItem hands back the instance stored at that
     * position, so each page shows the fragment added for it in setupViewPager.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imgSort:
                final Dialog openDialog = new Dialog(CategoryRingtoneActivity.this);
                openDialog.setContentView(R.layout.dialog_sort_music);
                openDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                RelativeLayout linearSortByNameAsse = openDialog.findViewById(R.id.linearSortByNameAsse);
                RelativeLayout linearSortByNameDess = openDialog.findViewById(R.id.linearSortByNameDess);
                RelativeLayout linearSortBySizeAsse = openDialog.findViewById(R.id.linearSortBySizeAsse);
                RelativeLayout linearSortBysizeDess = openDialog.findViewById(R.id.linearSortBysizeDess);
                ImageView checkSortByNameAsse = openDialog.findViewById(R.id.checkSortByNameAsse);
                ImageView checkSortByNameDess = openDialog.findViewById(R.id.checkSortByNameDess);
                ImageView checkSortBySizeAsse = openDialog.findViewById(R.id.checkSortBySizeAsse);
                ImageView checkSortBySizeDess = openDialog.findViewById(R.id.checkSortBySizeDess);


                // The stored choice decides which of the four rows shows the checked icon when the
                // dialog opens; any value other than 0, 1 or 2 checks the last row.
                sorting = preferenc.getInt("sorting", 2);
                if (sorting == 0) {
                    checkSortByNameAsse.setImageResource(R.drawable.ic_check_sort_true);
                    checkSortByNameDess.setImageResource(R.drawable.ic_check_sort_false);
                    checkSortBySizeAsse.setImageResource(R.drawable.ic_check_sort_false);
                    checkSortBySizeDess.setImageResource(R.drawable.ic_check_sort_false);
                } else if (sorting == 1) {
                    checkSortByNameAsse.setImageResource(R.drawable.ic_check_sort_false);
                    checkSortByNameDess.setImageResource(R.drawable.ic_check_sort_true);
                    checkSortBySizeAsse.setImageResource(R.drawable.ic_check_sort_false);
                    checkSortBySizeDess.setImageResource(R.drawable.ic_check_sort_false);
                } else if (sorting == 2) {
                    checkSortByNameAsse.setImageResource(R.drawable.ic_check_sort_false);
                    checkSortByNameDess.setImageResource(R.drawable.ic_check_sort_false);
                    checkSortBySizeAsse.setImageResource(R.drawable.ic_check_sort_true);
                    checkSortBySizeDess.setImageResource(R.drawable.ic_check_sort_false);
                } else {
                    checkSortByNameAsse.setImageResource(R.drawable.ic_check_sort_false);
                    checkSortByNameDess.setImageResource(R.drawable.ic_check_sort_false);
                    checkSortBySizeAsse.setImageResource(R.drawable.ic_check_sort_false);
                    checkSortBySizeDess.setImageResource(R.drawable.ic_check_sort_true);
                }

                openDialog.show();
                // Each row stores its code, 0 to 3, then finishes this activity and starts its own
                // intent again, so the whole screen, pager included, is rebuilt under the new
                // setting. The zero transitions hide the close and open animations.
                linearSortByNameAsse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkSortByNameAsse.setImageResource(R.drawable.ic_check_sort_true);
                        checkSortByNameDess.setImageResource(R.drawable.ic_check_sort_false);
                        checkSortBySizeAsse.setImageResource(R.drawable.ic_check_sort_false);
                        checkSortBySizeDess.setImageResource(R.drawable.ic_check_sort_false);
                        preferenc.putInt("sorting", 0);
                        CategoryRingtoneActivity.this.finish();
                        overridePendingTransition(0, 0);
                        startActivity(getIntent());
                        overridePendingTransition(0, 0);
                        openDialog.dismiss();

                    }
                });
                linearSortByNameDess.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkSortByNameAsse.setImageResource(R.drawable.ic_check_sort_false);
                        checkSortByNameDess.setImageResource(R.drawable.ic_check_sort_true);
                        checkSortBySizeAsse.setImageResource(R.drawable.ic_check_sort_false);
                        checkSortBySizeDess.setImageResource(R.drawable.ic_check_sort_false);
                        preferenc.putInt("sorting", 1);
                        CategoryRingtoneActivity.this.finish();
                        overridePendingTransition(0, 0);
                        startActivity(getIntent());
                        overridePendingTransition(0, 0);
                        openDialog.dismiss();
                    }
                });
                linearSortBySizeAsse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkSortByNameAsse.setImageResource(R.drawable.ic_check_sort_false);
                        checkSortByNameDess.setImageResource(R.drawable.ic_check_sort_false);
                        checkSortBySizeAsse.setImageResource(R.drawable.ic_check_sort_true);
                        checkSortBySizeDess.setImageResource(R.drawable.ic_check_sort_false);

                        preferenc.putInt("sorting", 2);

                        CategoryRingtoneActivity.this.finish();
                        overridePendingTransition(0, 0);
                        startActivity(getIntent());
                        overridePendingTransition(0, 0);
                        openDialog.dismiss();
                    }
                });
                linearSortBysizeDess.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkSortByNameAsse.setImageResource(R.drawable.ic_check_sort_false);
                        checkSortByNameDess.setImageResource(R.drawable.ic_check_sort_false);
                        checkSortBySizeAsse.setImageResource(R.drawable.ic_check_sort_false);
                        checkSortBySizeDess.setImageResource(R.drawable.ic_check_sort_true);

                        preferenc.putInt("sorting", 3);

                        CategoryRingtoneActivity.this.finish();
                        overridePendingTransition(0, 0);
                        startActivity(getIntent());
                        overridePendingTransition(0, 0);
                        openDialog.dismiss();
                    }
                });
                break;


            // Swaps the title bar for the search bar inside the toolbar; nothing in this method
            // switches it back.
            case R.id.imgSearch:
                relativeLayout.setVisibility(View.GONE);
                relativeLayoutTool.setVisibility(View.VISIBLE);

                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 45: {
                // The map starts with the permission marked granted and is then overwritten from
                // the results, so a result that omits READ_EXTERNAL_STORAGE still counts as
                // granted. An empty grantResults, as when the request is interrupted, changes
                // nothing.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Only request 45 acts on the result. It hides the permission panel and builds
                    // the pager exactly as onCreate does when the permission was already held.
                    if (perms.get(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        mPermissionLayout.setVisibility(View.GONE);
                        setupViewPager(viewPager);
                        tabLayout.setupWithViewPager(viewPager);
                        setupTabIcons();
                    }
                }
            }
            break;
            // Codes 46 and 47 build the same map for RECORD_AUDIO and READ_CONTACTS, but their
            // granted branches are empty.
            case 46: {
                Map<String, Integer> perms = new HashMap<>();
                perms.put(android.Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    if (perms.get(android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {

                    }
                }
            }
            break;

            case 47: {
                Map<String, Integer> perms = new HashMap<>();
                perms.put(android.Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    if (perms.get(android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {

                    }
                }
            }
        }
    }


    /**
     * The alert cannot be cancelled, so OK is its only exit, and OK finishes the activity.
     */
    private void showFinalAlert(CharSequence message) {
        new AlertDialog.Builder(this).setTitle(getResources().getText(R.string.alert_title_failure)).setMessage(message).setPositiveButton(R.string.alert_ok_button, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                finish();
                return;
            }
        }).setCancelable(false).show();
    }

    /**
     * Only calls the parent's handling; the toolbar's back icon routes here as well.
     */
    @Override
    public void onBackPressed() {
            super.onBackPressed();
    }



}
