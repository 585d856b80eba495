/*
 * Declares a field-addressed reader. Each read method takes a field descriptor, either an
 * ImageMetadata or a SwitchChangeListener, plus a field number, and returns that field's value.
 * readMessage returns a ScalarReader for a nested message, and endStruct takes the metadata of the
 * structure being closed.
 */
package codec;

import app.locale.GraphRequest;

import callback.AutoCompleteResultCallback;

import metadata.ImageMetadata;

import switches.SwitchChangeListener;

public interface ValueReader {

    /**
     * The caller passes the expected type and a fallback value along with the field.
     */
    Object readNullable(ImageMetadata metadata, int i, AutoCompleteResultCallback type, Object defaultValue);

    short readShort(SwitchChangeListener listener, int fieldNumber);

    void endStruct(ImageMetadata metadata);

    GraphRequest getDescriptor();

    long readLong(ImageMetadata metadata, int i);

    int readEnum(ImageMetadata metadata);

    float readFloat(SwitchChangeListener listener, int fieldNumber);

    char readChar(SwitchChangeListener listener, int fieldNumber);

    int readInt(ImageMetadata metadata, int i);

    byte readByte(SwitchChangeListener listener, int fieldNumber);

    Object readObject(ImageMetadata metadata, int i,
                      AutoCompleteResultCallback type, Object obj);

    ScalarReader readMessage(SwitchChangeListener listener, int fieldNumber);

    String readString(ImageMetadata metadata, int i);

    double readDouble(SwitchChangeListener listener, int fieldNumber);

    boolean readBoolean(ImageMetadata metadata, int i);
}
