/*
 * Requests the runtime permissions listed in the launching intent, and re-initializes push through
 * BaseApplication if at least one is granted. The request is made only on API 23 and above, and
 * only when some listed permission is missing; the result callback then finishes the activity.
 */
package com.telvavex.mkyd.push;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.telvavex.mkyd.application.BaseApplication;

public class PermissionActivity extends Activity {
    private static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On these versions the launching intent must carry a non-null String array under
            // "permissions", or the loop below throws.
            String[] permissions = getIntent().getStringArrayExtra("permissions");
            for (int i = 0; i < permissions.length; i++) {
                int checkSelfPermission = this.checkSelfPermission(permissions[i]);
                if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                    this.requestPermissions(permissions, REQUEST_CODE);
                    return;
                }
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            boolean hasPermission = false;
            for (int i = 0; i < grantResults.length; i++) {
                // Becomes true if any single entry was granted; for results DENIED then GRANTED,
                // the loop ends with true.
                hasPermission = grantResults[i] == PackageManager.PERMISSION_GRANTED ? true : hasPermission;
            }

            //重新初始化推送
            if (hasPermission)
                BaseApplication.reInitPush(this);

            this.finish();
        }
    }
}
