// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions), which no registry here serves:
// requestEach asks Android for the permissions that aren't granted yet, through a headless
// fragment's requestPermissions, and emits one Permission per name, in the order given, then
// completes.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {
    static final String TAG = RxPermissions.class.getSimpleName();

    private final FragmentActivity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(emitter -> {
            List<String> unrequested = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    unrequested.add(permission);
                }
            }
            // For an empty permission list this stub just completes without emitting anything,
            // unlike RxPermissions, which throws IllegalArgumentException when given no
            // permission.
            if (unrequested.isEmpty()) {
                for (String permission : permissions) {
                    emitter.onNext(new Permission(permission, true, false));
                }
                emitter.onComplete();
            } else {
                // posted: a fragment's onStart may ask while its FragmentManager is executing transactions
                new Handler(Looper.getMainLooper()).post(() -> fragment().request(permissions, unrequested.toArray(new String[0]), emitter));
            }
        });
    }

    private PermissionsFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** Asks for the permissions and, on Android's answer, emits them all. */
    public static class PermissionsFragment extends Fragment {
        private final Map<Integer, String[]> names = new HashMap<>();
        private final Map<Integer, ObservableEmitter<Permission>> emitters = new HashMap<>();
        private int nextCode = 42;

        void request(String[] all, String[] unrequested, ObservableEmitter<Permission> emitter) {
            int code = nextCode++ & 0xff;
            names.put(code, all);
            emitters.put(code, emitter);
            requestPermissions(unrequested, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            ObservableEmitter<Permission> emitter = emitters.remove(requestCode);
            String[] all = names.remove(requestCode);
            if (emitter == null) {
                return;
            }
            // Permissions that were already granted are emitted only here, after Android answers
            // the request, whereas RxPermissions emits them at once and only waits for the ones it
            // asks about.
            for (String permission : all) {
                boolean granted = ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED;
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(permission)) {
                        granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    }
                }
                emitter.onNext(new Permission(permission, granted, !granted && shouldShowRequestPermissionRationale(permission)));
            }
            emitter.onComplete();
        }
    }
}
