/*
 * Base for sample entries: a container box whose data reference index is always 1.
 */
package iso.sample;

import boxes.ContainerBox;

public abstract class SampleEntry extends ContainerBox {
    public final int dataReferenceIndex = 1;

    public SampleEntry(String str) {
        super(str);
    }
}
