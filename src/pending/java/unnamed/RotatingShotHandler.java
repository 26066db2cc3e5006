package unnamed;

public final class RotatingShotHandler extends SpriteStates {
   /**
    * Per-shot position offsets, indexed by shotStep; there are 9 entries, so at most 9 shots are
    * in range.
    */
   private static byte[] offsetX = new byte[]{0, 20, 20, 0, 0, 20, 20, 20, 20};
   private static byte[] offsetY = new byte[]{0, 0, 0, 20, 20, 20, 20, 20, 20};
   private int timingIndex;
   private int shotIndex = 0;
   private byte shotCount = 1;
   private byte shotStep = 0;
   /**
    * Per-direction shot angles in degrees, indexed by shotStep.
    */
   public static short[][] ANGLES = new short[][]{{(short)90, (short)315, (short)225, (short)270, (short)315, (short)225, (short)90, (short)315, (short)225, (short)315, (short)225, (short)225}, {(short)270, (short)135, (short)45, (short)90, (short)135, (short)45, (short)270, (short)135, (short)45, (short)135, (short)45, (short)45}, {(short)180, (short)45, (short)315, (short)180, (short)45, (short)315, (short)180, (short)45, (short)315, (short)45, (short)315, (short)315}, {(short)0, (short)135, (short)225, (short)0, (short)135, (short)225, (short)0, (short)135, (short)225, (short)135, (short)225, (short)225}};

   public final void setIndex(int index) {
      this.timingIndex = index;
   }

   public final int computeTiming() {
      // shotCount comes from the timing table and divides the damage, so an entry of 0 throws
      // inside the try and is swallowed.
      this.shotCount = (byte)TIMING_TABLE[this.timingIndex];
      return TIMING_TABLE[this.timingIndex];
   }

   public final void handle(MapCharacter character) {
      super.handle(character);
      if(((StunnableActor)character).stateFlag == 0) {
         ;
      } else {
         label0: {
            // Step 16 only resets the shot sequence here; nothing in this method clears stateFlag.
            if(character.stepCount == 16) {
               this.shotStep = 0;
            }

            stepFrameB(character);
            if(character.stepCount == 9) {
               try {
                  int currentIndex = this.shotIndex;
                  // Damage is split evenly across the shots, except the 2000000 marker, which is
                  // passed through unchanged.
                  GameConstants.spawnEffect(4, character, character.target, character.posX + DX_ALT[character.direction] + offsetX[this.shotStep], character.posY + DY_ALT[character.direction] + offsetY[this.shotStep], character.damage != 2000000?character.damage / this.shotCount:character.damage, character.hitType, ANGLES[character.direction][this.shotStep]);
                  ++this.shotStep;
                  if(this.shotStep >= this.shotCount) {
                     break label0;
                  }

                  // rewind one step so the next shot fires on the following tick
                  character.stepCount = 8;
               } catch (Exception e) {
                  ;
               }
            }
         }

         ++character.stepCount;
      }
   }

   public final void handle(Enemy enemy) {
   }
}
