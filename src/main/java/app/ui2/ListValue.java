/*
 * Abstract list-backed e_2 value tagged with an integer kind. b hands back the list as is, c tests
 * it for emptiness, and toString formats kind 1 specially.
 */
package app.ui2;

import java.util.Arrays;
import java.util.List;
import r3.e_2;
import y3.a_2;

public abstract class ListValue implements e_2 {
    public final int kind;
    public final List items;

    public ListValue(int i, List list) {
        this.kind = i;
        this.items = list;
    }

    @Override
    public List b() {
        return this.items;
    }

    @Override
    public boolean c() {
        List collection = this.items;
        // Counts as empty when the list has no items, or exactly one item whose own c is true; two
        // or more items always give false.
        return collection.isEmpty() || (collection.size() == 1 && ((a_2) collection.get(0)).c());

    }

    @Override
    public String toString() {
        // Kind 1 prints as values=[...], or as an empty string when the list is empty; other kinds
        // fall back to Object's default text.
        switch (this.kind) {
            case 1:
                String str = "values=";
                StringBuilder sb = new StringBuilder();
                List collection = this.items;
                if (!collection.isEmpty()) {
                    sb.append(str);
                    sb.append(Arrays.toString(collection.toArray()));
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    public abstract List getItems();

    public abstract int getKind();
}
