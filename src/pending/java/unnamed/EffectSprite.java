/*
 * An actor that plays a cached animated effect, walks toward a target position and picks its
 * animation row and mirroring from the walking direction. load parses raw effect data into a
 * reader stored in a static cache keyed by the effect id; setEffect points an instance at that
 * cached entry. update advances the frame counter and steps the sprite by a fixed amount, while
 * draw renders the current frame's parts from the image bundle at effect id plus 12000. The state
 * flag drives both: 0 is idle, 1 waits on hit points and the pending flag, 2 walks to the target,
 * 3 plays a one-shot animation.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class EffectSprite extends SpriteActor {
   /**
    * Shared by all instances: key is String.valueOf(effect id), value a Vector holding one
    * EffectDataReader.
    */
   public static Hashtable cache = new Hashtable<>();
   private byte effectId = 0;
   private Vector frames = new Vector();
   /**
    * animRow selects the row of EffectDataReader.frameIndex; flip is 0 or 2, passed straight to
    * drawRegion where 2 is the MIDP mirror transform.
    */
   private byte animRow = 0;
   private byte flip = 0;
   private short targetX = 0;
   private short targetY = 0;

   /**
    * Fixed 55 by 40 box, one hit point, pending flag 1 and a random facing from 0 to 3.
    */
   public EffectSprite() {
      ((GameObject) this).weaponItem = 0;
      ((Actor) this).shadowKind = 3;
      this.width = 55;
      this.height = 40;
      ((Actor) this).hitPoints = 1;
      super.titleOffsetY = 15;
      ((Actor) this).pendingFlag = 1;
      this.facing = (short) Actor.random.nextInt(4);
      ((GameObject)this).hidden = false;
   }

   /**
    * Only the first successful load for an id is cached; the loop runs once and reads every
    * remaining byte into a single reader. If parsing throws, nothing is stored, so a later call
    * for that id tries again.
    */
   public static void load(int effectId, byte[] data) {
      try {
         try {
            Vector vector = new Vector();
            if ((Vector)cache.get(String.valueOf(effectId)) == null) {
               DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));

               for (int i = 0; i <= 0; i++) {
                  byte[] bytes = new byte[(short)dis.available()];
                  dis.read(bytes, 0, bytes.length);
                  vector.addElement(new EffectDataReader(bytes));
               }

               cache.put(String.valueOf(effectId), vector);
               dis.close();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      } catch (Exception ignored) {
      }
   }

   /**
    * The id is kept as a byte for the bundle lookup in draw, while the cache lookup here uses the
    * full int; setEffect(5) takes frames from key "5" and draws from bundle 12005.
    */
   public final void setEffect(int effectId) {
      this.effectId = (byte)effectId;

      try {
         // An id never loaded (or whose loading failed) leaves no frames: draw and update skip them.
         Vector loaded = (Vector)cache.get(String.valueOf(effectId));
         this.frames = loaded != null ? loaded : new Vector();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public final void moveTo(short x, short y) {
      this.setTarget(x, y);
   }

   /**
    * Any target other than the current position starts walking (state 2); at the target a one-shot
    * (3) or waiting (1) state is kept and any other state becomes idle.
    */
   public final void setTarget(short destX, short destY) {
      this.targetX = destX;
      this.targetY = destY;
      if (this.x == destX && this.y == destY) {
         if (((GameObject) this).stateFlag == 3) {
            return;
         }

         if (((GameObject) this).stateFlag != 1) {
            ((GameObject) this).stateFlag = 0;
            return;
         }
      } else {
         ((GameObject) this).stateFlag = 2;
      }
   }

   /**
    * Nothing is drawn while hidden or before frames are loaded; the shadow is drawn centred 10 px
    * above and 10 px to the side, left when mirrored, even if the image bundle is missing.
    */
   public final void draw(Graphics graphics) {
      if (!((GameObject) this).hidden) {
         if (this.frames.size() == 0) {
            return;
         }

         try {
            EffectDataReader reader;
            if ((reader = (EffectDataReader)this.frames.elementAt(0)) != null) {
               byte state = ((GameObject) this).stateFlag;
               ImageBundle bundle = ImageCache.get((short) (this.effectId + 12000));
               graphics.drawImage(
                  Assets.shadowImage, this.x + (this.flip == 2 ? -10 : 10), this.y - 10, 3
               );
               if (bundle != null && bundle.image != null) {
                  byte frameNo = this.attackFrame;
                  byte row = this.animRow;
                  // The frame comes from the row and state; attackFrame picks a layer from its
                  // offsets, falling back to layer 0 when the counter runs past them.
                  FrameInfo frame = (FrameInfo)reader.frames.elementAt(EffectDataReader.frameIndex[row][state]);
                  byte layerIndex = frameNo < frame.offsets.length ? frame.offsets[frameNo] : (byte) 0;
                  int baseX = this.x + ((Actor) this).driftX;
                  int baseY = this.y + ((Actor) this).driftY;
                  byte mirror = this.flip;
                  Image image = bundle.image;
                  if (image != null) {
                     EffectLayer layer = (EffectLayer)reader.rects.elementAt(layerIndex);

                     try {
                        // Regular parts are drawn first and extra parts after them, so extra parts
                        // appear on top.
                        Vector allParts = new Vector();

                        for (int i = 0; i < layer.parts.size(); i++) {
                           allParts.addElement(layer.parts.elementAt(i));
                        }

                        for (int i = 0; i < layer.extraParts.size(); i++) {
                           allParts.addElement(layer.extraParts.elementAt(i));
                        }

                        for (int i = 0; i < allParts.size(); i++) {
                           EffectPart part = (EffectPart)allParts.elementAt(i);
                           EffectRect rect = reader.regions[part.rectIndex];
                           int offsetX = part.offsetX;
                           int regionWidth = rect.width;
                           int regionHeight = rect.height;
                           short srcX = rect.x;
                           short srcY = rect.y;
                           // Clamp the source region to the image bounds
                           if (srcX > image.getWidth()) {
                              srcX = 0;
                           }

                           if (srcY > image.getHeight()) {
                              srcY = 0;
                           }

                           if (srcX + regionWidth > image.getWidth()) {
                              regionWidth = image.getWidth() - srcX;
                           }

                           if (srcY + regionHeight > image.getHeight()) {
                              regionHeight = image.getHeight() - srcY;
                           }

                           // Mirroring reflects the part around baseX: offset 5 with width 10
                           // becomes -15, covering -15 to -5 instead of 5 to 15.
                           if (mirror == 2) {
                              offsetX = -offsetX - regionWidth;
                           }

                           // Parts with flipMode 1 use the opposite transform to the sprite's
                           // mirroring, so they face the other way.
                           graphics.drawRegion(
                              image,
                              srcX,
                              srcY,
                              regionWidth,
                              regionHeight,
                              part.flipMode == 1 ? (mirror == 2 ? 0 : 2) : mirror,
                              baseX + offsetX,
                              baseY + part.offsetY,
                              0
                           );
                        }

                        return;
                     } catch (Exception e) {
                        // Prints the reader's name, then abandons the rest of this frame.
                        System.out.println("loi dataeff: " + reader.name);
                        e.printStackTrace();
                        return;
                     }
                  }
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * This overload draws nothing.
    */
   public final void draw(Graphics graphics, int mode) {
   }

   /**
    * Starts the one-shot animation from its first frame; update returns the sprite to idle when it
    * ends.
    */
   public final void onEvent(Actor actor, TextMarker marker, byte code, byte extra) {
      ((GameObject) this).stateFlag = 3;
      this.attackFrame = 0;
   }

   public final void update() {
      if (this.frames.size() > 0) {
         EffectDataReader reader = (EffectDataReader)this.frames.elementAt(0);
         byte state = ((GameObject) this).stateFlag;
         // The one-shot ends once the counter reaches the last offset: with 4 offsets, at frame 3
         // the state drops to 0 and the counter wraps to (3 + 1) % 4 = 0.
         if (((GameObject) this).stateFlag == 3 && this.attackFrame >= reader.getFrame(state, this.animRow).offsets.length - 1) {
            state = 0;
            ((GameObject) this).stateFlag = 0;
         }

         this.attackFrame = (byte) ((this.attackFrame + 1) % reader.getFrame(state, this.animRow).offsets.length);
      }

      switch (((GameObject) this).stateFlag) {
         case 0:
         default:
            break;
         case 1:
            // Both values are set to 1 by the constructor, so state 1 normally goes idle on the
            // next update.
            if (((Actor) this).hitPoints > 0 && ((Actor) this).pendingFlag > 0) {
               ((GameObject) this).stateFlag = 0;
            }
            break;
         case 2:
            short destX = this.targetX;
            short destY = this.targetY;
            ((Actor) this).shadowKind = 4;
            int reachedX = 0;
            int reachedY = 0;
            int distX = Math.abs(this.x - destX);
            int distY = Math.abs(this.y - destY);
            // x snaps when within 4 px inclusive, y only when strictly under 4; from x 10 toward
            // 20 the steps are 14 and 18, then the gap of 2 snaps x to 20.
            if (distX <= ((Actor) this).shadowKind) {
               this.x = destX;
               reachedX = 1;
            }

            if (distY < ((Actor) this).shadowKind) {
               this.y = destY;
               reachedY = 1;
            }

            // x is walked first and y only after x matches, so the path is an L shape.
            if (reachedX != 0 && reachedY != 0) {
               ((GameObject) this).stateFlag = 0;
            } else if (this.x < destX) {
               this.x += ((Actor) this).shadowKind;
               this.facing = 3;
            } else if (this.x > destX) {
               this.x -= ((Actor) this).shadowKind;
               this.facing = 2;
            } else if (this.y > destY) {
               this.y -= ((Actor) this).shadowKind;
               this.facing = 1;
            } else if (this.y < destY) {
               this.facing = 0;
               this.y += ((Actor) this).shadowKind;
            }

            // Row 1 while the sprite is below the target (moving up); flip 2 when the target lies
            // to the right or straight above or below. With frames loaded, facing overrides this:
            // facing 3 mirrors, 2 does not, and vertical facings set the row and leave flip at 0.
            this.animRow = (byte) (this.y > destY ? 1 : 0);
            this.flip = (byte) (this.x - destX > 0 ? 0 : 2);
            if (this.frames.size() > 0) {
               this.flip = 0;
               if (this.facing == 3) {
                  this.flip = 2;
               } else if (this.facing == 2) {
                  this.flip = 0;
               } else if (this.facing == 0) {
                  this.animRow = 0;
               } else if (this.facing == 1) {
                  this.animRow = 1;
               }
            }
      }
   }
}
