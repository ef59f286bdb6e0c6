/*
 * Wraps a SurfaceView as a video output that exposes its holder's Surface and forwards surface
 * creation and destruction to a listener as a() and b().
 */
package com.longtailvideo.jwplayer.player.b.a;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public final class b extends SurfaceView implements SurfaceHolder.Callback2, a {

    private com.longtailvideo.jwplayer.player.b.c surfaceReadyListener;

    public b(Context context) {
        super(context);
        // Registers itself for holder callbacks; without this, surfaceCreated and surfaceDestroyed
        // would never fire.
        getHolder().addCallback(this);
    }

    /*
        Implementation of a
     */

    @Override
    public final Surface getSurface() {
        return getHolder().getSurface();
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final void setSurfaceReadyListener(com.longtailvideo.jwplayer.player.b.c listener) {
        this.surfaceReadyListener = listener;
    }

    /*
        Implementation of SurfaceHolder.Callback2
     */

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        // With no listener the event is dropped, and a listener set after creation never receives
        // a().
        if (surfaceReadyListener != null) {
            surfaceReadyListener.a();
        }
    }

    @Override
    public final void surfaceRedrawNeeded(SurfaceHolder surfaceHolder) {
        // No-op
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // No-op
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (surfaceReadyListener != null) {
            surfaceReadyListener.b();
        }
    }
}
