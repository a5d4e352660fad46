/*
 * Robolectric shadow for DownloadManager.Request, enabled through @Config(shadows=...). It
 * replaces one method of Robolectric's request shadow and hands the call straight to the framework
 * code.
 */
package com.garnorio.lionbarsdk;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.DownloadManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * A device that takes a download into a public folder of the app's own, as one does for an app
 * that targets SDK 28: the platform's own setDestinationInExternalPublicDir runs (Robolectric's
 * shadow refuses every non-standard folder on SDK 29 and later).
 */
@Implements(DownloadManager.Request.class)
public class LegacyDownloadRequestShadow extends ShadowDownloadManager.ShadowRequest {
    /**
     * The framework request object this shadow is attached to.
     */
    @RealObject
    private DownloadManager.Request mRequest;

    @Implementation
    @Override
    protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
        // @Direct makes the reflector call the platform's implementation, skipping every shadow,
        // so the destination is set on the real request.
        return reflector(RequestReflector.class, mRequest).setDestinationInExternalPublicDir(dirType, subPath);
    }

    @ForType(DownloadManager.Request.class)
    interface RequestReflector {
        @Direct
        DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath);
    }
}
