/*
 * Skill behavior that, on step 13 of a character's attack, plays the hit on its target and shows
 * marks and damage text over each target in the list. A target whose weaponItem is 1 is stunned
 * when hitType is 0 or guards when it is 2, and gets hitCountdown 2. With silent false, marks and
 * text go straight into the effect lists; with silent true, each target gets a FloatingNumber
 * carrying the labels. setTargets must run before step 13, or the default empty list shows
 * nothing.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

public final class DamageTextHandler extends SkillBehavior {
   private boolean silent = false;
   private Vector targets = new Vector();

   public DamageTextHandler(boolean silent) {
      this.silent = silent;
   }

   public final void setTargets(Vector targets) {
      this.targets = targets;
   }

   public final void stepFrame(MapCharacter character) {
      // Every step shows attack frame 4.
      character.attackFrame = 4;
      applyFrame(character, 0);
      if(character.stepCount == 13) {
         int offsetX;
         // nextInt() % 20 lies in -19..19. One time-seeded value is used for both axes before one
         // axis is zeroed.
         int offsetY = offsetX = (new Random(System.currentTimeMillis())).nextInt() % 20;
         // jitter only along the axis matching the facing direction
         if(character.direction != 0 && character.direction != 1) {
            offsetX = 0;
         } else {
            offsetY = 0;
         }

         if(character.target != null) {
            if(((StunnableActor)character.target).weaponItem == 1) {
               if(character.hitType == 0) {
                  EffectList.addEffect(((StunnableActor)character.target).posX + offsetX, ((StunnableActor)character.target).posY - 10 + offsetY, 11);
                  character.target.stun();
               } else if(character.hitType == 2) {
                  EffectList.addEffect(((StunnableActor)character.target).posX + offsetX, ((StunnableActor)character.target).posY - 10 + offsetY, 12);
                  character.target.guard();
               }
            }

            ((Actor)character.target).hitCountdown = 2;
         }

         if(!this.silent) {
            for(int i = 0; i < this.targets.size(); ++i) {
               StunnableActor target = (Actor)this.targets.elementAt(i);
               // These three marks form a triangle: 10 pixels left and right at 25 above the
               // target, and one centred at 35 above.
               EffectList.addEffectBelow(target.posX - 10 + offsetX, target.posY - 25 + offsetY, 14);
               EffectList.addEffectBelow(target.posX + 10 + offsetX, target.posY - 25 + offsetY, 14);
               EffectList.addEffectBelow(target.posX + offsetX, target.posY - 25 - 10 + offsetY, 14);
               // Damage of 0 or 2000000 prints no number; a damage of 35 shows "-35".
               if(character.damage != 0 && character.damage != 2000000) {
                  GameCanvas.effectSystem.spawnText((new StringBuffer("-")).append(character.damage).toString(), 0, target.posX, target.posY - 15, -1, -2);
               }

               // The bounds check keeps hitType within the message table.
               if(character.hitType != 0 && character.hitType < TextMarker.messages.length) {
                  GameCanvas.effectSystem.spawnText(TextMarker.messages[character.hitType], 0, target.posX, target.posY - 15, 2, -2);
               }
            }
         } else {
            for(int i = 0; i < this.targets.size(); ++i) {
               Actor target = (Actor)this.targets.elementAt(i);
               // The number starts 37 pixels below the character and is tied to the target.
               FloatingNumber number = new FloatingNumber(character.posX, character.posY + 37, target, 1);
               if(character.damage != 0 && character.damage != 2000000) {
                  number.labels[0] = (new StringBuffer("-")).append(character.damage).toString();
               }

               if(character.hitType != 0) {
                  number.labels[1] = TextMarker.messages[character.hitType];
               }

               EffectList.overlay.addElement(number);
            }
         }
      }

      // stepCount rises on every call, so the step-13 block runs once as the count passes 13.
      ++character.stepCount;
   }

   public final void update(Enemy enemy) {
   }
}
