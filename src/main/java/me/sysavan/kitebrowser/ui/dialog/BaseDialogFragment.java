/*
 * Generic base for alert-style dialog fragments: subclasses supply a ViewBinding and override
 * hooks that return resource ids, text, items and click listeners. onCreateDialog builds an
 * AlertDialog from every hook that returns a non-zero or non-null value. initViews runs right
 * after the binding is inflated and stored, before title, message and buttons are added, so
 * subclasses can use binding there. The class also queues actions behind runtime permission
 * requests, keyed by request code, and runs them once a result shows all permissions granted.
 * Dismissal is forwarded to an optional listener.
 */
package me.sysavan.kitebrowser.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.listener.NoArgCallback;
import c.a.c.n.theme.ThemeUtils;
import app.text.crypto.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.sysavan.kitebrowser.R;

/**
 * <pre>Dialog 的基类</pre>
 */
public abstract class BaseDialogFragment<V extends ViewBinding> extends DialogFragment {
    // Dialog 的唯一 Id
    public final String uniqueId = UUID.randomUUID().toString().replace("-", "");
    // 当前的 binding
    public V binding;

    /**
     * 初始化 View
     */
    public abstract void initViews();


    /**
     * Dialog 关闭时回调
     */
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * 保存需要权限的操作
     */
	private Map<Integer, NoArgCallback> pendingPermissionCallbacks;

    /**
     * @param inflater {@link LayoutInflater}
     * @return 生成 ViewBinding
     */
    public abstract V inflateBinding(LayoutInflater inflater);

    /**
     * If the permissions are already granted the action runs at once. Otherwise the action is
     * stored under requestCode, replacing any earlier action with the same code. The system
     * request is only made on API 23 and above.
     */
    public void checkAndRequestPermissions(int requestCode, String[] permissions, NoArgCallback action) {
        if (hasPermissions(permissions)) {
            action.onAction();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissions, requestCode);
            }

            if (pendingPermissionCallbacks == null) {
                pendingPermissionCallbacks = new HashMap<>();
            }
            pendingPermissionCallbacks.put(requestCode, action);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ThemeUtils.getDialogTheme());
        V localBinding = inflateBinding(LayoutInflater.from(getActivity()));
        // A null binding skips setView and initViews, which leaves binding null for the subclass.
        if (localBinding != null) {
            binding = localBinding;
            builder.setView(binding.getRoot());
            initViews();
        }
        int titleResId = getTitleResId();
        if (titleResId != 0) {
            builder.setTitle(titleResId);
        }

        // A message resource id takes precedence. getMessage is consulted only when the id is 0,
        // and a null or empty string adds no message.
        int messageResId = getMessageResId();
        if (messageResId != 0) {
            builder.setMessage(messageResId);
        } else {
            String message = getMessage();
            if (!TextUtils.isEmpty(message)) {
                builder.setMessage(message);
            }
        }

        // Each hook that returns 0 or null leaves that part out, so a subclass overriding none of
        // them gets nothing beyond its inflated view.
        CharSequence[] items = getItems();
        if (items != null) {
            builder.setItems(items, getItemsClickListener());
        }
        int negativeButtonResId = getNegativeButtonResId();
        if (negativeButtonResId != 0) {
            builder.setNegativeButton(negativeButtonResId, getNegativeClickListener());
        }
        int positiveButtonResId = getPositiveButtonResId();
        if (positiveButtonResId != 0) {
            builder.setPositiveButton(positiveButtonResId, getPositiveClickListener());
        }
        int neutralButtonResId = getNeutralButtonResId();
        if (neutralButtonResId != 0) {
            builder.setNeutralButton(neutralButtonResId, getNeutralClickListener());
        }
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Subclasses overriding this, as the voice dialog does, must call super so the external
        // listener still fires.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // On denial or an interrupted request a toast is shown, and the queued action stays in the
        // map under its code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-checks the package state instead of reading grantResults. The pending action runs
        // only if every requested permission is now granted; an interrupted request (empty
        // arrays) runs nothing. The map is dropped once it is empty.
        if (permissions.length > 0 && hasPermissions(permissions)) {
            if (pendingPermissionCallbacks != null) {
                // remove is used instead of get, so each queued action runs at most once per
                // successful result.
                NoArgCallback action = pendingPermissionCallbacks.remove(requestCode);
                if (action != null) {
                    action.onAction();
                }

                if (pendingPermissionCallbacks.isEmpty()) {
                    pendingPermissionCallbacks = null;
                }
            }
        } else {
            // 提示权限不足
            ToastUtils.showToast(getActivity(), getString(R.string.permission_denied));
        }
    }

    /**
     * Asks PackageManager about each permission for this package and stops at the first one not
     * granted; an empty array returns true. Requires an attached activity.
     */
    private boolean hasPermissions(String[] permissions) {
        Activity activity = getActivity();
        PackageManager pm = activity.getPackageManager();
        String packageName = activity.getPackageName();
        for (String permission : permissions) {
            if (pm.checkPermission(permission, packageName) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The default hooks return null or 0, which onCreateDialog reads as "omit", so a subclass
     * overrides only what it needs.
     */
    public CharSequence[] getItems() {
        return null;
    }

    public DialogInterface.OnClickListener getItemsClickListener() {
        return null;
    }

    public DialogInterface.OnClickListener getNegativeClickListener() {
        return null;
    }

    public int getNegativeButtonResId() {
        return 0;
    }

    public int getMessageResId() {
        return 0;
    }

    public int getNeutralButtonResId() {
        return 0;
    }

    public String getMessage() {
        return null;
    }

    public DialogInterface.OnClickListener getNeutralClickListener() {
        return null;
    }

    public int getPositiveButtonResId() {
        return 0;
    }

    public DialogInterface.OnClickListener getPositiveClickListener() {
        return null;
    }

    public int getTitleResId() {
        return 0;
    }

    /**
     * Replaces any previous listener, and null turns forwarding off. Set it before dismissal for
     * it to be called.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
