/*
 * Clears the stored "payloadAction" and "payloadData" preferences in onCreate and finishes at
 * once, so no layout is ever shown.
 */
package com.dravalor.masterpasslibrary;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dravalor.masterpasslibrary.utils.AppUtils;

/*
* Used to clear notification preferences
 */
public class ClearNotifyActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.removePreference(this, "payloadAction");
        AppUtils.removePreference(this, "payloadData");
        finish();
    }
}
