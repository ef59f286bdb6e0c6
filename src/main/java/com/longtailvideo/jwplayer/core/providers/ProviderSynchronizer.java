/*
 * Exposes a PlayerProvider to JavaScript and decides which calls run on the handler's thread.
 * Commands such as load, play, seek and the setters are posted to the handler and return at once,
 * then run later in the order they were posted. Most getters read the delegate directly on the
 * calling thread. getWebTickData runs on the handler and blocks the caller until the tick JSON is
 * ready.
 */
package com.longtailvideo.jwplayer.core.providers;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import java.util.concurrent.CountDownLatch;

public final class ProviderSynchronizer implements PlayerProvider {
    private final PlayerProvider delegate;
    private final Handler handler;

    public ProviderSynchronizer(Handler handler, PlayerProvider delegate) {
        this.handler = handler;
        this.delegate = delegate;
    }

    @Override
    @JavascriptInterface
    public final String getAudioTracks() {
        // Read on the calling thread rather than posted, unlike the commands below.
        return delegate.getAudioTracks();
    }

    @Override
    @JavascriptInterface
    public final int getCurrentAudioTrack() {
        return delegate.getCurrentAudioTrack();
    }

    @Override
    @JavascriptInterface
    public final String getQualityLevels() {
        return delegate.getQualityLevels();
    }

    @Override
    @JavascriptInterface
    public final boolean isAudioFile() {
        return delegate.isAudioFile();
    }

    @Override
    @JavascriptInterface
    public final void load(String providerId, String url, String type, String playlistItem, String httpHeaders, boolean hasImaPreroll, float position, boolean preload, float playbackRate) {
        // The lambda captures the arguments, and the call returns before the delegate has loaded.
        handler.post(() ->
                delegate.load(providerId, url, type, playlistItem, httpHeaders, hasImaPreroll, position, preload, playbackRate)
        );
    }

    @Override
    @JavascriptInterface
    public final void pause() {
        handler.post(delegate::pause);
    }

    @Override
    @JavascriptInterface
    public final void play() {
        handler.post(delegate::play);
    }

    @Override
    @JavascriptInterface
    public final void seek(float position) {
        handler.post(() ->
                delegate.seek(position)
        );
    }

    @Override
    @JavascriptInterface
    public final void setCurrentAudioTrack(int index) {
        handler.post(() ->
                delegate.setCurrentAudioTrack(index)
        );
    }

    @Override
    @JavascriptInterface
    public final void setCurrentQuality(int index) {
        handler.post(() ->
                delegate.setCurrentQuality(index)
        );
    }

    @Override
    @JavascriptInterface
    public final boolean setFullscreen(boolean state) {
        // Always returns true at once, before the delegate runs, and the delegate's own result is
        // discarded.
        handler.post(() ->
                delegate.setFullscreen(state)
        );
        return true;
    }

    @Override
    @JavascriptInterface
    public final String getProviderId() {
        return delegate.getProviderId();
    }

    @Override
    @JavascriptInterface
    public final void setProviderId(String providerId) {
        // Because this is posted, a getProviderId called right after it may still return the old
        // id.
        handler.post(() ->
                delegate.setProviderId(providerId)
        );
    }

    @Override
    @JavascriptInterface
    public final void setSubtitlesTrack(int index) {
        handler.post(() ->
                delegate.setSubtitlesTrack(index)
        );
    }

    @Override
    @JavascriptInterface
    public final void stop() {
        handler.post(delegate::stop);
    }

    @Override
    @JavascriptInterface
    public final void mute(boolean mute) {
        handler.post(() ->
                delegate.mute(mute)
        );
    }

    @Override
    @JavascriptInterface
    public final boolean supports(String playlistItem) {
        return delegate.supports(playlistItem);
    }

    @Override
    @JavascriptInterface
    public final void setPlaybackRate(float rate) {
        handler.post(() ->
                delegate.setPlaybackRate(rate)
        );
    }

    @Override
    @JavascriptInterface
    public final float getPositionJS() {
        return delegate.getPositionJS();
    }

    @Override
    @JavascriptInterface
    public final float getDurationJS() {
        return delegate.getDurationJS();
    }

    @Override
    @JavascriptInterface
    public final float getCurrentPositionJS() {
        return delegate.getCurrentPositionJS();
    }

    @Override
    @JavascriptInterface
    public final int getBufferPercentage() {
        return delegate.getBufferPercentage();
    }

    @Override
    @JavascriptInterface
    public final String getWebTickData() {
        // Unlike the other getters, this waits for the handler, so all five tick values come from
        // one pass on the handler's thread.
        return runOnHandlerAndWait(delegate::getWebTickData);
    }

    @Override
    @JavascriptInterface
    public final int getTickInterval() {
        return delegate.getTickInterval();
    }

    // Runs the task on the handler thread and blocks until it has produced its result
    private String runOnHandlerAndWait(StringTask task) {
        // A one-element array lets the posted lambda hand back its result, since captured locals
        // must be effectively final.
        String[] output = new String[1];
        CountDownLatch counter = new CountDownLatch(1);
        handler.post(() -> {
            output[0] = task.execute();
            // Calling countDown after writing the result makes the value visible to the waiting
            // thread once await returns.
            counter.countDown();
        });
        try {
            // Must not be called on the handler's own thread, because the posted task would queue
            // behind this wait and never run. If the wait is interrupted, the stack trace is
            // printed and output[0] may still be null.
            counter.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return output[0];
    }

    /**
     * A String-returning task, used by runOnHandlerAndWait.
     */
    interface StringTask {
        String execute();
    }
}
