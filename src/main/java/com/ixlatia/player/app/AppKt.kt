/*
 * Exposes preferences through the global App, building a new helper on every read.
 */
@file:JvmName("AppKt")

package com.ixlatia.player.app

import akash.root.snowhaze.util.common.SharedPreferenceUtils

val pref: SharedPreferenceUtils
    get() = SharedPreferenceUtils(App.app)
