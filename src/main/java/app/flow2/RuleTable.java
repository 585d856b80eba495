/*
 * Fixed integer code sets built once when the class loads. KNOWN_CODES is {4, 9, 14}. ALL_RULES
 * maps 14 and 15 to {4, 11}, 16 to {4, 9, 14} and 19 to {4, 9, 14, 19}.
 */
package app.flow2;

import java.util.Set;

import app.observers.MapBuilder;
import app.observers.SetFactory;
import kotlin.Pair;

public abstract class RuleTable {
    public static final Set KNOWN_CODES = SetFactory.setOf(new Integer[]{4, 9, 14});
    /**
     * It is typed as Object, so callers must cast it to the map type.
     */
    public static final Object ALL_RULES;

    static {
        Pair[] pairs = new Pair[4];
        Integer code14 = 14;
        Set set14 = SetFactory.setOf(new Integer[]{4, 11});
        pairs[0] = new Pair(code14, set14);
        Integer code15 = 15;
        Set set15 = SetFactory.setOf(new Integer[]{4, 11});
        pairs[1] = new Pair(code15, set15);
        Integer code16 = 16;
        pairs[2] = new Pair(code16, SetFactory.setOf(new Integer[]{4, 9, 14}));
        Integer code19 = 19;
        pairs[3] = new Pair(code19, SetFactory.setOf(new Integer[]{4, 9, 14, 19}));
        ALL_RULES = MapBuilder.build(pairs);
    }
}
