/*
 * Drives a skill animation frame by frame from the character's phase counter. It maps phase ranges
 * to animation row and tick values and spawns item drops at phase 9. It runs only while stateFlag
 * is non-zero, and phase 16 clears that flag.
 */
package unnamed;

import java.util.Vector;

public final class SkillTrigger extends SkillBehavior {
   private Vector targets = new Vector();

   public final void setTargets(Vector targets) {
      this.targets = targets;
   }

   public final void stepFrame(MapCharacter character) {
      super.stepFrame(character);
      if (((MapObject)character).stateFlag == 0) {
         return;
      }

      // Phases 0 to 9 use row 4 with 4 ticks, 10 to 11 row 4 with 5, 12 to 13 row 5 with 6, and 14
      // to 15 row 5 with 7; phase 16 ends the run, but the increment at the end still moves phase
      // to 1.
      if (character.phase == 16) {
         ((MapObject)character).stateFlag = 0;
         character.phase = 0;
         character.animTicks = 0;
      } else if (character.phase >= 14 && character.phase < 16) {
         character.animRow = 5;
         character.animTicks = 7;
      } else if (character.phase == 13 || character.phase == 12) {
         character.animRow = 5;
         character.animTicks = 6;
      } else if (character.phase == 11 || character.phase == 10) {
         character.animRow = 4;
         character.animTicks = 5;
      } else {
         character.animRow = 4;
         character.animTicks = 4;
      }

      // At phase 9 a drop appears at each stored target, or at the character's own target when the
      // list is empty.
      if (character.phase == 9) {
         if (this.targets.size() > 0) {
            for(int i = 0; i < this.targets.size(); ++i) {
               MapObject target = (MapObject)this.targets.elementAt(i);
               ItemDrop itemDrop = new ItemDrop(target.posX, target.posY);
               EffectList.overlay.addElement(itemDrop);
            }
         } else {
            ItemDrop itemDrop = new ItemDrop(((MapObject)character.target).posX, ((MapObject)character.target).posY);
            EffectList.overlay.addElement(itemDrop);
         }
      }

      ++character.phase;
   }

   public final void update(Enemy enemy) {
   }
}
