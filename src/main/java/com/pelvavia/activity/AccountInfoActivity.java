/*
 * Shows a client's account information in two swipeable tabs: a credentials page built from the
 * client, and a demat page. The Client arrives as an Intent extra under CLIENT_OBJECT and is read
 * in onCreate before initViews, which needs it for the toolbar subtitle and the first fragment.
 * Activity results are forwarded to the demat fragment, and leaving by back always reports
 * RESULT_OK. Helpers parse broker JSON and build a request body holding the user id.
 */
package com.pelvavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelvavia.R;
import com.pelvavia.adapter.ViewPagerAdapter;
import com.pelvavia.fragment.DematFragment;
import com.pelvavia.fragment.InfoCredentialsFragment;
import com.pelvavia.model.BrokerInfo;
import com.pelvavia.model.Client;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountInfoActivity extends BaseActivity {
    public static final String CLIENT_OBJECT = "CLIENT_OBJECT";
    public static final String IS_MASTER_USER = "IS_MASTER_USER";
    ViewPager viewPager;
    ViewPagerAdapter accountInfoViewPagerAdapter;
    TabLayout tabLayout;
    DematFragment dematFragment;
    Client client;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        // An Intent without extras makes getExtras() return null and throws here; a missing key
        // leaves client null, which then fails in initViews at getFullName.
        client = (Client) getIntent().getExtras().get(CLIENT_OBJECT);
        initViews();
    }

    public void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar up arrow goes through onBackPressed so RESULT_OK is set on this path too.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabAccountInfo);
        // Kept in a field, unlike the credentials fragment, so onActivityResult can forward
        // results to it.
        dematFragment = new DematFragment();
        ArrayList<Fragment> fragments = new ArrayList<>();
        setToolbarTitle(getString(R.string.account_info), client.getFullName());
        fragments.add(InfoCredentialsFragment.newInstance(client));
        fragments.add(dematFragment);
        accountInfoViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments, getResources().getStringArray(R.array.accountInfo_tab_titles));
        viewPager.setAdapter(accountInfoViewPagerAdapter);
        // With only two pages, a limit of 2 keeps both pages alive, so neither is torn down when
        // the other is shown.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * Builds one BrokerInfo per array element from BrokerInfoID, BrokerNo, BrokerName and Type.
     * The return in finally hands back whatever was parsed before a failure: a null array gives an
     * empty list, and an element missing a key stops the loop, so elements [ok, bad, ok] yield one
     * broker.
     */
    public List getBrokersList(JSONArray arr) {
        List<BrokerInfo> brokerInfos = new ArrayList<>();
        try {
            for (int i = 0; i < arr.length() ; i++) {
                BrokerInfo brokerInfo = new BrokerInfo();
                JSONObject obj = arr.getJSONObject(i);
                brokerInfo.brokerInfoId = obj.getInt("BrokerInfoID");
                brokerInfo.brokerId = obj.getString("BrokerNo");
                brokerInfo.brokerName = obj.getString("BrokerName");
                brokerInfo.type = obj.getString("Type");
                brokerInfos.add(brokerInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return brokerInfos;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on whatever its request code, so the fragment has to pick out its
        // own requests.
        if (dematFragment != null) {
            dematFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed finishes the activity, so the caller sees RESULT_OK
        // whether the user leaves by the back key or the toolbar arrow.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Builds an object with a single userID field; a JSON failure is logged and null is returned,
     * so callers must check for null.
     */
    public JSONObject getJsonObjectWithId() {
        try {
            JSONObject json = new JSONObject();
            json.put("userID", getDefaultUserId());
            return json;
        } catch (Exception e) {
            Utility.showLog("JSON_ERROR", e.getMessage());
            return null;
        }
    }

    public Client getClient() {
        return client;
    }

    public String getDefaultUserId() {
        return "";
    }
}
