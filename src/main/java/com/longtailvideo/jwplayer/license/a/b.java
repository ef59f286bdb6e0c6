/*
 * Checks license entitlements and reports problems only by logging; beyond the boolean results,
 * nothing is thrown or enforced. A static table maps c constants to the a values allowed for them.
 * Both public checks consult that table through the private a(c, a). a(PlayerConfig) works out
 * which c constants a player configuration needs checked.
 */
package com.longtailvideo.jwplayer.license.a;

import android.content.Context;
import android.util.Log;

import com.longtailvideo.jwplayer.common.R;
import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.media.ads.dai.ImaDaiAdvertising;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public final class b {

    // Editions allowed for each feature
    private static final HashMap<c, a[]> a_3;

    static {
        // Only the six constants listed in the switch get an entry, each with its own array
        // holding the same five values.
        a_3 = new HashMap<>();

        for (c feature : c.values()) {
            switch (feature) {
                case SETUP:
                case DRM:
                case RECOMMENDATIONS:
                case IMA_DAI:
                case CASTING:
                case ADS:
                    a_3.put(feature, new a[] {
                        a.ENTERPRISE,
                        a.UNLIMITED,
                        a.LEGACY_ADS,
                        a.TRIAL,
                        a.DEVELOPER,
                    });
                    break;
            }
        }
    }

    /**
     * Returns the table result unchanged; on false it also logs invalid_key_edition with the given
     * value formatted in.
     */
    public static boolean a(Context context, c feature, a edition) {
        boolean requiredEdition = a(feature, edition);

        if (!requiredEdition) {
            String message = context.getString(R.string.invalid_key_edition, edition);
            Log.e("LICENSE ERROR", message);
        }

        return requiredEdition;
    }

    private static boolean a(c feature, a edition) {
        a[] allowedEditions = a_3.get(feature);

        // Linear scan by identity. For example, DEVELOPER against the ADS entry matches at the
        // fifth element and returns true.
        for (a allowedEdition : allowedEditions) {
            if (allowedEdition == edition) {
                return true;
            }
        }

        return false;
    }

    public static void a(Context context, a edition, long expirationMillis) {
        boolean requiredEdition = a(c.SETUP, edition);

        if (!requiredEdition) {
            String message = context.getString(R.string.license_edition_not_valid_for_player, edition);
            Log.e("LICENSE ERROR", message);
        }

        // The early return skips the expiration check below. INVALID with expirationMillis 0 logs
        // only the SETUP failure above.
        if (edition == a.INVALID && expirationMillis > 0) {
            String message = context.getString(R.string.license_has_expired);
            Log.e("LICENSE ERROR", message);
            return;
        }

        // Only TRIAL and DEVELOPER may carry an expiration. ENTERPRISE with 5000 passes SETUP but
        // logs license_contains_expiration, while TRIAL with 5000 logs nothing.
        boolean developerKey = edition == a.TRIAL || edition == a.DEVELOPER;
        
        if (!developerKey && expirationMillis > 0) {
            String message = context.getString(R.string.license_contains_expiration);
            Log.e("LICENSE ERROR", message);
        }
    }

    /**
     * Result order is ADS, DRM, IMA_DAI, each at most once; a config using none of them yields an
     * empty array.
     */
    public static c[] a(PlayerConfig playerConfig) {
        List<c> licenseFeatures = new LinkedList<>();

        if (playerConfig.usesAdvertising()) {
            licenseFeatures.add(c.ADS);
        }

        if (playerConfig.usesDrm()) {
            licenseFeatures.add(c.DRM);
        }

        // Check for IMA DAI in global configuration
        boolean hasStreamImaDai  = playerConfig.getAdvertising() != null && playerConfig.getAdvertising() instanceof ImaDaiAdvertising;
        if (hasStreamImaDai) {
            licenseFeatures.add(c.IMA_DAI);
        }

        // If IMA DAI not initialized on a global configuration, check item level settings
        if (!hasStreamImaDai && playerConfig.getPlaylist() != null) {
            boolean hasItemImaDai = false;
            for (PlaylistItem item : playerConfig.getPlaylist()) {
                if (item.getImaDaiSettings() != null) {
                    hasItemImaDai = true;
                    break;
                }
            }
            if (hasItemImaDai) {
                licenseFeatures.add(c.IMA_DAI);
            }
        }

        return licenseFeatures.toArray(new c[licenseFeatures.size()]);
    }
}
