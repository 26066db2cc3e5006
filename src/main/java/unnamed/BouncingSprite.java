/*
 * Enemy that hops in place and throws a projectile at its targets. update runs the hop, the rest
 * between hops and the 12-step throw, and patrol moves only while no rest is pending. setBehavior
 * aims a throw at the first target and damages every non-null target at once. draw lifts the
 * sprite by bounceOffset and draws the projectile along attackAngle.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class BouncingSprite extends Enemy {
  private int bounceSpeed = 0;
  
  private int bounceStep = 1;
  
  private int restTicks = 0;
  
  private static byte[] frameRows = new byte[] { 0, 1, 2, 2 };
  
  private int attackAngle;
  
  private boolean attacking;
  
  private boolean atTarget = false;
  
  private int attackFrame;
  
  private int bounceOffset;
  
  public BouncingSprite() {
    this.hopOffset = 0;
  }
  
  public final void draw(Graphics graphics) {
    if (!this.dead) {
      graphics.drawImage(Assets.shadowImage, this.posX, this.posY, 3);
      if (this.backOverlays != null) {
        for (int i = 0; i < this.backOverlays.size(); i++)
          ((Overlay)this.backOverlays.elementAt(i)).draw(graphics, this.posX, this.posY); 
      } 
      if (Assets.enemyTypes[this.kind].image != null) {
        // frameRows maps facing 0 to 3 onto sprite rows 0, 1, 2, 2, and facing 3 reuses row 2
        // mirrored. Anchor 33 is HCENTER|BOTTOM.
        graphics.drawRegion(Assets.enemyTypes[this.kind].image, 0, 31 * frameRows[this.facing], 20, 31, (this.facing == 3) ? 2 : 0, this.posX + this.driftX, this.posY - this.bounceOffset + this.hopOffset + this.driftY + this.liftOffset, 33);
        if (this.attacking) {
          // The projectile moves 10 pixels every 3 frames along attackAngle. sin and cos are
          // scaled by 1024, hence the shift, and y is negated for screen coordinates.
          int i = 10 * (this.attackFrame / 3) * MathUtil.cos(this.attackAngle) >> 10;
          int j = -(10 * (this.attackFrame / 3) * MathUtil.sin(this.attackAngle)) >> 10;
          int x = this.posX + i;
          int y = this.posY + j - 25;
          Assets.drawSprite(graphics, 33, (11 - this.attackFrame) / 3 * 14, 14, 14, x, y, 3);
        } 
        if (this.frontOverlays != null) {
          for (int i = 0; i < this.frontOverlays.size(); i++)
            ((Overlay)this.frontOverlays.elementAt(i)).draw(graphics, this.posX, this.posY);
        }
      } 
    }
    super.paintEffects(graphics);
  }
  
  public final void update() {
    super.update();
    if (this.restTicks == 0) {
      // Trace from speed 0 and step 1: bounceOffset goes 0, 2, 6, 12, 16, 18, 18, 16, 12, 6, 2, 0
      // as speed flips direction once past 4. Speed then reaches 0 with step 1, and an 8-tick rest
      // begins.
      this.bounceOffset += this.bounceSpeed;
      this.bounceSpeed += this.bounceStep << 1;
      if (MathUtil.abs(this.bounceSpeed) > 4)
        this.bounceStep = -this.bounceStep; 
      if (this.bounceSpeed == 0 && this.bounceStep == 1)
        this.restTicks = 8; 
    } 
    // The rest counts down only while the sprite is away from home. atTarget is set below, so this
    // test uses the previous update's value.
    if (this.restTicks > 0 && !this.atTarget)
      this.restTicks--; 
    if (this.posX == this.homeX && this.posY == this.homeY) {
      this.atTarget = true;
    } else {
      this.atTarget = false;
    } 
    if (!this.dead && this.attacking) {
      this.attackFrame++;
      if (this.attackFrame >= 12) {
        this.attacking = false;
        this.attackFrame = 0;
      } 
    } 
  }
  
  public final void patrol() {
    if (!isUnblocked())
      return; 
    if (this.restTicks == 0)
      super.patrol(); 
  }
  
  public final void setBehavior(Vector targets, byte type) {
    // An empty list gives nothing to throw at.
    if (this.attacking || targets.size() == 0)
      return; 
    Actor actor = (Actor)targets.elementAt(0);
    this.attacking = true;
    this.attackFrame = 0;
    this.attackAngle = MathUtil.angle(actor.posX - this.posX, -(actor.posY - this.posY));
    if (targets.size() > 0) {
      int i;
      for (i = 0; i < targets.size(); i++) {
        Actor actor1;
        if ((actor1 = (Actor)targets.elementAt(i)) != null) {
          // Hit points are read before applyDamage, so the floating text shows the value from before
          // the hit.
          int j = actor1.hitPoints;
          actor1.applyDamage();
          GameCanvas.world.showText("-" + j, 0, actor1.posX, actor1.posY + actor1.liftOffset - 15, 1, -2);
        } 
      } 
      return;
    } 
  }
}
