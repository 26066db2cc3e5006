/*
 * Parses a binary effect definition from a byte array in one pass: a rectangle table, then layers
 * whose parts are split into front and back lists by state, then an index list, then eight frame
 * tables. frameAt picks one of those tables through the static frameIndex grid. A read failure is
 * printed and swallowed, leaving whatever was parsed so far.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

public final class EffectDataReader {
	Vector layers = new Vector();
	Vector frames = new Vector();
	ShortRect[] rects;
	private byte[] indices;
	String mapName = "";
	static byte[][] frameIndex = new byte[][]{{0, 0, 1, 2, 3, 1, 1, 1, 1, 1, 1, 1, 1}, {4, 4, 5, 6, 7, 5, 5, 5, 5, 5, 5, 5, 5}};

	public EffectDataReader(byte[] data) {
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			// The count is a signed byte, so a stored value above 127 gives a negative array size,
			// which throws and lands in the catch below.
			byte rectCount = in.readByte();
			this.rects = new ShortRect[rectCount];

			int i;
			for (i = 0; i < rectCount; ++i) {
				// leading byte of each rect is skipped
				in.readUnsignedByte();
				this.rects[i] = new ShortRect(in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte());
			}

			int count = in.readShort();

			for (i = 0; i < count; ++i) {
				byte partCount = in.readByte();
				Vector front = new Vector();
				Vector back = new Vector();

				for (int j = 0; j < partCount; ++j) {
					FrameEntry part = new FrameEntry(in.readShort(), in.readShort(), in.readByte());
					part.level = in.readByte();
					part.state = in.readByte();
					// Only state 0 goes to the front list; any other value, including negative
					// ones, goes to the back list.
					if (part.state == 0) {
						front.addElement(part);
					} else {
						back.addElement(part);
					}
				}

				this.layers.addElement(new FrameLayer(front, back));
			}

			count = in.readShort();
			this.indices = new byte[count];

			for (i = 0; i < count; ++i) {
				// Each index is stored as a short but only its low byte is kept.
				this.indices[i] = (byte) in.readShort();
			}

			// Exactly eight frame tables follow, each a length byte and that many bytes.
			byte[] buffer = new byte[in.readByte()];
			in.readFully(buffer);
			this.frames.addElement(new FrameTable(buffer));
			buffer = new byte[in.readByte()];
			in.readFully(buffer);
			this.frames.addElement(new FrameTable(buffer));
			buffer = new byte[in.readByte()];
			in.readFully(buffer);
			this.frames.addElement(new FrameTable(buffer));
			buffer = new byte[in.readByte()];
			in.readFully(buffer);
			this.frames.addElement(new FrameTable(buffer));
			buffer = new byte[in.readByte()];
			in.readFully(buffer);
			this.frames.addElement(new FrameTable(buffer));
			buffer = new byte[in.readByte()];
			in.readFully(buffer);
			this.frames.addElement(new FrameTable(buffer));
			buffer = new byte[in.readByte()];
			in.readFully(buffer);
			this.frames.addElement(new FrameTable(buffer));
			buffer = new byte[in.readByte()];
			in.readFully(buffer);
			this.frames.addElement(new FrameTable(buffer));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * row picks one of the two rows of frameIndex and column one of its 13 entries, so row must be
	 * 0 or 1 and column 0 to 12; the entry found is the position in frames.
	 */
	public final FrameTable frameAt(int column, int row) {
		return (FrameTable) this.frames.elementAt(frameIndex[row][column]);
	}
}
