/*
 * Shows a two-row list, FAQ and e-mail, and acts on the row tapped. The FAQ row opens
 * WebViewActivity with a title resource, this class as parent and a URL built from the injected
 * ConfigUtil. The e-mail row sends a mailto address with ACTION_SENDTO to whatever app handles it.
 * configUtil must be injected before either row is used.
 */
package com.tallatia.mobile.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tallatia.mobile.R;
import com.tallatia.mobile.dagger.BaseActivity;
import com.tallatia.mobile.utils.ConfigUtil;

import javax.inject.Inject;

/**
 * Offers the FAQ, shown in the web view, and an e-mail to the support address.
 */
public class SupportActivity extends BaseActivity {

    private static final int POSITION_FAQ = 0;
    private static final int POSITION_EMAIL = 1;

    @Inject
    protected ConfigUtil configUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Rows in the order of the POSITION_ constants.
        String[] options = {getString(R.string.support_faq), getString(R.string.support_email)};
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, options));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any position other than the two constants does nothing; the adapter holds only
                // these two rows.
                if (position == POSITION_FAQ) {
                    openFaq();
                } else if (position == POSITION_EMAIL) {
                    sendEmail();
                }
            }
        });
    }

    private void openFaq() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(WebViewActivity.ARG_TITLE_STRING_ID, R.string.support_faq);
        intent.putExtra(WebViewActivity.ARG_PARENT_CLASS, SupportActivity.class.getName());
        // The URL is plain string concatenation, so the separator between site and path must
        // already be part of one of the two values, for example a website that ends with a slash.
        intent.putExtra(WebViewActivity.ARG_URL, configUtil.getWebsite() + configUtil.getFaqUrl());
        startActivity(intent);
    }

    private void sendEmail() {
        // Uri.fromParts takes the address as the scheme-specific part with no fragment, giving a
        // mailto URI for the support address.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", configUtil.getSupportEmail(), null));
        startActivity(intent);
    }
}
