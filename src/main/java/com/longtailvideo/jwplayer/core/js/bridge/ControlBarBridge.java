/*
 * Exposes one JavaScript-callable method for control-bar visibility changes. It forwards into
 * JavascriptEventBridge's shared event path, which parses the JSON on the handler thread and
 * dispatches it to the listeners.
 */
package com.longtailvideo.jwplayer.core.js.bridge;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.longtailvideo.jwplayer.core.js.listeners.EventListener;
import com.longtailvideo.jwplayer.core.parse.EventParser;
import com.longtailvideo.jwplayer.core.js.types.ControlBarEventType;

public final class ControlBarBridge
        extends JavascriptEventBridge<ControlBarEventType> {
    public ControlBarBridge(Handler handler, WebView web, String interfaceName, EventParser<ControlBarEventType> parser, EventListener<ControlBarEventType>[] listeners) {
        super(handler, web, interfaceName, ControlBarEventType.class, parser, listeners);
    }

    @JavascriptInterface
    public final void onControlBarVisibilityChanged(String json) {
        // Uses the enum ordinal as the event code, matching how the base class indexes its name
        // and constant arrays.
        onEvent(ControlBarEventType.CONTROLBAR_VISIBILITY.ordinal(),
                json);
    }
}
