/*
 * Single-shot skill. An enemy fires at its attacker as soon as update runs. A casting character
 * fires once, with its cast damage and hit type, when animTick is 9.
 */
package unnamed;

public final class ShotHandler extends SkillBehavior {
   public final void update(Enemy enemy) {
      WorldScreen.spawnEffect(4, enemy, enemy.attacker, enemy.posX + DX_ALT[enemy.facing], enemy.posY + DY_ALT[enemy.facing], enemy.attackDamage, (byte)0);
   }

   public final void stepFrame(MapCharacter character) {
      super.stepFrame(character);
      if(character.stateFlag == 0) {
         ;
      } else {
         playRingCast(character);
         if(character.animTick == 9) {
            WorldScreen.spawnEffect(4, character, character.target, character.posX + DX_ALT[character.facing], character.posY + DY_ALT[character.facing], character.castDamage, character.castHitType);
         }

         // animTick advances each frame while stateFlag is nonzero, so the shot fires once per
         // cast.
         ++character.animTick;
      }
   }
}
