/*
 * Skill behavior that plays a short melee hit over eight steps, choosing attack and pose frames
 * from stepCount. At step 3 it applies the impact to character.target: stun or guard when
 * weaponItem is 1, hitCountdown 2, a damage number with a hit effect, and the hitType message.
 * Step 8 clears stateFlag, stepCount and selectedFrame to end the sequence. The enemy update does
 * nothing.
 */
package unnamed;

public final class StateTransitionHandler extends SkillBehavior {
   public final void update(Enemy enemy) {
   }

   public final void stepFrame(MapCharacter character) {
      super.stepFrame(character);
      if(((StunnableActor)character).stateFlag == 0) {
         ;
      } else {
         // The increment at the end still runs after this reset, leaving stepCount at 1.
         if(character.stepCount == 8) {
            ((StunnableActor)character).stateFlag = 0;
            character.stepCount = 0;
            character.selectedFrame = 0;
         } else if(character.stepCount != 7 && character.stepCount != 6) {
            if(character.stepCount != 5 && character.stepCount != 4) {
               if(character.stepCount != 3 && character.stepCount != 2) {
                  character.attackFrame = 4;
                  character.selectedFrame = 4;
               } else {
                  character.attackFrame = 4;
                  character.selectedFrame = 5;
               }
            } else {
               character.attackFrame = 5;
               character.selectedFrame = 6;
            }
         } else {
            character.attackFrame = 5;
            character.selectedFrame = 7;
         }

         // The impact lands at step 3, and a null target skips all of it.
         if(character.stepCount == 3 && character.target != null) {
            if(((StunnableActor)character.target).weaponItem == 1) {
               if(character.hitType == 0) {
                  EffectList.addEffect(((StunnableActor)character.target).posX, ((StunnableActor)character.target).posY - 10, 11);
                  ((Enemy)character.target).stun();
               } else if(character.hitType == 2) {
                  EffectList.addEffect(((StunnableActor)character.target).posX, ((StunnableActor)character.target).posY - 10, 12);
                  ((Enemy)character.target).guard();
               }
            }

            ((Actor)character.target).hitCountdown = 2;
            // Damage of 12 shows "-12" 15 pixels above the target, with effect 15 at 20 above.
            // Damage of 0 or 2000000 shows neither.
            if(character.damage != 0 && character.damage != 2000000) {
               GameCanvas.effectSystem.spawnText((new StringBuffer("-")).append(character.damage).toString(), 0, ((StunnableActor)character.target).posX, ((StunnableActor)character.target).posY - 15, -1, -2);
               EffectList.addEffect(((StunnableActor)character.target).posX, ((StunnableActor)character.target).posY - 20, 15);
            }

            // The message is drawn at the same spot as the number but with different trailing
            // arguments, 2 and -2 instead of -1 and -2.
            if(character.hitType != 0 && character.hitType < TextMarker.messages.length) {
               GameCanvas.effectSystem.spawnText(TextMarker.messages[character.hitType], 0, ((StunnableActor)character.target).posX, ((StunnableActor)character.target).posY - 15, 2, -2);
            }
         }

         ++character.stepCount;
      }
   }
}
