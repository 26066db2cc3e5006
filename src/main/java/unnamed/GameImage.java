package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameImage
{
	public GameImage() {
	}
    /**
     * Constructor of the game's own image class <br/>
     * Reads the stored data, fills in the frame information and cuts the original image into it
     * 
     * @param id the image resource number
     */
    public GameImage(int id) {
        try {
            // The image's header and data from the record stores, by fixed keys
            byte[] header = Packer.loadRecord(id + "_h");
            byte[] data = Packer.loadRecord("data");

            images[0] = Assets.loadImage(header, data);

            // Frame data
            byte[] pos = Packer.loadRecord("pos");
            DataInputStream stream = new DataInputStream(new ByteArrayInputStream(pos));

            // A signed byte, so counts above 127 read as negative and the array allocation throws,
            // leaving the fields null.
            int count = stream.readByte();

            // Make the arrays
            frameIndex = new byte[count];
            regionX = new byte[count];
            regionY = new byte[count];
            regionWidth = new byte[count];
            regionHeight = new byte[count];
            offsetX = new short[count];
            offsetY = new short[count];

            // Read each frame's entry
            for (int k = 0; k < count; ++k) {
                frameIndex[k] = stream.readByte();
                regionX[k] = stream.readByte();
                regionY[k] = stream.readByte();
                regionWidth[k] = stream.readByte();
                regionHeight[k] = stream.readByte();
                // Offsets are stored as single bytes and widened to short, so their range is -128
                // to 127.
                offsetX[k] = stream.readByte();
                offsetY[k] = stream.readByte();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	public final void draw(Graphics g, int x, int y, int index, int flip, int scale) {
		// scale multiplies only the x offset, so -1 mirrors the anchor for flipped frames while y
		// is unchanged; anchor 3 centres the region.
		g.drawRegion(this.images[0], 
				this.regionX[index], 
				this.regionY[index], 
				this.regionWidth[index], 
				this.regionHeight[index], 
				flip, 
				x + this.offsetX[index] * scale, 
				y + this.offsetY[index], 
				3);
	}

	public GameImage(byte[] res)
	{
		try
		{
			DataInputStream d = new DataInputStream(
					new ByteArrayInputStream(res));

			// The first byte holds the image count, followed by a short length and the bytes for
			// each image.
			this.images = new Image[d
					.readByte()];
			for (int i = 0; i < this.images.length; i++)
			{
				short len = d.readShort();
				byte[] imageBytes = new byte[len];
				d.readFully(imageBytes);

				this.images[i] = Image.createImage(imageBytes, 0,
						len);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public byte[] regionWidth;
    public byte[] regionHeight;
    private short[] offsetY;
    Image[] images = new Image[1];
	public byte[] frameIndex;
    public byte[] regionX;
    public byte[] regionY;
    private short[] offsetX;

    /**
     * A sprite whose parts are the frames of one strip: part i is the frameWidth x frameHeight
     * region at (0, i * frameHeight), centred where it is drawn (a monster type's picture, as
     * EnemyType.load makes it for the layered monsters).
     */
    public GameImage(Image strip, int frameWidth, int frameHeight) {
        int count = strip.getHeight() / frameHeight;
        images[0] = strip;
        frameIndex = new byte[count];
        regionX = new byte[count];
        regionY = new byte[count];
        regionWidth = new byte[count];
        regionHeight = new byte[count];
        offsetX = new short[count];
        offsetY = new short[count];
        for (int k = 0; k < count; ++k) {
            frameIndex[k] = (byte) k;
            regionY[k] = (byte) (k * frameHeight);
            regionWidth[k] = (byte) frameWidth;
            regionHeight[k] = (byte) frameHeight;
        }
    }
}
