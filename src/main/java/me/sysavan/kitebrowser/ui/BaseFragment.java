/*
 * Base for fragments whose views come from a view binding. onCreateView calls the subclass's
 * inflateBinding, keeps the result in binding and, unless shouldBlockTouch is overridden to false,
 * makes the root swallow touches. It also runs a callback once a set of permissions is held,
 * either at once or when the system result for that request code arrives. The binding field is set
 * only in onCreateView, so subclasses use it from onViewCreated on.
 */
package me.sysavan.kitebrowser.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.listener.Consumer;
import app.listener.FragmentTouchListener;
import app.listener.NoArgCallback;
import app.text.crypto.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.sysavan.kitebrowser.R;

public abstract class BaseFragment<V extends ViewBinding> extends Fragment {

    public V binding;

    /**
     * A per-instance random id of 32 hex characters, from a 36-character UUID with its four dashes
     * removed.
     */
    public final String requestId = UUID.randomUUID().toString().replace("-", "");

    /**
     * Maps each request code to the callback still waiting for its result. It is created lazily
     * and set back to null when it empties, and a second request with the same code replaces the
     * earlier callback.
     */
    private Map<Integer, NoArgCallback> pendingPermissionCallbacks;

    /**
     * Checks the package's actual grants through PackageManager, not the result arrays, and needs
     * an attached activity. An empty array returns true.
     */
    private boolean hasAllPermissions(String[] permissions) {
        PackageManager pm = getActivity().getPackageManager();
        String packageName = getActivity().getPackageName();
        for (String permission : permissions) {
            if (pm.checkPermission(permission, packageName) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Calls the consumer only while a fragment manager is available; otherwise it does nothing.
     */
    public void withFragmentManager(Consumer<FragmentManager> consumer) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            consumer.accept(fragmentManager);
        }
    }

    public void requestPermissionsWithCallback(int requestCode, String[] permissions, NoArgCallback callback) {
        if (hasAllPermissions(permissions)) {
            callback.onAction();
        } else {
            // Runtime requests exist only from API 23. Below that, the callback is only stored
            // here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissions, requestCode);
            }
            if (pendingPermissionCallbacks == null) {
                pendingPermissionCallbacks = new HashMap<>();
            }
            pendingPermissionCallbacks.put(requestCode, callback);
        }
    }

    /**
     * 移除自己。
     */
    public void removeFragment() {
        // commitAllowingStateLoss lets the removal go through even after state is saved, at the
        // cost of it being lost if that state is restored. A fragment manager must be present.
        getFragmentManager()
                .beginTransaction()
                .remove(this)
                .commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = inflateBinding(inflater);
        if (shouldBlockTouch()) {
            binding.getRoot().setOnTouchListener(FragmentTouchListener.INSTANCE);
        }
        return binding.getRoot();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request (empty arrays) runs nothing.
        if (permissions.length > 0 && hasAllPermissions(permissions)) {
            if (pendingPermissionCallbacks != null) {
                NoArgCallback callback = pendingPermissionCallbacks.remove(requestCode);
                if (callback != null) {
                    callback.onAction();
                }
                // Resets the empty map to null so the lazy creation above starts fresh.
                if (pendingPermissionCallbacks.isEmpty()) {
                    pendingPermissionCallbacks = null;
                }
            }
        } else {
            ToastUtils.showToast(getActivity(), getString(R.string.permission_denied));
        }
    }

    public abstract V inflateBinding(LayoutInflater inflater);

    /**
     * Subclasses return false to let touches reach the views beneath.
     */
    public boolean shouldBlockTouch() {
        return true;
    }

    /**
     * Always reports the touch as consumed, whatever the view or event.
     */
    public static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }
}
