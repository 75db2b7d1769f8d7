/*
 * Binds the scanner activity's surface view from its layout and clears it again on unbind. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root view. Unbind may run only once per binding.
 */
package com.quabelix.activeAteMerchant.view.scanQR;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabelix.activeAteMerchant.R;

public class ScannerBarCodeActivity_ViewBinding implements Unbinder {
    private ScannerBarCodeActivity target;

    @UiThread
    public ScannerBarCodeActivity_ViewBinding(ScannerBarCodeActivity target) {
        // The decor view is used as the search root, so the activity's content view has to be set
        // before this binding is built.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScannerBarCodeActivity_ViewBinding(ScannerBarCodeActivity target, View source) {
        this.target = target;

        target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'mSurfaceView'", SurfaceView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ScannerBarCodeActivity target = this.target;
        // Because target is nulled right after this check, a second unbind throws instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the field releases the activity's hold on the surface view.
        target.mSurfaceView = null;
    }
}
