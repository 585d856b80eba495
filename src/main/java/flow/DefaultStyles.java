/*
 * Holds a fixed table of 28 MarkerSpec presets, each created once in the static block. Each preset
 * is built from a first marker collection, a second marker collection or null, and a third value
 * of true, false or null. The markers are the RedirectMarker and NoRedirectMarker singletons, each
 * wrapped by SingletonCollections.of, or the shared EmptyCollection takes their place. Several
 * presets are built from identical arguments but are still distinct objects.
 */
package flow;

import collections.EmptyCollection;

import util.SingletonCollections;

public abstract class DefaultStyles {

    /**
     * Presets A to E all pass true. A has both collections empty, B and D have an empty first
     * collection and RedirectMarker second, and C and E hold RedirectMarker in both.
     */
    public static final MarkerSpec presetA;
    public static final MarkerSpec presetB;
    public static final MarkerSpec presetC;
    public static final MarkerSpec presetD;
    public static final MarkerSpec presetE;

    public static final MarkerSpec presetF;
    public static final MarkerSpec presetG;
    public static final MarkerSpec presetH;
    public static final MarkerSpec presetI;
    public static final MarkerSpec presetJ;
    public static final MarkerSpec presetK;
    public static final MarkerSpec presetL;
    public static final MarkerSpec presetM;
    public static final MarkerSpec presetN;
    public static final MarkerSpec presetO;
    public static final MarkerSpec presetP;
    public static final MarkerSpec presetQ;
    public static final MarkerSpec presetR;
    public static final MarkerSpec presetS;
    public static final MarkerSpec presetT;
    public static final MarkerSpec presetU;
    public static final MarkerSpec presetV;
    public static final MarkerSpec presetW;
    public static final MarkerSpec presetX;
    public static final MarkerSpec presetY;
    public static final MarkerSpec presetZ;
    public static final MarkerSpec presetAA;
    public static final MarkerSpec presetBB;

    static {
        // Each preset with true gets a non-null second collection, and each preset whose third
        // value is null or false gets null there, so in this table those two arguments vary
        // together.
        presetA = new MarkerSpec(EmptyCollection.INSTANCE, EmptyCollection.INSTANCE, true);
        presetB = new MarkerSpec(EmptyCollection.INSTANCE, SingletonCollections.of(RedirectMarker.INSTANCE), true);
        presetC = new MarkerSpec(SingletonCollections.of(RedirectMarker.INSTANCE), SingletonCollections.of(RedirectMarker.INSTANCE), true);
        presetD = new MarkerSpec(EmptyCollection.INSTANCE, SingletonCollections.of(RedirectMarker.INSTANCE), true);
        presetE = new MarkerSpec(SingletonCollections.of(RedirectMarker.INSTANCE), SingletonCollections.of(RedirectMarker.INSTANCE), true);
        presetF = new MarkerSpec(EmptyCollection.INSTANCE, null, null);
        presetG = new MarkerSpec(EmptyCollection.INSTANCE, null, null);
        presetH = new MarkerSpec(EmptyCollection.INSTANCE, null, null);
        // NoRedirectMarker appears here and in presetL, each time as the sole first element with a
        // null second collection and a null third value.
        presetI = new MarkerSpec(SingletonCollections.of(NoRedirectMarker.INSTANCE), null, null);
        presetJ = new MarkerSpec(EmptyCollection.INSTANCE, null, null);
        presetK = new MarkerSpec(EmptyCollection.INSTANCE, EmptyCollection.INSTANCE, true);
        presetL = new MarkerSpec(SingletonCollections.of(NoRedirectMarker.INSTANCE), null, null);
        presetM = new MarkerSpec(EmptyCollection.INSTANCE, EmptyCollection.INSTANCE, true);
        presetN = new MarkerSpec(EmptyCollection.INSTANCE, null, null);
        presetO = new MarkerSpec(EmptyCollection.INSTANCE, null, null);
        presetP = new MarkerSpec(EmptyCollection.INSTANCE, null, null);
        presetQ = new MarkerSpec(SingletonCollections.of(RedirectMarker.INSTANCE), SingletonCollections.of(RedirectMarker.INSTANCE), true);
        presetR = new MarkerSpec(EmptyCollection.INSTANCE, null, null);
        presetS = new MarkerSpec(SingletonCollections.of(RedirectMarker.INSTANCE), SingletonCollections.of(RedirectMarker.INSTANCE), true);
        presetT = new MarkerSpec(EmptyCollection.INSTANCE, null, null);
        presetU = new MarkerSpec(EmptyCollection.INSTANCE, null, null);
        presetV = new MarkerSpec(EmptyCollection.INSTANCE, EmptyCollection.INSTANCE, true);
        // W, X and Y pass false with an empty first collection; Z differs only by holding
        // RedirectMarker first.
        presetW = new MarkerSpec(EmptyCollection.INSTANCE, null, false);
        presetX = new MarkerSpec(EmptyCollection.INSTANCE, null, false);
        presetY = new MarkerSpec(EmptyCollection.INSTANCE, null, false);
        presetZ = new MarkerSpec(SingletonCollections.of(RedirectMarker.INSTANCE), null, false);
        presetAA = new MarkerSpec(SingletonCollections.of(RedirectMarker.INSTANCE), SingletonCollections.of(RedirectMarker.INSTANCE), true);
        presetBB = new MarkerSpec(SingletonCollections.of(RedirectMarker.INSTANCE), null, null);
    }
}
