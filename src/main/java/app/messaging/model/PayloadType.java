/*
 * Kinds of message payload, each with a fixed integer code that code() returns.
 */
package app.messaging.model;

import encoding.CodedEnum;

public enum PayloadType implements CodedEnum {
    UNKNOWN(0),
    DATA_MESSAGE(1),
    TOPIC(2),
    DISPLAY_NOTIFICATION(3);

    public final int value;

    PayloadType(int i) {
        this.value = i;
    }

    @Override
    public final int code() {
        return this.value;
    }
}
