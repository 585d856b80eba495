/*
 * Message delivery events, each with a fixed integer code that code() returns.
 */
package app.messaging.model;

import encoding.CodedEnum;

public enum DeliveryEvent implements CodedEnum {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);

    public final int value;

    DeliveryEvent(int i) {
        this.value = i;
    }

    @Override
    public final int code() {
        return this.value;
    }
}
