/*
 * Parses a packed sprite description from a byte array: a rectangle table, groups of frame
 * entries, a slot table, eight or twelve raw byte parts, and optional per-group mode and status
 * bytes. Measurements from the first group set originY and extent, and width comes from the first
 * rectangle. Callers then reach the parts through getPart and getValue, which map a set and an
 * index through frameIndex. A parse error is printed and leaves the fields as filled so far.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

public final class SpriteDataReader {
    Vector groups = new Vector();
    /**
     * Raw part blobs in file order; they are only reached through frameIndex, so their order must
     * match that table.
     */
    private Vector parts = new Vector();
    ShortRect[] rects;
    private byte[] slots;
    short width;
    short extent;
    String name = "";
    public byte originY = 0;
    /**
     * Maps a set (row 0 to 2) and an index (0 to 13) to a part: each row covers four consecutive
     * parts, with index 0 and 1 sharing the first and every index from 5 up reusing the second.
     */
    private static byte[][] frameIndex = new byte[][]{{0, 0, 1, 2, 3, 1, 1, 1, 1, 1, 1, 1, 1, 1}, {4, 4, 5, 6, 7, 5, 5, 5, 5, 5, 5, 5, 5, 5}, {8, 8, 9, 10, 11, 9, 9, 9, 9, 9, 9, 9, 9, 9}};

    public SpriteDataReader(byte[] byteArray) {
        DataInputStream dataInputStream = null;
        ByteArrayInputStream byteArrayInputStream = null;
        this.groups.removeAllElements();
        this.parts.removeAllElements();
        try {
            int maxBottom;
            int maxTiles;
            byteArrayInputStream = new ByteArrayInputStream(byteArray);
            dataInputStream = new DataInputStream(byteArrayInputStream);
            // Counts and part lengths are read as signed bytes, so a value above 127 comes out
            // negative and the array allocation throws, ending the parse through the catch below.
            int rectCount = dataInputStream.readByte();
            this.rects = new ShortRect[rectCount];
            int index = 0;
            while (index < rectCount) {
                // the first byte of each rectangle record is skipped
                dataInputStream.readUnsignedByte();
                this.rects[index] = new ShortRect(dataInputStream.readUnsignedByte(), dataInputStream.readUnsignedByte(), dataInputStream.readUnsignedByte(), dataInputStream.readUnsignedByte());
                ++index;
            }
            short groupCount = dataInputStream.readShort();
            maxTiles = 0;
            // The sentinel lets the first real bottom edge replace it.
            maxBottom = -1000000;
            index = 0;
            while (index < groupCount) {
                int entryCount = dataInputStream.readByte();
                Vector vector = new Vector();
                int entry = 0;
                while (entry < entryCount) {
                    FrameEntry frameEntry = new FrameEntry(dataInputStream.readShort(), dataInputStream.readShort(), dataInputStream.readByte());
                    frameEntry.level = dataInputStream.readByte();
                    frameEntry.state = dataInputStream.readByte();
                    vector.addElement(frameEntry);
                    if (index == 0) {
                        // Only group 0 is measured: its lowest bottom edge, which is posY plus the
                        // height of the entry's rectangle, and its largest MathUtil.toTiles value
                        // of posY.
                        if (maxBottom < frameEntry.posY + this.rects[frameEntry.frame].height) {
                            maxBottom = frameEntry.posY + this.rects[frameEntry.frame].height;
                        }
                        if (maxTiles < MathUtil.toTiles(frameEntry.posY)) {
                            maxTiles = MathUtil.toTiles(frameEntry.posY);
                        }
                    }
                    ++entry;
                }
                // originY changes only when that bottom edge sits at least 5 above the origin,
                // e.g. a bottom of -12 gives originY -12 while -3 leaves it at 0.
                if (index == 0 && maxBottom <= -5) {
                    this.originY = (byte)maxBottom;
                }
                this.groups.addElement(new FrameLayer(vector, null));
                ++index;
            }
            // Data with no rectangles throws here and is handled by the catch.
            this.width = this.rects[0].width;
            this.extent = (short)maxTiles;
            int slotCount = dataInputStream.readShort();
            this.slots = new byte[slotCount];
            index = 0;
            while (index < slotCount) {
                // Each slot is stored as a short but kept only as its low byte.
                this.slots[index] = (byte)dataInputStream.readShort();
                ++index;
            }
            // Eight length-prefixed parts are always expected.
            byte[] partData1 = new byte[dataInputStream.readByte()];
            // Each length byte is followed by exactly that many bytes; readFully throws if the
            // data ends early.
            dataInputStream.readFully(partData1);
            this.parts.addElement(new ByteHolder(partData1));
            byte[] partData2 = new byte[dataInputStream.readByte()];
            dataInputStream.readFully(partData2);
            this.parts.addElement(new ByteHolder(partData2));
            byte[] partData3 = new byte[dataInputStream.readByte()];
            dataInputStream.readFully(partData3);
            this.parts.addElement(new ByteHolder(partData3));
            byte[] partData4 = new byte[dataInputStream.readByte()];
            dataInputStream.readFully(partData4);
            this.parts.addElement(new ByteHolder(partData4));
            byte[] partData5 = new byte[dataInputStream.readByte()];
            dataInputStream.readFully(partData5);
            this.parts.addElement(new ByteHolder(partData5));
            byte[] partData6 = new byte[dataInputStream.readByte()];
            dataInputStream.readFully(partData6);
            this.parts.addElement(new ByteHolder(partData6));
            byte[] partData7 = new byte[dataInputStream.readByte()];
            dataInputStream.readFully(partData7);
            this.parts.addElement(new ByteHolder(partData7));
            byte[] partData8 = new byte[dataInputStream.readByte()];
            dataInputStream.readFully(partData8);
            this.parts.addElement(new ByteHolder(partData8));
            // An optional trailer holds one skipped byte, then a mode and a status byte for each
            // group in order; available() on a byte array stream reports the unread bytes exactly.
            if (dataInputStream.available() > 0) {
                dataInputStream.readByte();
                index = 0;
                while (index < groupCount) {
                    FrameLayer itemGroup = (FrameLayer)this.groups.elementAt(index);
                    itemGroup.mode = dataInputStream.readByte();
                    itemGroup.status = dataInputStream.readByte();
                    ++index;
                }
            }
            if (dataInputStream.available() > 0) {
                // These four extra parts fill indices 8 to 11, which row 2 of frameIndex needs;
                // without them getPart with set 2 throws from elementAt.
                byte[] partData9 = new byte[dataInputStream.readByte()];
                dataInputStream.readFully(partData9);
                this.parts.addElement(new ByteHolder(partData9));
                byte[] partData10 = new byte[dataInputStream.readByte()];
                dataInputStream.readFully(partData10);
                this.parts.addElement(new ByteHolder(partData10));
                byte[] partData11 = new byte[dataInputStream.readByte()];
                dataInputStream.readFully(partData11);
                this.parts.addElement(new ByteHolder(partData11));
                byte[] partData12 = new byte[dataInputStream.readByte()];
                dataInputStream.readFully(partData12);
                this.parts.addElement(new ByteHolder(partData12));
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        finally {
            // If stream creation failed, the reference is still null and its close throws into the
            // empty catch.
            try {
                dataInputStream.close();
            }
            catch (Exception exception) {}
            try {
                byteArrayInputStream.close();
            }
            catch (Exception exception) {}
        }
    }

    public final ByteHolder getPart(int index, int set) {
        // E.g. getPart(3, 1) looks up frameIndex[1][3], which is 7, and returns the eighth part.
        return (ByteHolder)this.parts.elementAt(frameIndex[set][index]);
    }

    public final int getValue(int offset, int index, int set) {
        ByteHolder byteHolder = (ByteHolder)this.parts.elementAt(frameIndex[set][index]);
        // Offsets past the part's end give 0; bytes come back signed, so 0xFF returns -1.
        if (offset < byteHolder.bytes.length) {
            return byteHolder.bytes[offset];
        }
        return 0;
    }
}
