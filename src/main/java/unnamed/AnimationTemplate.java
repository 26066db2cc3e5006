package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Sprite template: image, frame headers, layers and a tile list, read in that order.
 */
public final class AnimationTemplate {
  public short id;
  
  public Image image;
  
  public ImageRegion[] frames;
  
  public Layer[] layers;
  
  public byte[] tiles;
  
  public final void load(Packet stream) {
    try {
      // Image length is a signed short, so a negative value throws and leaves the rest unloaded.
      byte[] imageBytes = new byte[stream.in.readShort()];
      stream.in.readFully(imageBytes);
      this.image = Assets.createImage(imageBytes);
      byte frameCount = stream.in.readByte();
      // Counts are signed bytes; anything over 127 reads as negative and the array allocation
      // throws.
      this.frames = new ImageRegion[frameCount];
      for (int i = 0; i < frameCount; i++) {
        this.frames[i] = new ImageRegion();
        ImageRegion frame = this.frames[i];
        frame.type = stream.in.readByte();
        frame.width = stream.in.readByte();
        frame.rowStride = stream.in.readByte();
        frame.subType = stream.in.readByte();
        frame.lengthY = stream.in.readByte();
      } 
      byte layerCount = stream.in.readByte();
      this.layers = new Layer[layerCount];
      for (int i = 0; i < layerCount; i++) {
        this.layers[i] = new Layer();
        byte tileCount = stream.in.readByte();
        (this.layers[i]).tiles = new byte[tileCount];
        (this.layers[i]).flags = new byte[tileCount];
        (this.layers[i]).extra = new byte[tileCount];
        for (int j = 0; j < tileCount; j++) {
          this.layers[i].tiles[j] = stream.in.readByte();
          this.layers[i].flags[j] = stream.in.readByte();
          this.layers[i].extra[j] = stream.in.readByte();
        } 
      } 
      byte count = stream.in.readByte();
      this.tiles = new byte[count];
      for (int i = 0; i < count; i++) {
        this.tiles[i] = stream.in.readByte();
      } 
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } 
  }
}
