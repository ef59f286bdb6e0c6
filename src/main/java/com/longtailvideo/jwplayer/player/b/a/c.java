/*
 * Wraps a TextureView as a video output. It lazily creates one Surface over its SurfaceTexture and
 * forwards texture availability and destruction to a listener as a() and b(). It also releases the
 * Surface when the texture goes away. getSurface and the release step share the object lock, so
 * they cannot interleave.
 */
package com.longtailvideo.jwplayer.player.b.a;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

public final class c extends TextureView implements TextureView.SurfaceTextureListener, a {

    private com.longtailvideo.jwplayer.player.b.c surfaceReadyListener;
    /**
     * Created on the first getSurface call and reset to null on destruction, so the next request
     * wraps the new texture.
     */
    private Surface surface;

    public c(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    /*
        Implementation of a
     */

    @Override
    public final synchronized Surface getSurface() {
        if (surface == null) {
            surface = new Surface(getSurfaceTexture());
        }
        return surface;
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
        Implementation of TextureView.SurfaceTextureListener
     */

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (surfaceReadyListener != null) {
            surfaceReadyListener.a();
        }
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // No-op
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The listener is told first so it can drop the Surface before it is released below.
        if (surfaceReadyListener != null) {
            surfaceReadyListener.b();
        }
        synchronized (this) {
            if (surface != null) {
                surface.release();
                surface = null;
            }
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        // No-op
    }
}
