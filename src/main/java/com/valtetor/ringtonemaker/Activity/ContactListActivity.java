/*
 * Lets the user choose a contact and sets a ringtone on that contact; the ringtone URI arrives in
 * the launch intent under Constants.FILE_NAME. Contacts matching the search text are fetched with
 * Utils.getContacts into the static ContactList, and the adapter is told to redraw after each
 * refill. A row tap comes back through onContactClick, whose position is used as an index into
 * ContactList. That handler writes CUSTOM_RINGTONE on the contact through the ContentResolver and
 * then closes this screen. The toolbar switches between a title bar and a search bar, and every
 * search change refills the list.
 */
package com.valtetor.ringtonemaker.Activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtetor.ringtonemaker.Adapter.ContactsAdapter;
import com.valtetor.ringtonemaker.Constant.Constants;
import com.valtetor.ringtonemaker.Model.ContactsModel;
import com.valtetor.ringtonemaker.R;
import com.valtetor.ringtonemaker.Utils.Utils;
import com.valtetor.ringtonemaker.interfaces.ContactListClickListner;
import com.valtetor.ringtonemaker.network.Ads_Management_Java;

import java.util.ArrayList;

public class ContactListActivity extends AppCompatActivity implements ContactListClickListner, View.OnClickListener {

    /**
     * Static and shared: onCreate replaces it, and each search or cancel empties and refills it.
     * onContactClick reads the contact at the tapped position from it.
     */
    public static ArrayList<ContactsModel> ContactList;
    public Toolbar toolbar;
    public ImageView imgBack, imgSearch, imgSort;
    public TextView txtToolBar;
    public RelativeLayout relativeLayout;
    RelativeLayout relativeLayoutTool;
    ImageView imgCancleSearchtext, imgCancleSearch;
    EditText editSearch;
    /**
     * READ_CONTACTS is needed to load the list, and WRITE_CONTACTS is needed for the update in
     * onContactClick.
     */
    String[] PERMISSIONS = {
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CONTACTS,
    };
    /**
     * Request code; onRequestPermissionsResult reloads only for this value.
     */
    int PERMISSION_ALL = 1;
    private RecyclerView rvContacts;
    private ContactsAdapter mContactsAdapter;
    /**
     * Parsed from the launch intent; its string form is what onContactClick stores on the contact.
     */
    private Uri mRingtoneUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_contact_list);
        Intent i = getIntent();
        Ads_Management_Java.showFullscreen(this);
        // The launching intent must carry extras holding this key, because getExtras() is read
        // without a null check.
        mRingtoneUri = Uri.parse(i.getExtras().getString(Constants.FILE_NAME));
        setContentView(R.layout.activity_contact_list);
        // The permission request is asynchronous. Until it is granted the loading below finds no
        // contacts, and onRequestPermissionsResult loads them after the grant.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }
        // Created before loadData and before any listener that clears it, so the list always
        // exists when those run.
        ContactList = new ArrayList<>();
        toolbar = findViewById(R.id.toolbar);
        relativeLayout = toolbar.findViewById(R.id.relativeLayout);
        imgBack = toolbar.findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        txtToolBar = toolbar.findViewById(R.id.txtToolBar);
        txtToolBar.setText("My Ringtone");
        imgSearch = toolbar.findViewById(R.id.imgSearch);
        imgSort = toolbar.findViewById(R.id.imgSort);
        relativeLayoutTool = toolbar.findViewById(R.id.relativeLayoutTool);
        editSearch = toolbar.findViewById(R.id.editSearch);
        imgCancleSearchtext = toolbar.findViewById(R.id.imgCancleSearchtext);
        imgCancleSearch = toolbar.findViewById(R.id.imgCancleSearch);

        // This replaces the anonymous listener set on imgBack above; both paths end in
        // onBackPressed.
        imgSort.setOnClickListener(ContactListActivity.this);
        imgBack.setOnClickListener(ContactListActivity.this);
        imgSearch.setOnClickListener(ContactListActivity.this);
        imgCancleSearch.setOnClickListener(ContactListActivity.this);
        imgCancleSearchtext.setOnClickListener(ContactListActivity.this);


        rvContacts = findViewById(R.id.rvContacts);

        rvContacts.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        mContactsAdapter = new ContactsAdapter(this);

        rvContacts.setAdapter(mContactsAdapter);

        // Row taps from the adapter are delivered to onContactClick with the row position.
        mContactsAdapter.setContactListClickListner(this);

        // The search box is still empty here, so this loads all contacts, or none if permission is
        // not yet granted.
        loadData();

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The list is cleared first because each keystroke fetches the full result for the
                // whole current text. Without the clear, results would pile up.
                ContactList.clear();
                ContactList.addAll(Utils.getContacts(ContactListActivity.this, editSearch.getText().toString()));
                mContactsAdapter.notifyDataSetChanged();
            }
        });

        rvContacts.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Returning false hides the keyboard without consuming the touch, so the list
                // still scrolls and rows still get taps.
                return false;
            }
        });

    }

    /**
     * Appends without clearing. It runs from onCreate and again after a permission grant, when the
     * first load found nothing.
     */
    private void loadData() {
        ContactList.addAll(Utils.getContacts(ContactListActivity.this, editSearch.getText().toString()));
        mContactsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The reload runs only when both contact permissions are now held. If only one is granted,
        // the list stays as it was.
        if (requestCode == PERMISSION_ALL && hasPermissions(this, PERMISSIONS)) {
            loadData();
        }
    }

    /**
     * Returns false at the first permission that is not granted. Otherwise it returns true,
     * including for a null context, a null array or an empty array.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onContactClick(int position) {

        ContactsModel contactsModel = ContactList.get(position);
        // The row URI is the Contacts content URI followed by the contact's id, so the update
        // touches that one contact.
        Uri uriContact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactsModel.mContactId);
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, mRingtoneUri.toString());
        ContentResolver cr = getContentResolver();
        // A null selection means the update applies only to the row named by uriContact.
        cr.update(uriContact, values, null, null);
        // When the static flag is set, it is cleared and SetttingRingtoneActivity is reopened with
        // CLEAR_TOP, which drops any activities above an existing instance of it. Otherwise this
        // screen just closes.
        if (SetttingRingtoneActivity.isSettingContact) {
            Intent intent = new Intent(this, SetttingRingtoneActivity.class);
            SetttingRingtoneActivity.isSettingContact = false;
            ContactListActivity.this.finish();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            ContactListActivity.this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.imgSearch: {
                // Swaps the title bar for the search bar.
                relativeLayout.setVisibility(View.GONE);
                relativeLayoutTool.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.imgCancleSearch:
                // setText fires afterTextChanged, which already reloads all contacts. The clear
                // and reload below then repeat that, and the search bar stays open.
                editSearch.setText("");
                ContactList.clear();
                ContactList.addAll(Utils.getContacts(ContactListActivity.this, ""));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mContactsAdapter.notifyDataSetChanged();
                    }
                });
                break;
            case R.id.imgCancleSearchtext:
                // Same reload as above, but this case also hides the search bar and shows the
                // title bar again.
                editSearch.setText("");
                relativeLayoutTool.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.VISIBLE);
                ContactList.clear();
                ContactList.addAll(Utils.getContacts(ContactListActivity.this, ""));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mContactsAdapter.notifyDataSetChanged();
                    }
                });
                break;
        }
    }
}
