/*
 * Bridges player events from a WebView's JavaScript into Java listeners for one enum of event
 * types. The constructor registers the object under interfaceName. buildScript produces JavaScript
 * that subscribes to each event and calls onEvent with the constant's ordinal. onEvent moves the
 * work onto the handler, parses the JSON with the event parser and hands the result to every
 * listener in order. The ordinal is the shared key between the generated script, eventNames and
 * enumConstants.
 */
package com.longtailvideo.jwplayer.core.js.bridge;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.longtailvideo.jwplayer.core.js.listeners.EventListener;
import com.longtailvideo.jwplayer.core.parse.EventParser;
import com.longtailvideo.jwplayer.core.js.types.EventTypeMarker;
import com.longtailvideo.jwplayer.events.Event;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JavascriptEventBridge<T extends Enum<T> & EventTypeMarker>
        implements EventBridge {
    // Frequent events that are not traced
    private static final List<String> quietEvents = new ArrayList<String>() {
        {
            this.add("time");
            this.add("adTime");
        }
    };
    private final T[] enumConstants;
    private final EventParser<T> eventParser;
    private final EventListener<T>[] listeners;
    protected final String interfaceName;
    /**
     * Indexed by ordinal, so eventNames[i] is the name of enumConstants[i].
     */
    protected final String[] eventNames;
    private Handler handler;

    public JavascriptEventBridge(Handler handler, WebView web, String interfaceName, Class<T> eventTypeClass, EventParser<T> parser, EventListener<T>[] listeners) {
        this.handler = handler;
        this.interfaceName = interfaceName;
        this.enumConstants = eventTypeClass.getEnumConstants();
        this.eventNames = eventNamesOf(eventTypeClass);
        this.eventParser = parser;
        this.listeners = listeners;
        // Registration comes last, after every field that the JavaScript-called methods read has
        // been set.
        web.addJavascriptInterface(this, interfaceName);
    }

    @JavascriptInterface
    public void onEvent(int eventCode, String json) {
        // Posting moves parsing and dispatch off the JavaScript thread onto the handler's thread.
        // eventCode must be an ordinal of T, or the array lookup throws inside the posted task.
        handler.post(() -> {
                    T eventType = enumConstants[eventCode];
                    String eventName = eventNames[eventCode];
                    if (!JavascriptEventBridge.quietEvents.contains(eventName)) {
                        new StringBuilder("on('").append(eventName).append("'), json: ").append(json);
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        Event event = eventParser.parseEvent(eventType, jsonObject);
                        dispatchEvent(eventType, event);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
        );
    }

    @Override
    public String buildScript() {
        StringBuilder script = new StringBuilder();
        for (int index = 0; index < eventNames.length; ++index) {
            String name = eventNames[index];
            // No subscription is generated for the event named "time". For names ["play", "time"]
            // and interface "Bridge", the script is playerInstance.on('play', function(params) {
            // Bridge.onEvent(0, JSON.stringify(params)); });
            if (!name.equals("time")) {
                script.append("playerInstance.on('").append(name).append("', function(params) { ").append(interfaceName).append
                        (".onEvent(").append(index).append(", JSON.stringify(params)); });");
            }
        }
        return script.toString();
    }

    protected void dispatchEvent(T eventType, Event event) {
        for (EventListener<T> listener : listeners) {
            listener.handleEvent(eventType, event);
        }
    }

    private static <T extends Enum<T> & EventTypeMarker> String[] eventNamesOf(Class<T> eventTypeClass) {
        Enum<T>[] enumConstants = eventTypeClass.getEnumConstants();
        String[] names = new String[enumConstants.length];
        for (Enum<T> constant : enumConstants) names[constant.ordinal()] =
                ((EventTypeMarker) constant).getEventName();
        return names;
    }
}
