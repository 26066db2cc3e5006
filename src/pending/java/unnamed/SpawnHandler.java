/*
 * Skill behavior that plays a pose sequence keyed on stepCount. At step 9 it shows a PopupText
 * with the damage over each listed target, or over character.target if the list is empty. Step 16
 * ends the cast by clearing stateFlag, stepCount and selectedFrame. Nothing runs while stateFlag
 * is 0.
 */
package unnamed;

import java.util.Vector;

public final class SpawnHandler extends SkillBehavior {
   private Vector targets = new Vector();

   public final void setTargets(Vector targets) {
      this.targets = targets;
   }

   public final void stepFrame(MapCharacter character) {
      super.stepFrame(character);
      if(((StunnableActor)character).stateFlag == 0) {
         ;
      } else {
         label0: {
            // This reset ends the cast. The increment below still leaves stepCount at 1.
            if(character.stepCount == 16) {
               ((StunnableActor)character).stateFlag = 0;
               character.stepCount = 0;
               character.selectedFrame = 0;
            } else {
               // Poses by step: steps 14 and 15 use attack 5 and frame 7; 12 and 13 use 5 and 6;
               // 10 and 11 use 4 and 5; every other step uses 4 and 4.
               if(character.stepCount < 14 || character.stepCount >= 16) {
                  if(character.stepCount != 13 && character.stepCount != 12) {
                     if(character.stepCount != 11 && character.stepCount != 10) {
                        character.attackFrame = 4;
                        character.selectedFrame = 4;
                        break label0;
                     }

                     character.attackFrame = 4;
                     character.selectedFrame = 5;
                     break label0;
                  }

                  character.attackFrame = 5;
                  character.selectedFrame = 6;
                  break label0;
               }

               character.attackFrame = 5;
               character.selectedFrame = 7;
            }
         }

         if(character.stepCount == 9) {
            // When the list is empty, character.target is cast and read instead, so it must be
            // set.
            if(this.targets.size() > 0) {
               for(int i = 0; i < this.targets.size(); ++i) {
                  StunnableActor target = (StunnableActor)this.targets.elementAt(i);
                  PopupText popup = new PopupText(target.posX, target.posY, character.damage);
                  EffectList.overlay.addElement(popup);
               }
            } else {
               PopupText popup = new PopupText(((StunnableActor)character.target).posX, ((StunnableActor)character.target).posY, character.damage);
               EffectList.overlay.addElement(popup);
            }
         }

         // The step counter advances once per frame of the cast.
         ++character.stepCount;
      }
   }

   public final void update(Enemy enemy) {
   }
}
