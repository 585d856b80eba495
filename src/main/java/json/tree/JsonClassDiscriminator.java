/*
 * Runtime-retained annotation carrying a discriminator string, readable through reflection.
 */
package json.tree;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonClassDiscriminator {
    String discriminator();
}
