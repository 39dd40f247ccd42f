/*
 * Builds its content in code: a padded vertical layout with the labels of PermissionManager's
 * required and optional permissions, one per line, above a confirm button.
 */
package kr.co.sysavan.sspermission;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The notice shown before permissions are asked: the permissions the app will ask for, by their
 * system names, and one confirm button that calls the given listener (the dialog does not close
 * itself).
 */
public class PermissionDialog extends Dialog {
    private final View.OnClickListener confirmListener;

    public PermissionDialog(Context context, View.OnClickListener confirmListener) {
        super(context);
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Converts 16 dp to pixels; at density 2.0 the padding is 32 px.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        // A copy, since the getter hands out the manager's own list and addAll would otherwise
        // change it; if reset has not run yet the lists are empty and no lines are shown.
        List<String> permissions = new ArrayList<>(PermissionManager.getInstance().getRequiredPermissions());
        permissions.addAll(PermissionManager.getInstance().getOptionalPermissions());
        PackageManager pm = getContext().getPackageManager();
        StringBuilder names = new StringBuilder();
        for (String permission : permissions) {
            CharSequence label = permission;
            try {
                // Uses the system's label for the permission; when the system does not know it,
                // the raw permission name stays.
                PermissionInfo info = pm.getPermissionInfo(permission, 0);
                label = info.loadLabel(pm);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            // A newline only between entries, so two permissions give "- A\n- B" with no trailing
            // newline.
            if (names.length() > 0) {
                names.append('\n');
            }
            names.append("- ").append(label);
        }
        TextView list = new TextView(getContext());
        list.setText(names);
        layout.addView(list);

        Button confirm = new Button(getContext());
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(confirmListener);
        layout.addView(confirm);

        setContentView(layout);
    }
}
