/*
 * Client platforms, each with a fixed integer code that code() returns.
 */
package app.messaging.model;

import encoding.CodedEnum;

public enum PlatformType implements CodedEnum {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);

    public final int value;

    PlatformType(int i) {
        this.value = i;
    }

    @Override
    public final int code() {
        return this.value;
    }
}
