/*
 * Skill behavior that fires a burst of shots, one per animation tick, each offset and angled by
 * facing and shot index. setLevel, then getHitCount, must run before a cast, because getHitCount
 * is what sets shotCount. stepFrame divides the damage by shotCount and rewinds animTick so that
 * each shot fires in turn.
 */
package unnamed;

public final class RotatingShotHandler extends SkillBehavior {
   /**
    * These are offsets added to the spawn point for each shot, indexed by shotStep.
    */
   private static byte[] offsetX = new byte[]{0, 20, 20, 0, 0, 20, 20, 20, 20};
   private static byte[] offsetY = new byte[]{0, 0, 0, 20, 20, 20, 20, 20, 20};
   private int level;
   private int shotIndex = 0;
   private byte shotCount = 1;
   private byte shotStep = 0;
   /**
    * Rows are indexed by facing and columns by shotStep.
    */
   public static short[][] ANGLES = new short[][]{{(short)90, (short)315, (short)225, (short)270, (short)315, (short)225, (short)90, (short)315, (short)225, (short)315, (short)225, (short)225}, {(short)270, (short)135, (short)45, (short)90, (short)135, (short)45, (short)270, (short)135, (short)45, (short)135, (short)45, (short)45}, {(short)180, (short)45, (short)315, (short)180, (short)45, (short)315, (short)180, (short)45, (short)315, (short)45, (short)315, (short)315}, {(short)0, (short)135, (short)225, (short)0, (short)135, (short)225, (short)0, (short)135, (short)225, (short)135, (short)225, (short)225}};

   public final void setLevel(int level) {
      this.level = level;
   }

   public final int getHitCount() {
      // The count is cached here so stepFrame can split the damage and know when the burst is
      // done.
      this.shotCount = (byte)SHOT_COUNTS[this.level];
      return SHOT_COUNTS[this.level];
   }

   public final void stepFrame(MapCharacter character) {
      super.stepFrame(character);
      if(character.stateFlag == 0) {
         ;
      } else {
         label0: {
            // Tick 16 resets shotStep for the next cast.
            if(character.animTick == 16) {
               this.shotStep = 0;
            }

            playRingCast(character);
            if(character.animTick == 9) {
               try {
                  // Damage is split evenly among the shots, so 90 over 3 shots gives 30 each. The
                  // value 2000000 is passed whole.
                  WorldScreen.spawnEffect(4, character, character.target, character.posX + DX_ALT[character.facing] + offsetX[this.shotStep], character.posY + DY_ALT[character.facing] + offsetY[this.shotStep], character.castDamage != 2000000?character.castDamage / this.shotCount:character.castDamage, character.castHitType, ANGLES[character.facing][this.shotStep]);
                  ++this.shotStep;
                  if(this.shotStep >= this.shotCount) {
                     // Breaking skips the rewind, so animTick moves past 9 once the last shot is
                     // out.
                     break label0;
                  }

                  // rewind one step so the next shot fires on the following tick
                  character.animTick = 8;
               } catch (Exception e) {
                  ;
               }
            }
         }

         // After a rewind to 8, this increment makes it 9 again, so the next shot fires on the
         // next call.
         ++character.animTick;
      }
   }

   public final void update(Enemy enemy) {
   }
}
