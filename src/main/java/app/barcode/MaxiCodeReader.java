/*
 * Decodes a MaxiCode symbol from an image that holds only the symbol. It finds the box around all
 * black pixels, samples a grid of 33 rows by 30 columns of modules inside it, and packs them
 * through a fixed position map into 144 six-bit codewords. It then runs Reed-Solomon correction on
 * those codewords. The mode in the low four bits of the first codeword picks the correction layout
 * and how the text is built, and modes 2 and 3 put structured fields in front of the text. The
 * result carries the kept codewords and the mode as its error correction level.
 */
package app.barcode;

import app.core2.BookingLoader;
import app.holder.ReedSolomonDecoder;

import decoding.BarcodeFormat;
import decoding.ChecksumException;
import decoding.DecodeHintType;
import decoding.FormatException;
import decoding.NotFoundException;
import decoding.Reader;
import decoding.Result;
import decoding.ResultMetadataType;
import decoding.ResultPoint;

import matrix.BitMatrix;

import maxicode.MaxiCodeTables;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.EnumMap;

public final class MaxiCodeReader implements Reader {
    /**
     * Empty array shared by every result, since no corner points of the symbol are reported.
     */
    public static final ResultPoint[] NO_POINTS = new ResultPoint[0];
    public final ReedSolomonDecoder decoder = new ReedSolomonDecoder(1);

    /**
     * Nothing to clear, because decode keeps no state between calls apart from the shared decoder.
     */
    @Override
    public final void reset() {
    }

    @Override
    public final Result decode(BookingLoader bookingLoader, EnumMap enumMap) throws NotFoundException, ChecksumException, FormatException {
        // Only the pure-barcode hint is supported. Its presence matters, not its value, and
        // without it no search is made.
        if (enumMap == null || !enumMap.containsKey(DecodeHintType.PURE_BARCODE)) {
            throw NotFoundException.INSTANCE;
        }
        int[] bounds;
        String format;
        int numericValue;
        int insertAt;
        byte[] codewords;
        int bit;
        BitMatrix blackMatrix = bookingLoader.getBlackMatrix();
        int width = blackMatrix.width;
        int height = blackMatrix.height;
        // Right and bottom start below any index, and left and top start past the end, so any set
        // pixel narrows them. If no pixel is set they stay crossed.
        int right = -1;
        int left = width;
        int top = height;
        int bottom = -1;
        // Find the bounding box of all set pixels
        for (int y = 0; y < height; y++) {
            int word = 0;
            while (word < blackMatrix.rowSize) {
                int bits = blackMatrix.bits[(blackMatrix.rowSize * y) + word];
                if (bits != 0) {
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                    // Each int holds 32 pixels, so word 2 starts at x 64.
                    int xOffset = word << 5;
                    // The lowest set bit gives the leftmost pixel of the word. For example, at x
                    // 32 with bits 0b1000 the loop stops at bit 3, giving 35. Words that start
                    // right of the current left are skipped.
                    if (xOffset < left) {
                        bit = 0;
                        while ((bits << (31 - bit)) == 0) {
                            bit++;
                        }
                        if (xOffset + bit < left) {
                            left = xOffset + bit;
                        }
                    }
                    // Counting down from bit 31 gives the rightmost set pixel of this word.
                    if (xOffset + 31 > right) {
                        int highBit = 31;
                        while (bits >>> highBit == 0) {
                            highBit--;
                        }
                        if (xOffset + highBit > right) {
                            right = xOffset + highBit;
                        }
                    }
                }
                word++;
            }
        }
        // With no set pixel, right and bottom stay at -1, so the crossed bounds mean no symbol was
        // found.
        if (right < left || bottom < top) {
            bounds = null;
        } else {
            bounds = new int[]{left, top, (right - left) + 1, (bottom - top) + 1};
        }
        if (bounds == null) {
            throw NotFoundException.INSTANCE;
        }
        int boxLeft = bounds[0];
        int boxTop = bounds[1];
        int boxWidth = bounds[2];
        int boxHeight = bounds[3];
        // Sample the 33 x 30 module grid; odd rows are shifted by half a module
        int[] rows = new int[33];
        for (int row = 0; row < 33; row++) {
            // Each of the 33 equal bands is sampled at its centre. With height 330 and top 0, row
            // 0 reads y 5 and row 1 reads y 15.
            int sampleY = ((((row * boxHeight) + (boxHeight / 2)) / 33) + boxTop) ;
            for (int column = 0; column < 30; column++) {
                // Columns are also sampled at band centres, and odd rows move right by half a
                // band. With width 300, column 0 reads x 5 on even rows and x 10 on odd rows. The
                // x is clamped to the last pixel of the box.
                if (blackMatrix.get(Math.min((((((column * boxWidth) + (boxWidth / 2)) + (((row & 1) * boxWidth) / 2)) / 30) + boxLeft), (boxLeft + boxWidth) - 1), sampleY)) {
                    // Since column is below 30, column / 32 is 0, so each row's 30 bits fit in one
                    // int.
                    int index = row + (column / 32);
                    rows[index] = rows[index] | (1 << (column & 31));
                }
            }
        }
        ReedSolomonDecoder reedSolomonDecoder = this.decoder;
        reedSolomonDecoder.getClass();
        // Map the sampled modules onto 6-bit codewords
        byte[] raw = new byte[144];
        for (int row = 0; row < 33; row++) {
            int[] rowMap = MaxiCodeTables.MAP[row];
            for (int column = 0; column < 30; column++) {
                // A negative position marks a grid cell that carries no codeword bit.
                int position = rowMap[column];
                if (position >= 0 && ((rows[row + (column / 32)] >>> (column & 31)) & 1) != 0) {
                    // Positions fill each codeword from its top bit. For example, position 13
                    // lands in codeword 2 as bit 4, which has value 16.
                    int byteIndex = position / 6;
                    raw[byteIndex] = (byte) ((1 << (5 - (position % 6))) | raw[byteIndex]);
                }
            }
        }
        // The first block is corrected before anything else, because the mode is read from raw[0]
        // right after this call.
        reedSolomonDecoder.correct(raw, 0, 10, 10, 0);
        int mode = raw[0] & 15;
        // Modes 2, 3 and 4 keep 84 secondary codewords and mode 5 keeps 68. Any other mode is
        // rejected.
        if (mode == 2 || mode == 3 || mode == 4) {
            reedSolomonDecoder.correct(raw, 20, 84, 40, 1);
            reedSolomonDecoder.correct(raw, 20, 84, 40, 2);
            codewords = new byte[94];
        } else if (mode == 5) {
            reedSolomonDecoder.correct(raw, 20, 68, 56, 1);
            reedSolomonDecoder.correct(raw, 20, 68, 56, 2);
            codewords = new byte[78];
        } else {
            throw FormatException.getInstance();
        }
        insertAt = 0;
        // codewords takes raw[0..9] and then the secondary data from raw[20] on, leaving out
        // raw[10..19]. In modes 2 to 4 that gives 10 + 84 = 94 bytes.
        System.arraycopy(raw, 0, codewords, 0, 10);
        int length = codewords.length - 10;
        System.arraycopy(raw, 20, codewords, 10, length);
        StringBuilder sb = new StringBuilder(144);
        if (mode != 2 && mode != 3) {
            if (mode != 4) {
                if (mode == 5) {
                    sb.append(MaxiCodeTables.readText(1, codewords, 77));
                }
            } else {
                sb.append(MaxiCodeTables.readText(1, codewords, 93));
            }
        } else {
            if (mode == 2) {
                numericValue = MaxiCodeTables.readValue(codewords, new byte[]{33, 34, 35, 36, 25, 26, 27, 28, 29, 30, 19, 20, 21, 22, 23, 24, 13, 14, 15, 16, 17, 18, 7, 8, 9, 10, 11, 12, 1, 2});
                // The digit count read from the second field sets how many zeros pad the number. A
                // count of 5 with a value of 1234 gives 01234.
                format = new DecimalFormat("0000000000".substring(0, MaxiCodeTables.readValue(codewords, new byte[]{39, 40, 41, 42, 31, 32}))).format(numericValue);
            } else {
                // Builds six characters, each looked up in the first character set by a six-bit
                // field.
                format = String.valueOf(new char[]{MaxiCodeTables.SETS[0].charAt(MaxiCodeTables.readValue(codewords, new byte[]{39, 40, 41, 42, 31, 32})), MaxiCodeTables.SETS[0].charAt(MaxiCodeTables.readValue(codewords, new byte[]{33, 34, 35, 36, 25, 26})), MaxiCodeTables.SETS[0].charAt(MaxiCodeTables.readValue(codewords, new byte[]{27, 28, 29, 30, 19, 20})), MaxiCodeTables.SETS[0].charAt(MaxiCodeTables.readValue(codewords, new byte[]{21, 22, 23, 24, 13, 14})), MaxiCodeTables.SETS[0].charAt(MaxiCodeTables.readValue(codewords, new byte[]{15, 16, 17, 18, 7, 8})), MaxiCodeTables.SETS[0].charAt(MaxiCodeTables.readValue(codewords, new byte[]{9, 10, 11, 12, 1, 2}))});
            }
            // Both codes are padded to three digits, so 7 becomes 007.
            NumberFormat decimalFormat = new DecimalFormat("000");
            String firstCode = decimalFormat.format(MaxiCodeTables.readValue(codewords, new byte[]{53, 54, 43, 44, 45, 46, 47, 48, 37, 38}));
            String secondCode = decimalFormat.format(MaxiCodeTables.readValue(codewords, new byte[]{55, 56, 57, 58, 59, 60, 49, 50, 51, 52}));
            sb.append(MaxiCodeTables.readText(10, codewords, 84));
            // The matched header is 7 characters long, so inserting at 9 also keeps the two
            // characters after it ahead of the fields. Without the header, the fields open the
            // text.
            if (sb.toString().startsWith("[)>\u001e01\u001d")) {
                sb.insert(9, format + "\u001d" + firstCode + "\u001d" + secondCode + "\u001d");
            } else {
                sb.insert(insertAt, format + "\u001d" + firstCode + "\u001d" + secondCode + "\u001d");
            }
        }
        String text = sb.toString();
        // The mode number is reported as the error correction level.
        String level = String.valueOf(mode);
        Result result = new Result(text, codewords, NO_POINTS, BarcodeFormat.MAXICODE);
        
        if (level != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, level);
        }
        
        return result;
    }
}
