// Stand-in for Umeng share's UMImage: a shared picture, from a drawable resource or a URL
// (SharePopWindow: new UMImage(context, R.drawable.ic_launcher) / new UMImage(context, url)).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String source;

    public UMImage(Context context, int resId) {
        this.source = "res:" + resId;
    }

    public UMImage(Context context, String url) {
        this.source = url;
    }

    @Override
    public String toString() {
        return "image " + source;
    }
}
