/*
 * Animates a character's attack one phase per stepFrame call and, at phase 9, sends one projectile
 * per target sprite into EffectList.overlay. setTargets or onSprites supply the target list, which
 * is kept by reference. The constructor flag chooses arc projectiles or comet shots.
 */
package unnamed;

import java.util.Vector;

public final class TargetHandler extends SkillBehavior {
   private Vector sprites;
   private boolean useSprite;

   public TargetHandler(boolean useSprite) {
      this.useSprite = useSprite;
   }

   public final void setTargets(Vector sprites) {
      this.sprites = sprites;
   }

   public final void onSprites(Vector sprites) {
      this.sprites = sprites;
   }

   public final void stepFrame(MapCharacter character) {
      character.animState = 4;
      // Phase 16 ends the sequence, but the increment at the end leaves phase at 1, not 0.
      if(character.phase == 16) {
         ((MapObject)character).stateFlag = 0;
         character.phase = 0;
         character.frame = 0;
      } else if(character.phase >= 14 && character.phase < 16) {
         character.animState = 5;
         character.frame = 7;
      } else if(character.phase != 13 && character.phase != 12) {
         if(character.phase != 11 && character.phase != 10) {
            character.animState = 4;
            character.frame = 4;
         } else {
            character.animState = 4;
            character.frame = 5;
         }
      } else {
         character.animState = 5;
         character.frame = 6;
      }

      // Nothing is spawned at phase 9 until a target list has been set.
      if(character.phase == 9 && this.sprites != null) {
         int i;
         Actor actor;
         if(!this.useSprite) {
            // A damage of 0 shows a single MISS above the main target, not one per sprite.
            if(character.damage == 0) {
               GameCanvas.hud.showText("MISS", 0, ((MapObject)character.target).posX, ((MapObject)character.target).posY - 15, 1, -2);
            }

            for(i = 0; i < this.sprites.size(); ++i) {
               actor = (Actor)this.sprites.elementAt(i);
               // Each projectile starts at the character's position, shifted by the offsets for
               // its direction.
               ArcProjectile projectile = new ArcProjectile(character.posX + SkillBehavior.DX_ALT[character.dirIndex], character.posY + SkillBehavior.DY_ALT[character.dirIndex], character, actor, (byte)3);
               // Damage values of 0 and 2000000 get no number label.
               if(character.damage != 0 && character.damage != 2000000) {
                  projectile.labels[0] = String.valueOf(new StringBuffer("-").append(character.damage));
               }

               if(character.textIndex != 0 && character.textIndex < TextMarker.texts.length) {
                  projectile.labels[1] = TextMarker.texts[character.textIndex];
               }

               EffectList.overlay.addElement(projectile);
            }
         } else {
            for(i = 0; i < this.sprites.size(); ++i) {
               actor = (Actor)this.sprites.elementAt(i);
               // Comet shots start 30 px below the character and ignore its direction.
               CometShot effect = new CometShot(character.posX, character.posY + 30, actor, 0);
               if(character.damage != 0 && character.damage != 2000000) {
                  effect.labels[0] = String.valueOf(new StringBuffer("-").append(character.damage));
               }

               if(character.textIndex != 0) {
                  effect.labels[1] = TextMarker.texts[character.textIndex];
               }

               EffectList.overlay.addElement(effect);
            }
         }
      }

      character.phase++;
   }

   public final void update(Enemy enemy) {
   }
}
