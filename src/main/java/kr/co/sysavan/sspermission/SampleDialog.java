/*
 * Shows the PermissionDialog on its own, after registering this activity with PermissionManager
 * and resetting it. Clicking its view only dismisses the dialog, so nothing is requested.
 */
package kr.co.sysavan.sspermission;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class SampleDialog extends Activity {

    private PermissionDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.sspermission_activity_permission);

        PermissionManager.getInstance().setActivity(this);
        PermissionManager.getInstance().reset();

        dialog = new PermissionDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }
}
