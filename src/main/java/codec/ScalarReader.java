/*
 * Declares a reader for single values: typed read methods for each primitive and for text,
 * presence and default checks, and access to nested readers and field numbers described by
 * ImageMetadata.
 */
package codec;

import callback.AutoCompleteResultCallback;

import metadata.ImageMetadata;

public interface ScalarReader {
    byte readByte();

    short readShort();

    float readFloat();

    double readDouble();

    ValueReader getNestedReader(ImageMetadata metadata);

    boolean isDefault();

    char readChar();

    Object readValue(AutoCompleteResultCallback value);

    int readInt();

    ScalarReader getNestedSchema(ImageMetadata metadata);

    String readText();

    int getFieldNumber(ImageMetadata metadata);

    long readLong();

    boolean isPresent();
}
