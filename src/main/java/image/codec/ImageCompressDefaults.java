/*
 * Builds two ModifierChain values once, when the class loads, from the default and alternate
 * content of AutoCompleteResultCallback.
 */
package image.codec;

import lambdas.CameraUpdateFactory;

import modifier.ModifierChain;

public abstract class ImageCompressDefaults {
    public static final ModifierChain defaultSettings;
    public static final ModifierChain alternateSettings;

    static {
        // Both chains pass false as the second argument and differ only in content and in the
        // integer argument.
        defaultSettings = CameraUpdateFactory.create(AutoCompleteResultCallback.defaultContent, false, 1484985836);
        alternateSettings = CameraUpdateFactory.create(AutoCompleteResultCallback.alternateContent, false, -941834464);
    }
}
