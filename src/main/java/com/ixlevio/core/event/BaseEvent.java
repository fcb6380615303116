/*
 * Holds a fixed message with an optional payload; subscribers compare getMessage to decide, and
 * cast getObject to the type the sender used.
 */
package com.ixlevio.core.event;

/**
 * Base of the EventBus events: a message that subscribers match on, and an optional payload.
 */
public class BaseEvent {
    private final String message;
    private final Object object;

    public BaseEvent(String message) {
        this(message, null);
    }

    public BaseEvent(String message, Object object) {
        this.message = message;
        this.object = object;
    }

    public String getMessage() {
        return message;
    }

    public Object getObject() {
        return object;
    }
}
