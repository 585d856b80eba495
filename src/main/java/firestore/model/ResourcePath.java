/*
 * Path made of segments joined by "/". fromString splits text into segments, and toPathString
 * joins them back. withSegments lets the base class build new paths of this same type.
 */
package firestore.model;

import camera.ListHashUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ResourcePath extends BasePath {
    public static final ResourcePath EMPTY_PATH = new ResourcePath(Collections.EMPTY_LIST);

    public static ResourcePath fromString(String s) {
        // Text with "//" is rejected. Empty segments from a leading or trailing slash are dropped:
        // "/a/b/" becomes ["a","b"] and prints back as "a/b", and "" gives an empty path.
        if (!s.contains("//")) {
            String[] parts = s.split("/");
            ArrayList<String> arrayList = new ArrayList<>(parts.length);
            for (String segment : parts) {
                if (segment.isEmpty()) continue;
                arrayList.add(segment);
            }
            return new ResourcePath((List<String>)arrayList);
        }
        throw new IllegalArgumentException(ListHashUtils.concat("Invalid path (", s, "). Paths must not contain // in them."));
    }

    public ResourcePath(List list) {
        super(list);
    }

    @Override
    public final BasePath withSegments(List list) {
        return new ResourcePath((List<String>)list);
    }

    @Override
    public final String toPathString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < this.segments.size(); ++i) {
            if (i > 0) {
                stringBuilder.append("/");
            }
            stringBuilder.append((String)this.segments.get(i));
        }
        return stringBuilder.toString();
    }
}
