package com.longtailvideo.jwplayer.player.b.a;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

public final class c extends TextureView implements TextureView.SurfaceTextureListener, a {

    private com.longtailvideo.jwplayer.player.b.c b;
    private Surface a;

    public c(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    /*
        Implementation of a
     */

    @Override
    public final synchronized Surface getSurface() {
        if (a == null) {
            a = new Surface(getSurfaceTexture());
        }
        return a;
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final void setSurfaceReadyListener(com.longtailvideo.jwplayer.player.b.c listener) {
        this.b = listener;
    }

    /*
        Implementation of TextureView.SurfaceTextureListener
     */

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (b != null) {
            b.a();
        }
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // No-op
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (b != null) {
            b.b();
        }
        synchronized (this) {
            if (a != null) {
                a.release();
                a = null;
            }
        }
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        // No-op
    }
}
