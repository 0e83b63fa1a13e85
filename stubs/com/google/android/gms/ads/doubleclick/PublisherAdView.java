package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for Google Mobile Ads' PublisherAdView, which no registry here serves and whose ad
 * service can't run here: a plain grey banner that shows a placeholder once it gets a request.
 */
public class PublisherAdView extends TextView {

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    /**
     * Takes the request; no ad is fetched, the banner shows its placeholder instead.
     */
    public void loadAd(PublisherAdRequest request) {
        // Only sets placeholder text; the library fetches an ad instead.
        setText("Publicidade");
    }
}
