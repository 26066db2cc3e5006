package unnamed;

public final class ShotHandler extends SpriteStates {
   public final void handle(Enemy enemy) {
      // Enemies fire at once with the slot value as damage and a hit type of 0.
      GameConstants.spawnEffect(4, enemy, enemy.owner, enemy.posX + DX_ALT[enemy.direction], enemy.posY + DY_ALT[enemy.direction], enemy.slot, (byte)0);
   }

   public final void handle(MapCharacter character) {
      super.handle(character);
      if(((StunnableActor)character).stateFlag == 0) {
         ;
      } else {
         stepFrameB(character);
         // Fires one shot on step 9 of the animation.
         if(character.stepCount == 9) {
            GameConstants.spawnEffect(4, character, character.target, character.posX + DX_ALT[character.direction], character.posY + DY_ALT[character.direction], character.damage, character.hitType);
         }

         ++character.stepCount;
      }
   }
}
