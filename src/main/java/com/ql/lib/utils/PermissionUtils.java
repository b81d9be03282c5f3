package com.ql.lib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ql.shor.common.MyApp;

/**
 * Runtime permissions for the screen in front (AppManager's top activity).
 */
public class PermissionUtils {

    public interface CheckPermissionCallBack {
        /**
         * Every permission is granted.
         */
        void onAgreen();

        /**
         * At least one permission is refused; isAlwayDenied is true when the system will not ask
         * again ("don't ask again" was chosen), so only the settings page can change it.
         */
        void onDenied(boolean isAlwayDenied);
    }

    private static final String FRAGMENT_TAG = "PermissionUtils.Request";

    /**
     * Calls onAgreen at once when every permission is already granted. Otherwise, when showTip is
     * true, the tip (why the app needs them) is shown first with 确定 / 取消 (取消 counts as a
     * refusal); then the system asks and the answer goes to the callback. With no screen in front
     * that can ask, onDenied(false) is called.
     */
    public static void checkPermission(String tip, final CheckPermissionCallBack callBack, boolean showTip,
                                       final String[] permissions) {
        if (callBack == null) {
            return;
        }
        if (permissions == null || permissions.length == 0 || allGranted(permissions)) {
            callBack.onAgreen();
            return;
        }
        Activity activity = AppManager.getAppManager().currentActivity();
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            callBack.onDenied(false);
            return;
        }
        final FragmentActivity host = (FragmentActivity) activity;
        if (!showTip || tip == null || tip.length() == 0) {
            request(host, permissions, callBack);
            return;
        }
        new AlertDialog.Builder(host)
                .setMessage(tip)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request(host, permissions, callBack);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onDenied(false);
                    }
                })
                .show();
    }

    private static boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(MyApp.getInstance(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static void request(FragmentActivity host, String[] permissions, CheckPermissionCallBack callBack) {
        FragmentManager manager = host.getSupportFragmentManager();
        if (manager.isStateSaved()) {
            callBack.onDenied(false);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callBack = callBack;
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
    }

    /**
     * A view-less fragment that asks once, hands the answer on and removes itself.
     */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x5051;

        String[] permissions;
        CheckPermissionCallBack callBack;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null || callBack == null) {
                // Re-created by the system without its request: nothing to answer.
                remove();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, perms, grantResults);
            if (requestCode != REQUEST_CODE || callBack == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            boolean alwaysDenied = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    if (!shouldShowRequestPermissionRationale(perms[i])) {
                        alwaysDenied = true;
                    }
                }
            }
            CheckPermissionCallBack answer = callBack;
            callBack = null;
            remove();
            if (granted) {
                answer.onAgreen();
            } else {
                answer.onDenied(alwaysDenied);
            }
        }

        private void remove() {
            if (isAdded() && !getParentFragmentManager().isStateSaved()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
