/*
 * Serializes a video sample entry box. writeTo emits the header, then a fixed 78-byte body:
 * reserved zeros, the data reference index, three predefined words, width, height, both
 * resolutions, frame count, a length-prefixed compressor name padded to 32 bytes, and depth. The
 * child boxes follow. getSize counts those same 78 bytes plus the container and an 8- or 16-byte
 * header.
 */
package iso.sample;

import bytes.ByteWriter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public final class VisualSampleEntry extends SampleEntry {
    public int width;
    public int height;
    public final double horizResolution = 72.0d;
    public final double vertResolution = 72.0d;
    public final int frameCount = 1;
    public String compressorName = "";
    public final int depth = 24;
    public final long[] predefined = new long[3];

    @Override
    public final void writeTo(WritableByteChannel writableByteChannel) throws IOException {
        writableByteChannel.write(getHeader());
        ByteBuffer allocate = ByteBuffer.allocate(78);
        // The first six bytes stay zero as reserved space, since a freshly allocated buffer is
        // zero-filled.
        allocate.position(6);
        ByteWriter.writeUInt16(allocate, this.dataReferenceIndex);
        ByteWriter.writeUInt16(allocate, 0);
        ByteWriter.writeUInt16(allocate, 0);
        long[] jArr = this.predefined;
        allocate.putInt((int) jArr[0]);
        allocate.putInt((int) jArr[1]);
        allocate.putInt((int) jArr[2]);
        ByteWriter.writeUInt16(allocate, this.width);
        ByteWriter.writeUInt16(allocate, this.height);
        ByteWriter.writeFixedPoint(allocate, this.horizResolution);
        ByteWriter.writeFixedPoint(allocate, this.vertResolution);
        allocate.putInt((int) 0);
        ByteWriter.writeUInt16(allocate, this.frameCount);
        int nameLength = ByteWriter.utf8Length(this.compressorName);
        // Only the low byte of the UTF-8 length is stored, as a one-byte prefix.
        allocate.put((byte) (nameLength & 255));
        allocate.put(ByteWriter.toUtf8(this.compressorName));
        // pad the compressor name field to its fixed size
        while (nameLength < 31) {
            nameLength++;
            allocate.put((byte) 0);
        }
        ByteWriter.writeUInt16(allocate, this.depth);
        ByteWriter.writeUInt16(allocate, 65535);
        allocate.rewind();
        writableByteChannel.write(allocate);
        writeContainer(writableByteChannel);
    }

    public VisualSampleEntry(String str) {
        super(str);
    }

    @Override
    public final long getSize() {
        long g = getContainerSize();
        long j = g + 78;
        // a 64-bit size field is needed once the total exceeds 32 bits
        return j + ((long) 8) >= 4294967296L ? j + 16 : j + 8;
    }
}
