/*
 * Declares a field-addressed writer that matches ValueReader. Each write method takes a field
 * descriptor, either an ImageMetadata or a SwitchChangeListener, plus a field number and a value.
 * beginNested returns a MessageBuilder for a nested field, finishStruct ends a structure, and
 * hasValue checks a field given its metadata.
 */
package codec;

import callback.AutoCompleteResultCallback;

import metadata.ImageMetadata;

import switches.SwitchChangeListener;

public interface ValueWriter {
    void writeChar(SwitchChangeListener listener, int fieldNumber, char value);

    void writeBoolean(ImageMetadata metadata, int fieldNumber, boolean value);

    void writeFloat(SwitchChangeListener listener, int fieldNumber, float value);

    void writeShort(SwitchChangeListener listener, int fieldNumber, short value);

    void finishStruct(ImageMetadata metadata);

    MessageBuilder beginNested(SwitchChangeListener listener, int fieldNumber);

    void writeDouble(SwitchChangeListener listener, int fieldNumber, double value);

    void writeObject(ImageMetadata metadata, int fieldNumber, AutoCompleteResultCallback type, Object obj);

    boolean hasValue(ImageMetadata metadata);

    void writeMessage(ImageMetadata metadata, int fieldNumber, AutoCompleteResultCallback type, Object value);

    void writeString(ImageMetadata metadata, int fieldNumber, String value);

    /**
     * Unlike the other writers, writeTag takes its two integers first and the metadata last.
     */
    void writeTag(int i, int i2, ImageMetadata fieldMetadata);

    void writeLong(ImageMetadata metadata, int fieldNumber, long value);

    void writeByte(SwitchChangeListener listener, int fieldNumber, byte value);
}
