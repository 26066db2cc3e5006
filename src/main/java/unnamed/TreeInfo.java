/*
 * Holds one tree sprite with its kind and stage, filled by load() from a byte array. width and
 * height are taken from the decoded image. On any failure the image is set to null and a message
 * with the type is printed.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

public final class TreeInfo {

    public int kind;
    public int stage;
    public int width;
    public int height;
    public Image image;
    public short code;
    long timestamp;

    /**
     * The data holds a short-prefixed image followed by a short-prefixed info block; type is
     * used only in the error message.
     */
    public final void load(byte[] data, int type) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));

            // The length is a signed short, so a negative value makes the array allocation throw,
            // and that is caught below.
            int imgLen = in.readShort();
            byte[] imgBytes = new byte[imgLen];
            in.readFully(imgBytes, 0, imgBytes.length);
            image = Image.createImage(imgBytes, 0, imgBytes.length);

            int infoLen = in.readShort();
            byte[] infoBytes = new byte[infoLen];
            in.readFully(infoBytes, 0, infoBytes.length);
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(infoBytes));
            // The info block holds kind and stage as signed bytes, then four unsigned bytes that
            // are read and discarded.
            kind = dis.readByte();
            stage = dis.readByte();
            dis.readUnsignedByte();
            dis.readUnsignedByte();
            dis.readUnsignedByte();
            dis.readUnsignedByte();
            width = image.getWidth();
            height = image.getHeight();

            in.close();
            dis.close();
        } catch (Exception e) {
            System.out.println(new StringBuffer("LOI LOAD CAY TRONG TREEINFO ").append(type).toString());
            // After a failure image is null, but kind and stage may already hold values from this
            // call.
            image = null;
            e.printStackTrace();
        }
    }
}
