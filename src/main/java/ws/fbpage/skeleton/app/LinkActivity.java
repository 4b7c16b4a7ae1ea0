/*
 * Opens the selected feed item's link url in the layout's WebView as soon as the screen is
 * created; the item is read from AppApplication.
 */
package ws.fbpage.skeleton.app;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import ws.fbpage.skeleton.AppApplication;
import ws.fbpage.skeleton.R;

// the selected item's link in a WebView
public class LinkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link);

        ((WebView) findViewById(R.id.webView))
            .loadUrl(((AppApplication) getApplicationContext()).getSelectedItem().getLinkUrl());
    }
}
