package unnamed;

import java.util.Vector;

public final class SkillTrigger extends SpriteStates {
   private Vector targets = new Vector();

   /**
    * The vector is stored, not copied, so later changes made by the caller are seen here.
    */
   public final void setTargets(Vector targets) {
      this.targets = targets;
   }

   /**
    * Each step advances phase by one and picks the animation row and frame. Reaching phase 16
    * clears stateFlag and rewinds the sequence.
    */
   public final void stepFrameA(MapCharacter spriteState) {
      super.stepFrameA(spriteState);
      if (((MapObject)spriteState).stateFlag == 0) {
         return;
      }

      if (spriteState.phase == 16) {
         ((MapObject)spriteState).stateFlag = 0;
         spriteState.phase = 0;
         spriteState.animTicks = 0;
      } else if (spriteState.phase >= 14 && spriteState.phase < 16) {
         spriteState.animRow = 5;
         spriteState.animTicks = 7;
      } else if (spriteState.phase == 13 || spriteState.phase == 12) {
         spriteState.animRow = 5;
         spriteState.animTicks = 6;
      } else if (spriteState.phase == 11 || spriteState.phase == 10) {
         spriteState.animRow = 4;
         spriteState.animTicks = 5;
      } else {
         spriteState.animRow = 4;
         spriteState.animTicks = 4;
      }

      // At phase 9, one ItemDrop is spawned per target, or on the sprite's own target when the
      // target list is empty.
      if (spriteState.phase == 9) {
         if (this.targets.size() > 0) {
            for(int i = 0; i < this.targets.size(); ++i) {
               MapObject target = (MapObject)this.targets.elementAt(i);
               ItemDrop itemDrop = new ItemDrop(target.posX, target.posY);
               EffectList.overlay.addElement(itemDrop);
            }
         } else {
            ItemDrop itemDrop = new ItemDrop(((MapObject)spriteState.target).posX, ((MapObject)spriteState.target).posY);
            EffectList.overlay.addElement(itemDrop);
         }
      }

      ++spriteState.phase;
   }

   public final void onEnemy(Enemy enemy) {
   }
}
