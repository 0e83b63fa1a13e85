package com.google.android.gms.ads.doubleclick;

/**
 * Stand-in for Google Mobile Ads' PublisherAdRequest, which no registry here serves: an ad request
 * with no targeting, built by its Builder.
 */
public final class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    public static final class Builder {

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
