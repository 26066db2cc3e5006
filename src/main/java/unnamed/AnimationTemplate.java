/*
 * load decodes one template from a packet stream in a fixed field order. It does not read id, so
 * the caller sets it, and Emitter.findTemplate looks templates up by that id.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A map animation's template: its image, the image regions, the frames (Layer) and the order the
 * frames play in, read in that order.
 */
public final class AnimationTemplate {
  public short id;
  
  public Image image;
  
  public ImageRegion[] regions;
  
  public Layer[] layers;
  
  public byte[] frameLayers;
  
  public final void load(Packet stream) {
    try {
      byte[] imageBytes = new byte[stream.in.readShort()];
      stream.in.readFully(imageBytes);
      this.image = Assets.createImage(imageBytes);
      byte regionCount = stream.in.readByte();
      this.regions = new ImageRegion[regionCount];
      for (int i = 0; i < regionCount; i++) {
        this.regions[i] = new ImageRegion();
        ImageRegion region = this.regions[i];
        // Regions are stored as id, width, y, height, x; changing this read order shifts every
        // later field.
        region.id = stream.in.readByte();
        region.width = stream.in.readByte();
        region.y = stream.in.readByte();
        region.height = stream.in.readByte();
        region.x = stream.in.readByte();
      } 
      byte layerCount = stream.in.readByte();
      this.layers = new Layer[layerCount];
      for (int i = 0; i < layerCount; i++) {
        this.layers[i] = new Layer();
        // Each layer lists partCount parts, each a region id followed by a signed byte x offset
        // and y offset.
        byte partCount = stream.in.readByte();
        (this.layers[i]).regionIds = new byte[partCount];
        (this.layers[i]).xOffsets = new byte[partCount];
        (this.layers[i]).yOffsets = new byte[partCount];
        for (int j = 0; j < partCount; j++) {
          this.layers[i].regionIds[j] = stream.in.readByte();
          this.layers[i].xOffsets[j] = stream.in.readByte();
          this.layers[i].yOffsets[j] = stream.in.readByte();
        } 
      } 
      byte count = stream.in.readByte();
      this.frameLayers = new byte[count];
      for (int i = 0; i < count; i++) {
        this.frameLayers[i] = stream.in.readByte();
      } 
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } 
  }
}
