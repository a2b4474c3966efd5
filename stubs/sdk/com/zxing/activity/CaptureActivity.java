// Stand-in for the zxing QR scanner screen (opened by ShortPopuView with the extra "deal"="true"). There is
// no camera here: the screen closes at once with RESULT_CANCELED (nothing scanned).
package com.zxing.activity;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
