/*
 * Declares a writer for structured messages. It has typed put methods for each primitive, for
 * strings and for generic values. Other methods open nested ValueWriter or MessageBuilder scopes
 * described by ImageMetadata, and a finish method ends the message. Implementations decide the
 * encoding.
 */
package codec;

import app.locale.GraphRequest;

import callback.AutoCompleteResultCallback;

import metadata.ImageMetadata;

public interface MessageBuilder {
    void putLong(long value);

    void putString(String value);

    GraphRequest getDescriptor();

    ValueWriter beginMessage(ImageMetadata metadata);

    void finish();

    void putDouble(double d);

    void putShort(short value);

    void putValue(AutoCompleteResultCallback type, Object value);

    void putByte(byte value);

    MessageBuilder beginGroup(ImageMetadata metadata);

    void putBoolean(boolean value);

    ValueWriter beginRepeated(ImageMetadata metadata, int fieldNumber);

    void putFloat(float f);

    void putChar(char value);

    void putTag(ImageMetadata metadata, int fieldNumber);

    void putInt(int value);
}
