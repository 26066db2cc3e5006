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
     * 游戏专用图片类构造方法 <br/>
     * 通过储存数据，填入信息，将original图片切割到当前类中
     * 
     * @param i 图片资源编号
     */
    public GameImage(int i) {
        try {
            // 资源存储中读取固定索引的图片数据和地址
            byte[] header = Packer.loadRecord(i + "_h");
            byte[] data = Packer.loadRecord("data");

            images[0] = Assets.loadImage(header, data);

            // 帧数据
            byte[] pos = Packer.loadRecord("pos");
            ByteArrayInputStream byteStream = new ByteArrayInputStream(pos);
            DataInputStream stream = new DataInputStream(byteStream);

            // A signed byte, so counts above 127 read as negative and the array allocation throws,
            // leaving the fields null.
            int count = stream.readByte();

            // 初始化数组
            frameIndex = new byte[count];
            regionX = new byte[count];
            regionY = new byte[count];
            regionWidth = new byte[count];
            regionHeight = new byte[count];
            offsetX = new short[count];
            offsetY = new short[count];

            // 循环取得数据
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
