/*
 * Runs runtime-permission requests for PermissionManager. At creation, loadPermissions copies the
 * manager's required and optional lists and drops the permissions already granted. Then
 * checkPermissions, optionally behind a PermissionDialog, or startPermissionFlow builds a pending
 * list and asks for one permission at a time. Each system callback moves on to the next index of
 * pendingPermissions, and after the last one the flow restarts with retryCount incremented; once
 * it reaches 3, the remaining lists are reported without asking. reportResult maps what is still
 * ungranted to a Result, and handleResult acts on it; subclasses override handleResult and call
 * super. A permission the manager already marks denied, with no rationale to show, opens a dialog
 * pointing to app settings instead of a request.
 */
package kr.co.sysavan.sspermission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 런타임 권한 처리를 한꺼번에 위임하기 위한 액티비티
 *
 * PermissionManager 를 통해서 필수 권한/선택 권한 지정
 * 거부된 권한 요청시 설정으로 갈 수 있는 버튼 제공
 */
public class PermissionActivity extends Activity {
    /**
     * Chosen by reportResult from which lists still hold ungranted permissions. FAIL_FINISH comes
     * only from the denied dialog's finish button, when the manager says the activity should
     * finish.
     */
    public enum Result {
        SUCCESS_ALL,      // 필수 권한, 선택 권한 모두 부여됨
        SUCCESS_REQUIRED, // 필수 권한은 부여됨, 선택 권한은 부여되지 않음
        FAIL,             // 필수 권한이 거부된 경우
        FAIL_FINISH       // 필수 권한이 거부되었고 종료해야 하는 경우
    }

    /**
     * Required permissions still not granted. The list is filled from the manager in
     * loadPermissions and pruned of granted entries before each round, so an empty list means
     * every required permission is held.
     */
    private List<String> requiredPermissions;
    private List<String> optionalPermissions;
    /**
     * Intro dialog created by checkPermissions; it stays null when the flow starts through
     * startPermissionFlow directly, which is why every dismissal checks for null first.
     */
    private PermissionDialog dialog;
    /**
     * Rounds completed through onRequestPermissionsResult. requestPermissions stops asking at 3,
     * and both reportResult and the closing of the intro dialog set it back to 0.
     */
    private int retryCount = 0;
    /**
     * Permissions of the current round, rebuilt by requestPermissions. Each entry's index is also
     * its request code, so onRequestPermissionsResult knows which entry to ask for next.
     */
    private List<String> pendingPermissions;

    /**
     * 권한 요청 결과 보고
     */
    private void reportResult() {
        // Gives a later call to requestPermissions a fresh budget of three rounds.
        retryCount = 0;
        // Example: required empty and optional still holding one ungranted entry gives
        // SUCCESS_REQUIRED; any required entry left gives FAIL, whatever the optional list holds.
        if (requiredPermissions.size() == 0 && optionalPermissions.size() == 0) {
            handleResult(Result.SUCCESS_ALL);
        } else if (requiredPermissions.size() == 0) {
            handleResult(Result.SUCCESS_REQUIRED);
        } else {
            handleResult(Result.FAIL);
        }
    }

    /**
     * 매니저에서 권한과 설정 로드
     */
    private void loadPermissions() {
        // The activity is registered with the manager and the manager is reset before anything is
        // read from it.
        PermissionManager.getInstance().setActivity(this);
        PermissionManager.getInstance().reset();
        // Both lists are created even when the manager is inactive, so later size checks never see
        // null; an inactive manager leaves both lists empty.
        requiredPermissions = new ArrayList<>();
        optionalPermissions = new ArrayList<>();
        if (!PermissionManager.getInstance().isActive()) {
            return;
        }

        requiredPermissions.addAll(PermissionManager.getInstance().getRequiredPermissions());
        optionalPermissions.addAll(PermissionManager.getInstance().getOptionalPermissions());
        // Only permissions not yet granted stay, so an already granted set leads to no request at
        // all.
        removeGrantedPermissions(requiredPermissions);
        removeGrantedPermissions(optionalPermissions);
    }

    /**
     * 필수 권한이 거부되었을 때 표시되는 다이얼로그
     * 설정으로 이동 / 종료 버튼 표시
     */
    private void showDeniedDialog() {
        String message = getString(StringResources.sspermission_denied_message);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleResources.Theme_AppCompat_Light_Dialog_Alert);

        builder.setMessage(message);
        builder.setPositiveButton(StringResources.sspermission_denied_go_setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens this app's detail page in system settings so the user can grant a
                // permission that no longer prompts; if nothing handles that intent, the general
                // application list opens instead.
                try {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                    startActivity(intent);
                }
            }
        });

        // The finish button appears only while required permissions remain; with only optional
        // ones pending, the dialog offers the settings button alone.
        if (requiredPermissions.size() > 0) {
            builder.setNegativeButton(StringResources.sspermission_denied_finish, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The manager decides whether refusing ends the activity (handleResult calls
                    // finish for FAIL_FINISH) or only reports FAIL.
                    if (PermissionManager.getInstance().shouldFinish()) {
                        handleResult(Result.FAIL_FINISH);
                    } else {
                        handleResult(Result.FAIL);
                    }
                }
            });
        }

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 권한 요청 진행 시작
     */
    public void checkPermissions() {
        // When the manager enables the intro dialog, requests wait until its view is clicked. The
        // click asks with forceAll true, so optional permissions join the round when the manager
        // enables them.
        if (PermissionManager.getInstance().needsPermissions() && PermissionManager.getInstance().shouldShowDialog()
        ) {
            dialog = new PermissionDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click handler checks the manager's own lists, not the activity's pruned
                    // ones. It reports at once when neither required permissions nor enabled
                    // optional ones are configured.
                    if (!PermissionManager.getInstance().isActive()) {
                        reportResult();
                    } else if (PermissionManager.getInstance().getRequiredPermissions().size() > 0 ||
                            (PermissionManager.getInstance().isOptionalEnabled() &&
                                   PermissionManager.getInstance().getOptionalPermissions().size() > 0)) {
                        requestPermissions(true);
                    } else {
                        reportResult();
                    }
                }
            });
            // Not cancelable, so the back key and outside touches do not close it;
            // requestPermissions or handleResult dismisses it.
            dialog.setCancelable(false);
            dialog.show();
        } else if (PermissionManager.getInstance().needsPermissions()) {
            // Without the intro dialog, the flow starts at once with forceAll false.
            startPermissionFlow();
        } else {
            // No permissions are needed, so the current state is reported
            // without asking.
            reportResult();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.sspermission_activity_permission);

        // Only the lists are loaded here; requests start when a subclass calls checkPermissions or
        // startPermissionFlow after super.onCreate.
        loadPermissions();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back ends the whole process, not just this screen: the task is moved back, the activity
        // is finished and the process is killed.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        overridePendingTransition(AnimResources.sspermission_activity_fade_in,AnimResources.sspermission_activity_fade_out);
        super.onPause();
        // The keep-screen-on flag is held only while the activity is resumed; onResume adds it
        // again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // requestCode is the index that requestPermission used, so the next entry is asked while
        // any remain. grantResults is not read; the next round's removeGrantedPermissions finds
        // what was granted. Example: with 3 pending, code 1 asks for index 2, and code 2 ends the
        // round.
        if(requestCode + 1 < pendingPermissions.size()){
            requestPermission(pendingPermissions, requestCode + 1);
        } else {
            // Round complete: it is counted, and the flow starts again, which prunes granted
            // entries and then asks for what is still missing or reports.
            retryCount++;
            startPermissionFlow();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * The list is rebuilt in place, so callers holding the same list object see the change; the
     * remaining entries keep their order.
     */
    private void removeGrantedPermissions(List<String> arr) {
        List<String> remaining = new ArrayList<>();
        for (String p : arr) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                remaining.add(p);
            }
        }
        arr.clear();
        arr.addAll(remaining);
    }

    /**
     * 메인 루틴.
     * -. 권한을 요청할 펜딩 리스트 구성
     * -. 펜딩리스트가 없으면 결과 보고
     * -. 펜딩리스트가 있으면 요청
     */
    public void startPermissionFlow() {
        // forceAll false: optional permissions are asked only when the manager does not mark them
        // skipped.
        requestPermissions(false);
    }

    /**
     * 권한 요청 핵심 루틴
     * 다이얼로그의 버튼을 눌렀을 때 forceAll 로 호출되어 선택 권한도 함께 요청
     */
    private void requestPermissions(boolean forceAll) {
        // An inactive manager means no requests; the current lists are reported as they stand.
        if (!PermissionManager.getInstance().isActive()) {
            reportResult();
            return;
        }
        // Below three completed rounds the flow asks again; otherwise it goes straight to the
        // report.
        if (retryCount < 3) {
            pendingPermissions = new ArrayList<>();

            removeGrantedPermissions(requiredPermissions);
            removeGrantedPermissions(optionalPermissions);

            boolean requestOptional = false;
            // Optional permissions are forced into the round only from the intro dialog click, and
            // only when the manager enables them.
            if (forceAll && PermissionManager.getInstance().isOptionalEnabled()) {
                requestOptional = true;
            }

            // While required permissions remain, they come first, and optional ones are added
            // after them only when forced.
            if (requiredPermissions.size() > 0) {
                pendingPermissions.addAll(requiredPermissions);

                if (requestOptional) pendingPermissions.addAll(optionalPermissions);
            } else {
                // With every required permission granted, an intro dialog that is still open is
                // closed and the retry count reset, so optional permissions get their own rounds.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    retryCount = 0;
                }

                // Optional permissions are asked for unless the manager marks them skipped;
                // forceAll overrides the skip.
                if (!PermissionManager.getInstance().isOptionalSkipped() || requestOptional)
                    pendingPermissions.addAll(optionalPermissions);
            }
            // An empty round means nothing is left to ask, which leads straight to reportResult.
            if (pendingPermissions.size() > 0) {
                requestPermission(pendingPermissions, 0);
            } else {
                reportResult();
            }
        } else {
            // Retry limit reached: the lists are pruned once more so the report reflects grants
            // made in the last round.
            removeGrantedPermissions(requiredPermissions);
            removeGrantedPermissions(optionalPermissions);
            reportResult();
        }
    }

    /**
     * 인덱스에 지정한 권한 요청 핵심 루틴
     */
    private void requestPermission(List<String> pendingPermissions, int index) {
        // With no rationale to show, this is either a first request or a blocked one, and the
        // manager's denied flag tells them apart. A set flag opens the settings dialog and ends
        // the round here, with no permission callback.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, pendingPermissions.get(index))) { // 처음 요청이거나 다시 묻지 않음 상태
            if (PermissionManager.getInstance().isDenied(pendingPermissions.get(index), false)) {
                showDeniedDialog();
                return;
            }
            // Marks the permission as asked, so a later pass that again sees no rationale takes
            // the settings-dialog path.
            PermissionManager.getInstance().setDenied(pendingPermissions.get(index), true);
        }
        // Asks for one permission per request, with its index as the request code;
        // onRequestPermissionsResult uses that code to move on.
        ActivityCompat.requestPermissions(this, new String[]{pendingPermissions.get(index)}, index);
    }

    /**
     * 결과에 따라 다르게 처리
     * handleResult 오버라이드.
     * 다이얼로그 종료 처리를 해주며, FAIL_FINISH 인 경우 finish() 함
     */
    public void handleResult(Result result) {
        // Both success results deactivate the manager, so a later requestPermissions reports
        // without asking. FAIL changes nothing here and leaves even the intro dialog open for an
        // overriding subclass.
        if (Result.SUCCESS_ALL == result) {
            PermissionManager.getInstance().setActive(false);

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } else if (Result.SUCCESS_REQUIRED == result) {
            PermissionManager.getInstance().setActive(false);

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } else if (Result.FAIL_FINISH == result) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // FAIL_FINISH closes the activity after dismissing any open intro dialog.
            finish();
        } else if (Result.FAIL == result) {

        }
    }
}
