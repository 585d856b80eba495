/*
 * Builds an int table once at class load, sized to the number of ElementKind values. Slots 4, 0,
 * 1, 2, 3 and 5 receive 1 through 6 in that order, so slot 4 holds 1 and slot 5 holds 6; any
 * further slot stays 0.
 */
package flow;

import fields.ElementKind;

// Switch table from ElementKind ordinals to case indices
public abstract class ModeMapping {
    public static final int[] $SwitchMap$fields$ElementKind;

    static {
        int[] mapping = new int[ElementKind.values().length];
        // Each store sits in its own try, so a NoSuchFieldError from one does not skip the rest;
        // the fixed indices need at least six ElementKind values.
        try {
            ElementKind.Companion companion = ElementKind.Companion;
            mapping[4] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ElementKind.Companion companion = ElementKind.Companion;
            mapping[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ElementKind.Companion companion = ElementKind.Companion;
            mapping[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ElementKind.Companion companion = ElementKind.Companion;
            mapping[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ElementKind.Companion companion = ElementKind.Companion;
            mapping[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ElementKind.Companion companion = ElementKind.Companion;
            mapping[5] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$fields$ElementKind = mapping;
    }

    public ModeMapping() {
    }
}
