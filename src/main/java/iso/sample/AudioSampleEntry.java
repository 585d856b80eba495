/*
 * Serializes an audio sample entry box. writeTo emits the header, then a fixed 28-byte body
 * holding reserved zeros, the data reference index, channel count, sample size and sample rate,
 * and then the child boxes via writeContainer. getSize counts the same 28 bytes plus the container
 * and an 8- or 16-byte header, so the two must change together.
 */
package iso.sample;

import bytes.ByteWriter;
import format.CoordinateFormatter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public final class AudioSampleEntry extends SampleEntry {
    public int channelCount;
    public int sampleSize;
    public long sampleRate;

    @Override
    public final void writeTo(WritableByteChannel writableByteChannel) throws IOException {
        writableByteChannel.write(getHeader());
        // Byte layout: 6 reserved, 2 index, 2+2+4 zero, 2 channels, 2 sample size, 2+2 zero and 4
        // rate, 28 in total.
        ByteBuffer allocate = ByteBuffer.allocate(28);
        allocate.position(6);
        ByteWriter.writeUInt16(allocate, this.dataReferenceIndex);
        ByteWriter.writeUInt16(allocate, 0);
        ByteWriter.writeUInt16(allocate, 0);
        allocate.putInt((int) 0);
        ByteWriter.writeUInt16(allocate, this.channelCount);
        ByteWriter.writeUInt16(allocate, this.sampleSize);
        ByteWriter.writeUInt16(allocate, 0);
        ByteWriter.writeUInt16(allocate, 0);
        // "mlpa" entries store the rate as-is, others as 16.16 fixed point
        if (!this.type.equals("mlpa")) {
            // For 44100 the shift gives 44100*65536, which puts 44100 in the high 16 bits; the int
            // cast keeps those same 32 bits.
            allocate.putInt((int) (this.sampleRate << 16));
        } else {
            allocate.putInt((int) this.sampleRate);
        }
        // Rewind so that all 28 bytes are written, including the leading zeros that were never
        // set.
        allocate.rewind();
        writableByteChannel.write(allocate);
        writeContainer(writableByteChannel);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AudioSampleEntry{bytesPerSample=0, bytesPerFrame=0, bytesPerPacket=0, samplesPerPacket=0, packetSize=0, compressionId=0, soundVersion=0, sampleRate=");
        sb.append(this.sampleRate);
        sb.append(", sampleSize=");
        sb.append(this.sampleSize);
        sb.append(", channelCount=");
        sb.append(this.channelCount);
        sb.append(", boxes=");
        return CoordinateFormatter.finish(sb, this.boxes, '}');
    }

    public AudioSampleEntry(String str) {
        super(str);
    }

    @Override
    public final long getSize() {
        long g = getContainerSize() + ((long) 28);
        // a 64-bit size field is needed once the total exceeds 32 bits
        return ((long) 8) + g < 4294967296L ? g + 8 : g + 16;
    }
}
