/*
 * Holds the preference key names for the stored stream URL and contact text.
 */
package com.ixlatia.player.preference

object PrefKey {
    const val streamUrl ="StreamUrl"
    const val contactText ="ContactText"


}
