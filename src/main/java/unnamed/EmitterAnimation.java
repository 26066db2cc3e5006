package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Short-lived map effect that plays the emitter's frames once and then removes itself.
 */
public final class EmitterAnimation extends MapObject {
  public short emitterId;
  
  public short ownerOffsetX;
  
  public short ownerOffsetY = 0;
  
  public short ownerIndex;
  
  public byte followOwner;
  
  /**
   * Index into the template's frameLayers; starts at 0 and only nextFrame moves it.
   */
  private byte frame;
  
  public EmitterAnimation() {
    this.ownerOffsetX = 0;
    this.kind = 100;
    this.frame = 0;
  }
  
  /**
   * Does nothing; the position is set directly, or follows the owner in draw.
   */
  public final void moveTo(short x, short y) {}
  
  /**
   * The frame advances only while emitter data exists; on reaching the frame count, or with no
   * data, the animation is removed.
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
  
  public final void draw(Graphics g) {
    AnimationTemplate mapData;
    // Draws nothing while no template is found for the emitter id.
    if ((mapData = Emitter.findTemplate(this.emitterId)) != null) {
      MapObject owner;
      // When followOwner is 0 and the owner is found, the position tracks the owner with
      // ownerOffsetX and ownerOffsetY as offsets.
      if (this.followOwner == 0 && (owner = GameCanvas.world.findActor(this.ownerIndex)) != null) {
        // The sums are narrowed to short, so positions past 32767 wrap negative.
        this.posX = (short)(owner.posX + this.ownerOffsetX);
        this.posY = (short)(owner.posY + this.ownerOffsetY);
      } 
      // Read after the follow update, so this draw already uses the owner's current position.
      short x = this.posX;
      short y = this.posY;
      // frames maps a frame number to a layer; each part then looks up its image region by id.
      Layer layer = mapData.layers[mapData.frameLayers[this.frame]];
      for (int i = 0; i < layer.xOffsets.length; i++) {
        byte partId = layer.regionIds[i];
        // look up the image region whose id matches this part
        ImageRegion frameHeader = null;
        for (int j = 0; j < mapData.regions.length; j++) {
          if (mapData.regions[j].id == partId) {
            frameHeader = mapData.regions[j];
            break;
          } 
        } 
        // Assumes every part id has a header; if none matches, frameHeader stays null and this
        // call throws.
        g.drawRegion(mapData.image, frameHeader.x, frameHeader.y, frameHeader.width, frameHeader.height, 0, x + layer.xOffsets[i], y + layer.yOffsets[i], 0);
      } 
    } 
  }
}
