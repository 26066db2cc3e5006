package unnamed;

import java.util.Vector;

/**
 * Spawns projectiles from a template every interval+1 frames, up to maxCount (-1 means unlimited).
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
    // Does nothing, not even advancing the counter, while its template is not loaded.
    if (findTemplate(this.templateId) == null)
      return; 
    // Mode 0 follows its owner's position each frame; the owner must exist in the world.
    if (this.mode == 0) {
      MapObject entity = GameCanvas.world.findActor(this.ownerId);
      this.originX = entity.posX;
      this.originY = entity.posY;
    } 
    EmitterAnimation projectile;
    // The counter is reset and then incremented at the end, so emissions come interval+1 updates
    // apart.
    if (this.frameCounter == this.interval) {
      this.frameCounter = 0;
      (projectile = new EmitterAnimation()).emitterId = this.templateId;
      projectile.ownerIndex = this.ownerId;
      projectile.followOwner = this.mode;
      switch (this.patternType) {
        case 0:
          projectile.posX = this.originX;
          projectile.posY = this.originY;
          break;
        case 1: {
          // A random speed below spread and a random direction; sin and cos are scaled by 1024.
          int speed = Assets.randomInt(this.spread);
          int direction = Assets.randomInt(360);
          int dx = speed * MathUtil.sin(MathUtil.normalizeAngle(direction)) >> 10;
          int dy = -(speed * MathUtil.cos(MathUtil.normalizeAngle(direction))) >> 10;
          projectile.posX = this.originX;
          projectile.posY = this.originY;
          projectile.slotIndex = (short)dx;
          projectile.offsetX = (short)dy;
          break;
        }
        case 2:
          projectile.posX = this.originX;
          projectile.posY = this.originY;
          // In mode 0 the offset tables act as velocities; in other modes they act as spawn
          // position offsets.
          if (this.mode == 0) {
            projectile.slotIndex = this.offsetsX[this.patternIndex];
            projectile.offsetX = this.offsetsY[this.patternIndex];
            break;
          } 
          projectile.posX += this.offsetsX[this.patternIndex];
          projectile.posY += this.offsetsY[this.patternIndex];
          break;
      } 
      // Shorts are used, so counts past 32767 wrap.
      this.emittedCount = (short)(this.emittedCount + 1);
      this.patternIndex = (short)(this.patternIndex + 1);
      // The pattern index cycles through the offset table; without a table it keeps growing.
      if (this.offsetsX != null && this.patternIndex >= this.offsetsX.length)
        this.patternIndex = 0; 
      // The emitter removes itself once the quota is reached but still finishes this update.
      if (this.maxCount != -1 && this.emittedCount >= this.maxCount)
        WorldScreen.emitters.removeElement(this); 
      // Only modes 0 and 1 put the projectile into the world.
      switch (this.mode) {
        case 0:
        case 1:
          GameCanvas.world.actors.addElement(projectile);
          break;
      } 
    } 
    this.frameCounter = (short)(this.frameCounter + 1);
  }
  
  /**
   * Linear search over the loaded templates; returns null when none match.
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
