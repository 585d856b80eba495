/*
 * Adds one field value per call, keyed by a FieldDescriptor, with overloads for objects, int,
 * long, double and boolean; the ObjectWriter return type allows chained calls.
 */
package encoding2;

import java.io.IOException;

public interface ObjectWriter {

    public abstract ObjectWriter add(FieldDescriptor fieldDescriptor, Object obj)
            throws IOException;

    public abstract ObjectWriter add(FieldDescriptor fieldDescriptor, int i)
            throws IOException;

    public abstract ObjectWriter add(FieldDescriptor fieldDescriptor, long l)
            throws IOException;

    public abstract ObjectWriter add(FieldDescriptor fieldDescriptor, double d)
            throws IOException;

    public abstract ObjectWriter add(FieldDescriptor fieldDescriptor, boolean flag)
            throws IOException;
}
