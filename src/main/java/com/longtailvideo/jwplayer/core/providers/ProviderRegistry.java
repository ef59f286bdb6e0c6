/*
 * Holds one MediaProvider per ProviderType and acts as a PlayerProvider by forwarding every call
 * to the provider registered for the current providerType. Changing providerType redirects all
 * later calls without touching the providers themselves. setEventSink and setConfig push shared
 * state into the providers registered at that moment, so they must run after register for each
 * provider to receive it.
 */
package com.longtailvideo.jwplayer.core.providers;

import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.core.PlayerCore;

import java.util.HashMap;
import java.util.Map;

public final class ProviderRegistry
        implements PlayerProvider {
    private final Map<ProviderType, MediaProvider> providers;
    /**
     * Public and mutable; its value decides which registered provider currentProvider returns.
     */
    public ProviderType providerType;

    public ProviderRegistry(ProviderType providerType) {
        this.providerType = providerType;
        this.providers = new HashMap<>();
    }

    public final void register(ProviderType type,
                               MediaProvider provider) {
        // A second registration for the same type replaces the first.
        providers.put(type,
                provider);
    }

    public final void setEventSink(PlayerCore core) {
        for (MediaProvider mediaProvider : providers.values()) {
            // Providers registered after this call keep whatever eventSink they already had.
            mediaProvider.eventSink = core;
        }
    }

    public final void setConfig(PlayerConfig config) {
        for (MediaProvider mediaProvider : providers.values()) {
            // Same rule as setEventSink: only the providers present now get the config.
            mediaProvider.setConfig(config);
        }
    }

    public final boolean isCastProvider() {
        // True only when the current type is CAST_PROVIDER, whether or not a provider is
        // registered for it.
        return providerType == ProviderType.CAST_PROVIDER;
    }

    public final MediaProvider getProvider(ProviderType type) {
        return providers.get(type);
    }

    @Override
    public final String getAudioTracks() {
        return currentProvider().getAudioTracks();
    }

    @Override
    public final int getCurrentAudioTrack() {
        return currentProvider().getCurrentAudioTrack();
    }

    @Override
    public final String getQualityLevels() {
        return currentProvider().getQualityLevels();
    }

    @Override
    public final boolean isAudioFile() {
        return currentProvider().isAudioFile();
    }

    @Override
    public final void load(String providerId, String url, String type, String playlistItem, String httpHeaders, boolean hasImaPreroll, float position, boolean preload, float playbackRate) {
        currentProvider().load(providerId, url, type, playlistItem, httpHeaders, hasImaPreroll, position, preload, playbackRate);
    }

    @Override
    public final void pause() {
        currentProvider().pause();
    }

    @Override
    public final void play() {
        currentProvider().play();
    }

    @Override
    public final void seek(float seconds) {
        currentProvider().seek(seconds);
    }

    @Override
    public final void setCurrentAudioTrack(int index) {
        currentProvider().setCurrentAudioTrack(index);
    }

    @Override
    public final void setCurrentQuality(int index) {
        currentProvider().setCurrentQuality(index);
    }

    @Override
    public final boolean setFullscreen(boolean fullscreen) {
        return currentProvider().setFullscreen(fullscreen);
    }

    @Override
    public final String getProviderId() {
        return currentProvider().getProviderId();
    }

    @Override
    public final void setProviderId(String id) {
        currentProvider().setProviderId(id);
    }

    @Override
    public final void setSubtitlesTrack(int index) {
        currentProvider().setSubtitlesTrack(index);
    }

    @Override
    public final void stop() {
        currentProvider().stop();
    }

    @Override
    public final void mute(boolean mute) {
        currentProvider().mute(mute);
    }

    @Override
    public final boolean supports(String source) {
        return currentProvider().supports(source);
    }

    @Override
    public final void setPlaybackRate(float rate) {
        currentProvider().setPlaybackRate(rate);
    }

    @Override
    public final float getPositionJS() {
        return currentProvider().getPositionJS();
    }

    @Override
    public final float getDurationJS() {
        return currentProvider().getDurationJS();
    }

    @Override
    public final float getCurrentPositionJS() {
        return currentProvider().getCurrentPositionJS();
    }

    @Override
    public final int getBufferPercentage() {
        return currentProvider().getBufferPercentage();
    }

    @Override
    public final String getWebTickData() {
        // Built from this registry's own getters, each forwarding to the current provider, so it
        // has the same format as MediaProvider.getWebTickData with the current provider's values.
        return "{\"bufferPercent\":" + this.getBufferPercentage() + ",\"position\":" + this.getPositionJS() + ",\"currentTime\":" + this.getCurrentPositionJS() + ",\"duration\":" + this.getDurationJS() + ",\"providerId\":\"" + this.getProviderId() + "\"}";
    }

    @Override
    public final int getTickInterval() {
        // Reports the current provider's interval, which is 100 for any MediaProvider because the
        // method is final there.
        return currentProvider().getTickInterval();
    }

    private MediaProvider currentProvider() {
        // Returns null when no provider is registered for providerType, and every forwarding
        // method then throws NullPointerException, so a provider for the chosen type must be
        // registered first.
        return this.getProvider(this.providerType);
    }
}
