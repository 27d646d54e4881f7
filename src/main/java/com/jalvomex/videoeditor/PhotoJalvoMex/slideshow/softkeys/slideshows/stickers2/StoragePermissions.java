/*
 * Asks for write-external-storage permission for a CropFragment. If the permission is already
 * held, onWritePermissionGranted is called. If a rationale should be shown, the fragment gets a
 * request object whose proceed asks again. Otherwise the system request is made directly.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.stickers2;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class StoragePermissions {
    private static final String[] readPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private static final String[] writePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    static void requestStorage(CropFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), writePermissions)) {
            fragment.onWritePermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment.requireActivity(), writePermissions)) {
            fragment.showWriteRationale(new WritePermissionRequest(fragment));
        } else {
            // The result arrives in the fragment's onRequestPermissionsResult with request code 1.
            fragment.requestPermissions(writePermissions, 1);
        }
    }

    private static final class WritePermissionRequest implements PermissionRequest {
        @Override
        public void proceed() {
            final CropFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.requestPermissions(writePermissions, 1);
        }

        @Override
        public void cancel() {

        }

        /**
         * A weak reference keeps a pending rationale request from holding the fragment alive. If
         * the fragment has been collected, proceed returns without asking.
         */
        private final WeakReference<CropFragment> fragmentRef;

        private WritePermissionRequest(CropFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }
    }
}
