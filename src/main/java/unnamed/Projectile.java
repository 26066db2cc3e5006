package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Short-lived map effect that plays the emitter's frames once and then removes itself.
 */
public final class Projectile extends Actor2 {
  public short emitterId;
  
  public short slotIndex;
  
  public short offsetX = 0;
  
  public short ownerIndex;
  
  public byte followOwner;
  
  private byte frame;
  
  public Projectile() {
    this.slotIndex = 0;
    this.kind = 100;
    this.frame = 0;
  }
  
  public final void moveTo(short paramShort1, short paramShort2) {}
  
  /**
   * The frame advances only while emitter data exists; on reaching the frame count, or with no
   * data, the projectile is removed.
   */
  public final void nextFrame() {
    AnimationTemplate mapData;
    if ((mapData = Emitter.findTemplate(this.emitterId)) != null) {
      this.frame++;
      if (this.frame < mapData.frameLayers.length)
        return; 
    } 
    // past the last frame, or no effect data: drop from the map
    GameCanvas.world.actors.removeElement(this);
  }
  
  public final void draw(Graphics paramGraphics) {
    AnimationTemplate mapData;
    if ((mapData = Emitter.findTemplate(this.emitterId)) != null) {
      Actor2 actor2;
      // When followOwner is 0 and the owner is found, the position tracks the owner with slotIndex
      // and offsetX as offsets.
      if (this.followOwner == 0 && (actor2 = GameCanvas.world.findActor(this.ownerIndex)) != null) {
        this.posX = (short)(actor2.posX + this.slotIndex);
        this.posY = (short)(actor2.posY + this.offsetX);
      } 
      short s1 = this.posX;
      short s = this.posY;
      byte b2 = this.frame;
      // frames maps a frame number to a layer; each part then looks up its image region by id.
      Layer layer = mapData.layers[mapData.frameLayers[b2]];
      for (int i = 0; i < layer.xOffsets.length; i++) {
        byte b1 = layer.regionIds[i];
        // look up the image region whose id matches this part
        ImageRegion frameHeader = null;
        for (int j = 0; j < mapData.regions.length; j++) {
          if (mapData.regions[j].id == b1) {
            frameHeader = mapData.regions[j];
            break;
          } 
        } 
        // Assumes every part id has a header; if none matches, frameHeader stays null and this
        // call throws.
        paramGraphics.drawRegion(mapData.image, frameHeader.x, frameHeader.y, frameHeader.width, frameHeader.height, 0, s1 + layer.xOffsets[i], s + layer.yOffsets[i], 0);
      } 
    } 
  }
}
