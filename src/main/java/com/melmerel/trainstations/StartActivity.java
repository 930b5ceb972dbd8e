package com.melmerel.trainstations;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Finds out if we're running on a phone or a tablet
 */

public final class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The boolean resource picks the tablet or phone activity. finish() takes this one off the
        // back stack.
        if (getResources().getBoolean(2131034117)) {
            startActivity(new Intent(this, MainTabletActivity.class));
        } else {
            startActivity(new Intent(this, MainPhoneActivity.class));
        }
        finish();
    }
}
