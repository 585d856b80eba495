/*
 * Pairs a name with a map of annotations keyed by annotation class; equals and hashCode use both
 * parts, so equal names with different annotations are unequal descriptors.
 */
package encoding2;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {

    public final String name;
    public final Map properties;

    public FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    public static FieldDescriptor ofName(String name) {
        // Uses the shared empty map, so the descriptor carries no annotations and getAnnotation
        // always returns null.
        return new FieldDescriptor(name, Collections.EMPTY_MAP);
    }

    public final Annotation getAnnotation(Class annotationType) {
        // Returns null when the class is absent; a stored value that is not an Annotation throws
        // ClassCastException.
        return (Annotation)properties.get(annotationType);
    }

    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof FieldDescriptor))
            return false;
        FieldDescriptor fieldDescriptor = (FieldDescriptor)obj;
        return name.equals(fieldDescriptor.name) && properties.equals(fieldDescriptor.properties);
    }

    public final int hashCode() {
        return name.hashCode() * 31 + properties.hashCode();
    }

    public final String toString() {
        return (new StringBuilder("FieldDescriptor{name=")).append(name).append(", properties=").append(properties.values()).append("}").toString();
    }
}
