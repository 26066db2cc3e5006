/*
 * Map effect that lifts a group of targets, holds them at the top while they bounce, then lowers
 * and releases them. The constructor locks the targets through stateFlag, 3 for an Enemy and 2 for
 * a MapCharacter. update moves them by changing liftOffset and, at the top, spawns hits from the
 * owner. paint draws nothing, so the motion shows only through liftOffset.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ShakeAnimation extends MapEffect {
   private Vector targets;
   private MapCharacter owner;
   private int timer = 12;
   private int direction = 1;
   private int timerCount;
   private int bounceCount;

   public ShakeAnimation(Vector targets, MapCharacter owner) {
      this.targets = targets;
      this.timer = 12;
      this.owner = owner;

      for(int i = 0; i < this.targets.size(); ++i) {
         Actor target;
         if((target = (Actor)this.targets.elementAt(i)) instanceof Enemy) {
            ((Enemy)target).stateFlag = 3;
         } else if(target instanceof MapCharacter) {
            ((MapCharacter)target).stateFlag = 2;
         }
      }

   }

   public final void update() {
      ++this.timerCount;
      // The descent starts only at the top (timer 0) after bounce 7.
      if(this.bounceCount > 6 && this.timer == 0) {
         this.direction = -1;
      }

      // On the way down, timer climbs from 0 to 11.
      if(this.direction == -1 && this.timer != 11) {
         ++this.timer;
      }

      // On the way up, timer falls from 12 to 0.
      if(this.timer > 0 && this.direction == 1) {
         --this.timer;
      }

      // back at rest: release the targets and remove this effect
      if(this.direction == -1 && this.timer == 11) {
         for(int i = 0; i < this.targets.size(); ++i) {
            Actor target;
            if((target = (Actor)this.targets.elementAt(i)) instanceof Enemy) {
               ((Enemy)target).stateFlag = 0;
            } else if(target instanceof MapCharacter) {
               ((MapCharacter)target).stateFlag = 0;
            }
         }

         EffectList.overlay.removeElement(this);
      }

      // Rising subtracts 11+10+...+1 = 66 pixels, and falling adds 1+2+...+11 = 66, so liftOffset
      // ends where it started.
      for(int i = 0; i < this.targets.size(); ++i) {
         ((Actor)this.targets.elementAt(i)).liftOffset -= this.timer * this.direction;
      }

      // At the top, every third tick counts a bounce. Bounces 0 to 3 each hit every target, so
      // each target takes four hits.
      if(this.timer == 0 && this.direction == 1 && this.timerCount % 3 == 0) {
         if(this.bounceCount <= 3) {
            for(int i = 0; i < this.targets.size(); ++i) {
               Actor target = (Actor)this.targets.elementAt(i);
               // Each hit starts 15 pixels above the owner and uses the owner's cast damage and
               // hit type.
               WorldScreen.spawnEffect(0, this.owner, target, this.owner.posX, this.owner.posY - 15, this.owner.castDamage, this.owner.castHitType, 1);
            }
         }

         ++this.bounceCount;
      }

   }

   public final void paint(Graphics graphics) {
   }
}
