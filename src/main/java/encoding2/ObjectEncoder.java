/*
 * Marker subtype of Encoder that declares no methods of its own.
 */
package encoding2;

public interface ObjectEncoder extends Encoder {

}
