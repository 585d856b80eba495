/*
 * Writes raw bytes plus 16- and 32-bit integers to a wrapped stream in a chosen byte order. The
 * one-argument constructor uses big-endian. byteOrder is a public mutable field, so the order can
 * change between writes. The mode field only records which constructor ran, and every method does
 * the same work for both values. The unsigned writers range-check, then narrow and reuse
 * writeShort and writeInt.
 */
package camera;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteOrder;

public final class EndianOutputStream extends FilterOutputStream {
    public final int mode;
    public ByteOrder byteOrder;
    /**
     * Shadows the inherited out field; every write in this class goes straight to this reference.
     */
    public final OutputStream out;

    public EndianOutputStream(OutputStream out) {
        super(out);
        this.mode = 0;
        this.byteOrder = ByteOrder.BIG_ENDIAN;
        this.out = out;
    }

    public EndianOutputStream(OutputStream out, ByteOrder byteOrder) {
        super(out);
        this.mode = 1;
        this.byteOrder = byteOrder;
        this.out = out;
    }

    public void writeByte(int val) throws IOException {
        // OutputStream.write(int) keeps only the low 8 bits of val.
        this.out.write(val);
    }

    /**
     * Little-endian puts the low byte first, so 0x1234 is written as 0x34 then 0x12, and
     * big-endian as 0x12 then 0x34. A null byteOrder writes nothing.
     */
    public final void writeShort(short val) throws IOException {
        switch (this.mode) {
            case 0:
                if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
                    this.out.write(val & 255);
                    // val widens with sign extension before the shift, but the mask keeps only
                    // bits 8 to 15, so (short) 0xFFFF still yields 0xFF.
                    this.out.write((val >>> 8) & 255);
                    return;
                } else if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
                    this.out.write((val >>> 8) & 255);
                    this.out.write(val & 255);
                    return;
                } else {
                    return;
                }
            default:
                if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
                    this.out.write(val & 255);
                    this.out.write((val >>> 8) & 255);
                    return;
                } else if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
                    this.out.write((val >>> 8) & 255);
                    this.out.write(val & 255);
                    return;
                } else {
                    return;
                }
        }
    }

    /**
     * Same scheme over four bytes: little-endian writes 0x01020304 as 04 03 02 01, and big-endian
     * as 01 02 03 04. A null byteOrder writes nothing.
     */
    public final void writeInt(int val) throws IOException {
        switch (this.mode) {
            case 0:
                if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
                    this.out.write(val & 255);
                    this.out.write((val >>> 8) & 255);
                    this.out.write((val >>> 16) & 255);
                    this.out.write((val >>> 24) & 255);
                    return;
                } else if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
                    this.out.write((val >>> 24) & 255);
                    this.out.write((val >>> 16) & 255);
                    this.out.write((val >>> 8) & 255);
                    this.out.write(val & 255);
                    return;
                } else {
                    return;
                }
            default:
                if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
                    this.out.write(val & 255);
                    this.out.write((val >>> 8) & 255);
                    this.out.write((val >>> 16) & 255);
                    this.out.write((val >>> 24) & 255);
                    return;
                } else if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
                    this.out.write((val >>> 24) & 255);
                    this.out.write((val >>> 16) & 255);
                    this.out.write((val >>> 8) & 255);
                    this.out.write(val & 255);
                    return;
                } else {
                    return;
                }
        }
    }

    /**
     * Narrowing keeps the bit pattern, so 65535 becomes (short) -1 and is still written as 0xFF
     * 0xFF.
     */
    public void writeUnsignedShort(int val) throws IOException {
        if (val > 65535) {
            throw new IllegalArgumentException("val is larger than the maximum value of a 16-bit unsigned integer");
        }
        writeShort((short) val);
    }

    /**
     * Values up to 4294967295 narrow to int with the same low 32 bits, so 4294967295 becomes -1
     * and is written as four 0xFF bytes.
     */
    public void writeUnsignedInt(long val) throws IOException {
        if (val > 4294967295L) {
            throw new IllegalArgumentException("val is larger than the maximum value of a 32-bit unsigned integer");
        }
        writeInt((int) val);
    }

    @Override // java.io.FilterOutputStream, java.io.OutputStream
    public final void write(byte[] b) throws IOException {
        switch (this.mode) {
            case 0:
                this.out.write(b);
                return;
            default:
                this.out.write(b);
                return;
        }
    }

    @Override // java.io.FilterOutputStream, java.io.OutputStream
    public final void write(byte[] b, int off, int len) throws IOException {
        switch (this.mode) {
            case 0:
                this.out.write(b, off, len);
                return;
            default:
                this.out.write(b, off, len);
                return;
        }
    }
}
