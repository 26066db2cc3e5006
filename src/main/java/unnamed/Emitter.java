/*
 * Each update does nothing while its template is missing from templates. Otherwise mode 0 moves
 * the origin to the owner actor. When the counter reaches interval, update builds an
 * EmitterAnimation placed by patternType and advances the counters. It removes the emitter from
 * WorldScreen.emitters once maxCount is reached and adds the animation to the world's actors in
 * modes 0 and 1.
 */
package unnamed;

import java.util.Vector;

/**
 * Spawns animations of a template every interval+1 frames, up to maxCount (-1 means unlimited).
 */
public final class Emitter {
  public short templateId;
  
  public short maxCount;
  
  public short interval;
  
  public short frameCounter = 0;
  
  public byte patternType;
  
  public byte mode;
  
  public short ownerId;
  
  public short originX;
  
  public short originY;
  
  private short patternIndex;
  
  private short emittedCount;
  
  public short spread;
  
  public short[] offsetsX;
  
  public short[] offsetsY;
  
  public static Vector templates = new Vector();
  
  public final void update() {
    // Returning here also skips the counter increment, so timing pauses until the template
    // appears.
    if (findTemplate(this.templateId) == null)
      return; 
    if (this.mode == 0) {
      // Mode 0 needs the owner to exist, because the found actor is used without a null check.
      MapObject entity = GameCanvas.world.findActor(this.ownerId);
      this.originX = entity.posX;
      this.originY = entity.posY;
    } 
    EmitterAnimation animation;
    // With interval 3 and the counter at 0, the first spawn comes on the fourth call and later
    // ones on every third call. This is because the counter is reset here and incremented below in
    // the same call.
    if (this.frameCounter == this.interval) {
      this.frameCounter = 0;
      (animation = new EmitterAnimation()).emitterId = this.templateId;
      animation.ownerIndex = this.ownerId;
      animation.followOwner = this.mode;
      switch (this.patternType) {
        case 0:
          animation.posX = this.originX;
          animation.posY = this.originY;
          break;
        case 1: {
          // A random distance below spread and a random direction; sin and cos are scaled by 1024.
          int distance = Assets.randomInt(this.spread);
          int direction = Assets.randomInt(360);
          int dx = distance * MathUtil.sin(MathUtil.normalizeAngle(direction)) >> 10;
          int dy = -(distance * MathUtil.cos(MathUtil.normalizeAngle(direction))) >> 10;
          animation.posX = this.originX;
          animation.posY = this.originY;
          animation.ownerOffsetX = (short)dx;
          animation.ownerOffsetY = (short)dy;
          break;
        }
        case 2:
          animation.posX = this.originX;
          animation.posY = this.originY;
          // In mode 0 the offset tables place the animation off the owner it follows; in other
          // modes they offset the spawn position.
          if (this.mode == 0) {
            animation.ownerOffsetX = this.offsetsX[this.patternIndex];
            animation.ownerOffsetY = this.offsetsY[this.patternIndex];
            break;
          } 
          animation.posX += this.offsetsX[this.patternIndex];
          animation.posY += this.offsetsY[this.patternIndex];
          break;
      } 
      this.emittedCount = (short)(this.emittedCount + 1);
      this.patternIndex = (short)(this.patternIndex + 1);
      // Only pattern 2 reads the offset tables, and the index wraps only when offsetsX is set.
      if (this.offsetsX != null && this.patternIndex >= this.offsetsX.length)
        this.patternIndex = 0; 
      // The animation made on the last allowed spawn is still added below.
      if (this.maxCount != -1 && this.emittedCount >= this.maxCount)
        WorldScreen.emitters.removeElement(this); 
      // Only modes 0 and 1 put the animation into the world.
      switch (this.mode) {
        case 0:
        case 1:
          GameCanvas.world.actors.addElement(animation);
          break;
      } 
    } 
    this.frameCounter = (short)(this.frameCounter + 1);
  }
  
  /**
   * Linear search that returns the first template with a matching id, or null.
   */
  public static AnimationTemplate findTemplate(short id) {
    for (int i = 0; i < templates.size(); i++) {
      AnimationTemplate mapData;
      if ((mapData = (AnimationTemplate)templates.elementAt(i)).id == id)
        return mapData; 
    } 
    return null;
  }
}
