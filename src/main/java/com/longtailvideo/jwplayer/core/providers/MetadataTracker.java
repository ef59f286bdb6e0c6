/*
 * Listens to the player's track and metadata callbacks and turns them into three outputs. A
 * running Metadata record of the selected video and audio formats goes to the PlayerCore with the
 * provider id, ID3 frames go out as MetaEvents through the bridge, and event messages go to the
 * caption listener. The running record is the only shared state, and each update starts from the
 * previous one, so fields set by earlier calls persist. The state, size and error callbacks do
 * nothing.
 */
package com.longtailvideo.jwplayer.core.providers;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;
import com.google.android.exoplayer2.metadata.id3.Id3Frame;
import com.longtailvideo.jwplayer.captions.handlers.CaptionTrackListener;
import com.longtailvideo.jwplayer.core.PlayerCore;
import com.longtailvideo.jwplayer.core.js.bridge.MetadataEventSink;
import com.longtailvideo.jwplayer.events.MetaEvent;
import com.longtailvideo.jwplayer.listeners.MetadataListener;
import com.longtailvideo.jwplayer.listeners.TrackListener;
import com.longtailvideo.jwplayer.media.meta.Metadata;
import com.longtailvideo.jwplayer.player.Player;

import java.util.ArrayList;
import java.util.List;

public final class MetadataTracker
        implements MetadataListener, TrackListener {
    /**
     * Null until the first track change publishes; publishMetadata is its only setter, so it then
     * holds the latest record sent.
     */
    private Metadata metadata;
    private final Player player;
    private final PlayerCore eventSink;
    private final String providerId;
    private final MetadataEventSink bridge;
    private CaptionTrackListener captionListener;

    public MetadataTracker(Player player,
                           PlayerCore eventSink,
                           MetadataEventSink bridge,
                           CaptionTrackListener captionListener,
                           String providerId) {
        this.player = player;
        this.eventSink = eventSink;
        this.bridge = bridge;
        this.providerId = providerId;
        this.captionListener = captionListener;
    }

    private Metadata.Builder newMetadataBuilder() {
        if (metadata == null) {
            return new Metadata.Builder();
        }
        // Copying the previous record keeps the audio fields when only video fields change, and
        // the reverse.
        return new Metadata.Builder(this.metadata);
    }

    private void publishMetadata(Metadata.Builder builder) {
        // Stored before sending, so the next builder starts from what was just sent.
        this.metadata = builder.build();
        this.eventSink.sendMetadata(providerId,
                this.metadata.toString());
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady,
                        int state) {
    }

    @Override
    public final void onVideoSizeChanged(int width,
                        int height,
                        int unappliedRotationDegrees,
                        float pixelWidthHeightRatio) {
    }

    @Override
    public final void onMetadata(com.google.android.exoplayer2.metadata.Metadata metaData) {
        if (metaData != null) {
            // Null or empty metadata is ignored, and entries that are neither ID3 frames nor event
            // messages are dropped.
            if (metaData.length() == 0) {
                return;
            }
            ArrayList<Id3Frame> id3s = new ArrayList<>();
            ArrayList<EventMessage> emsgs = new ArrayList<>();
            for (int i = 0; i < metaData.length(); i++) {
                com.google.android.exoplayer2.metadata.Metadata.Entry entry = metaData.get(i);
                if (entry instanceof Id3Frame) {
                    id3s.add((Id3Frame) entry);
                } else if (entry instanceof EventMessage) {
                    emsgs.add((EventMessage) entry);
                }
            }
            if (emsgs.size() > 0) {
                captionListener.onEventMessages(emsgs);
            }
            if (id3s.size() > 0) {
                // ID3 frames are sent as a fresh record and are not merged into the stored
                // metadata.
                Metadata.Builder id3Meta = new Metadata.Builder()
                        .id3Metadata(id3s);
                MetaEvent metaEvent = new MetaEvent(id3Meta.build());
                bridge.sendMetaEvent(metaEvent);
            }
        }
    }

    @Override
    public final void onPlayerError(Exception exception) {
    }

    @Override
    public final void onTracksChanged() {
        List<Format> formats = this.player.getTrackFormats(0);
        int index = this.player.getSelectedTrackIndex(0);
        // Publishes only when the player's track list 0 holds more than one format and a format is
        // selected; a single format or an index of -1 sends nothing.
        if (formats.size() > 1 &&
                index >= 0) {
            Format format = formats.get(index);
            this.publishMetadata(newMetadataBuilder().videoBitrate(format.bitrate)
                    .frameRate(format.frameRate)
                    .height(format.height)
                    .width(format.width)
                    .videoId(format.id)
                    .videoMimeType(format.sampleMimeType));
        }
        // When both lists qualify, one call sends two records, and the second, built on the first,
        // carries both the video and the audio fields.
        formats = this.player.getTrackFormats(1);
        index = this.player.getSelectedTrackIndex(1);
        if (formats.size() > 1 &&
                index >= 0) {
            Format format = formats.get(index);
            this.publishMetadata(newMetadataBuilder().audioChannels(format.channelCount)
                    .audioSamplingRate(format.sampleRate)
                    .audioBitrate(format.bitrate)
                    .language(format.language)
                    .audioMimeType(format.sampleMimeType));
        }
    }
}
