/*
 * Starts the permission flow directly in onCreate, with no intro dialog. Its handleResult has
 * empty branches after calling super, so it keeps the base class's dismissal and finishing.
 */
package kr.co.sysavan.sspermission;

import android.os.Bundle;

public class SamplePermissionActivity extends PermissionActivity {
    @Override
    public void handleResult(Result result) {
        super.handleResult(result);

        if (Result.SUCCESS_ALL == result) {

        } else if (Result.SUCCESS_REQUIRED == result) {

        } else if (Result.FAIL_FINISH == result) {

        } else if (Result.FAIL == result) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.sspermission_activity_permission);

        // Called after super.onCreate so that loadPermissions has filled the lists first.
        startPermissionFlow();
    }
}
