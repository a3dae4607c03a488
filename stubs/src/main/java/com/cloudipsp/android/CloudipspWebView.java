// Stands in for com.cloudipsp.android.CloudipspWebView (Fondy's Android SDK, which no registry
// serves): the WebView the SDK shows 3-D Secure pages in.
package com.cloudipsp.android;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CloudipspWebView extends WebView {

    public CloudipspWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
