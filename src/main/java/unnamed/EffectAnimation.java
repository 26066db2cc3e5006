/*
 * Loads a sprite animation from a byte record cached under the sprite id, then steps and draws it.
 * A constructor picks a playback mode from endTime and calls load on the cached entry's data. load
 * fills rects (source regions), layers (each split into secondary and all entry lists) and
 * frameOrder (layer indexes in play order). advance walks frameIndex through frameOrder, updates
 * currentLayer and sets finished according to the mode. The draw methods fetch the sprite image
 * from Painter.getSlot(spriteId) and blit each entry's region of that image.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class EffectAnimation
{
  /**
   * One FrameLayer per layer in the record, in record order; frameOrder values and currentLayer
   * index into this.
   */
  public Vector layers = new Vector();
  /**
   * Source regions in the sprite image, indexed by FrameEntry.frame.
   */
  ShortRect[] rects;
  /**
   * Slots 0, 1 and 3 are replaced by length-prefixed lists during load; slot 2 keeps its one-byte
   * placeholder.
   */
  private byte[][] overlayData = { new byte[1], new byte[1], new byte[1], new byte[1] };

  public int spriteId = 0;

  /**
   * Keyed by the sprite id as a decimal string, for example "42"; the value's data field holds the
   * animation record.
   */
  public static Hashtable cache = new Hashtable();

  public boolean finished;

  public byte speed;

  /**
   * -1 selects mode 3, 0 selects mode 1, and any other value selects mode 2, where it is an
   * absolute time compared with System.currentTimeMillis().
   */
  public long endTime;

  /**
   * Stays 0 when the one-argument constructor is used.
   */
  private byte mode = 0;

  /**
   * Stored as a byte, so it wraps to negative after 127.
   */
  private byte frameIndex;
  private byte[] frameOrder;
  byte currentLayer;
  public boolean looping;
  private long lastLoopTime;
  /**
   * In mode 3, the number of seconds to wait between restarts of the sequence; 0 restarts it at
   * once.
   */
  byte loopSeconds;
  public long startTime;

  public EffectAnimation(int idA, long endA, boolean loopA, byte speedA)
  {
    endTime = endA;
    // The cast keeps only 16 bits of the id, while the one-argument constructor stores it
    // unchanged; the cache key is still built from the full idA.
    spriteId = ((short)idA);
    speed = speedA;
    if (endTime == -1L)
    {
      mode = 3;
    }
    else
    {
      if (endTime == 0L)
      {
        mode = 1;
      }
      else
      {
        mode = 2;
      }
    }
    looping = loopA;
    // With no cached entry nothing is loaded: layers stays empty, so every draw does nothing, and
    // frameOrder stays null, so advance fails inside its own catch.
    FrameEntry entry = (FrameEntry)cache.get(new StringBuffer().append(idA).toString());
    if (entry != null)
    {
      load(entry.data);
    }
  }

  public EffectAnimation(int idA, long endA)
  {
    endTime = endA;
    spriteId = ((short)idA);
    if (endTime == -1L)
    {
      mode = 3;
    }
    else
    {
      if (endTime == 0L)
      {
        mode = 1;
      }
      else
      {
        mode = 2;
      }
    }
    FrameEntry entry = (FrameEntry)cache.get(new StringBuffer().append(idA).toString());
    if (entry != null)
    {
      load(entry.data);
    }
  }

  /**
   * Leaves mode 0 and endTime 0, so the sequence plays once and then sets finished.
   */
  public EffectAnimation(int idA)
  {
    spriteId = idA;
    FrameEntry entry = (FrameEntry)cache.get(new StringBuffer().append(idA).toString());
    if (entry != null)
    {
      load(entry.data);
    }
  }

  /**
   * Record layout: a signed rect count, five bytes per rect, a short layer count, then each
   * layer's entries, then the frame order, a skipped byte and three overlay lists. On an exception
   * the stack trace is printed and whatever was read so far is kept.
   */
  private void load(byte[] data)
  {
    try
    {
      DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
      byte rectCount = dis.readByte();
      rects = new ShortRect[rectCount];
      for (int i = 0; i < rectCount; i++)
      {
        // leading byte of each rect record is skipped
        dis.readUnsignedByte();
        // The four unsigned bytes are x, y, width and height, each in 0..255.
        rects[i] = new ShortRect(dis.readUnsignedByte(),
          dis.readUnsignedByte(), dis.readUnsignedByte(),
          dis.readUnsignedByte());
      }
      short layerCount = dis.readShort();
      for (int i = 0; i < layerCount; i++)
      {
        // Read as a signed byte, so a count above 127 comes out negative and the layer gets no
        // entries.
        byte entryCount = dis.readByte();
        Vector secondary = new Vector();
        Vector all = new Vector();
        for (int j = 0; j < entryCount; j++)
        {
          FrameEntry entry = new FrameEntry(dis.readShort(), dis.readShort(), dis.readByte());
          entry.level = dis.readByte();
          entry.state = dis.readByte();
          // Entries with state 0 go to secondary and all other states go to all; drawLayer and
          // drawCurrent use the first list, and the two overlay methods use the second.
          if (entry.state == 0)
            secondary.addElement(entry);
          else
          {
            all.addElement(entry);
          }
        }
        layers.addElement(new FrameLayer(secondary, all));
      }

      short frameCount = (short)dis.readUnsignedByte();
      frameOrder = new byte[frameCount];
      for (int i = 0; i < frameCount; i++)
      {
        // Each order value is read as a short but kept only in its low byte, as a layer index.
        frameOrder[i] = (byte)dis.readShort();
      }
      dis.readByte();
      byte ovCount0 = dis.readByte();
      overlayData[0] = new byte[ovCount0];
      for (int i = 0; i < ovCount0; i++)
      {
        overlayData[0][i] = dis.readByte();
      }
      byte ovCount1 = dis.readByte();
      overlayData[1] = new byte[ovCount1];
      for (int i = 0; i < ovCount1; i++)
      {
        overlayData[1][i] = dis.readByte();
      }
      byte ovCount3 = dis.readByte();
      overlayData[3] = new byte[ovCount3];
      for (int i = 0; i < ovCount3; i++)
      {
        overlayData[3][i] = dis.readByte();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Draws one layer's secondary entries relative to (baseX, baseY). Anchor 0 means top-left in
   * MIDP.
   */
  public final void drawLayer(Graphics g, int baseX, int baseY, int layerIndex, int flipMode)
  {
    if (layerIndex < layers.size())
    {
      FrameLayer group = (FrameLayer)layers.elementAt(layerIndex);
      try
      {
        Vector items = group.secondary;
        FrameEntry e;
        Slot slot;
        for (int i = 0; i < items.size(); i++)
        {
          e = (FrameEntry)items.elementAt(i);
          ShortRect rect = rects[e.frame];
          // An entry is skipped while the sprite slot or its image is missing, so nothing is drawn
          // until the image exists.
          slot = Painter.getSlot((short)spriteId);
          if ((slot == null) || (slot.image == null))
            continue;
          int renderX = e.posX;
          int rectW = rect.width;
          int rectH = rect.height;
          int sx = rect.x;
          int sy = rect.y;
          int imgW = slot.image.getWidth();
          int imgH = slot.image.getHeight();
          if (sx > imgW)
            sx = 0;
          if (sy > imgH)
            sy = 0;
          // Clips the region to the image. For example, with a 100-pixel-wide image, sx 90 and
          // width 20, the width becomes 20 - (110 - 100) = 10.
          if (sx + rectW > imgW)
          {
            rectW -= sx + rectW - imgW;
          }
          if (sy + rectH > imgH)
          {
            rectH -= sy + rectH - imgH;
          }
          // Transform 2 is a horizontal mirror; entries with level 1 are drawn mirrored.
          int flip = e.level == 1 ? 2 : 0;
          // Flip modes 2 and 6 mirror the whole layer around baseX and toggle each entry's own
          // mirror. For example, posX 5 and width 10 give renderX -15, so the entry spans
          // baseX-15..baseX-5.
          if ((flipMode == 2) || (flipMode == 6))
          {
            flip = flip == 2 ? 0 : 2;
            renderX = -(renderX + rectW);
          }
          g.drawRegion(slot.image, sx, sy, rectW, rectH, flip, baseX + renderX, baseY + 
            e.posY, 0);
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Draws the current layer's secondary entries at their own positions, with no base offset and no
   * whole-layer flip.
   */
  public final void drawCurrent(Graphics g)
  {
    if (currentLayer < layers.size())
    {
      FrameLayer group = (FrameLayer)layers.elementAt(currentLayer);
      try
      {
        Slot slot;
        ShortRect rect;
        int flip;
        int sx;
        int sy;
        int imgW;
        int imgH;
        Vector items = group.secondary;
        FrameEntry e;
        for (int i = 0; i < items.size(); i++)
        {
          e = (FrameEntry)items.elementAt(i);
          rect = rects[e.frame];
          slot = Painter.getSlot((short)spriteId);
          if ((slot == null) || (slot.image == null))
            continue;
          int renderX = e.posX;
          int rectW = rect.width;
          int rectH = rect.height;
          sx = rect.x;
          sy = rect.y;
          imgW = slot.image.getWidth();
          imgH = slot.image.getHeight();
          if (sx > imgW)
            sx = 0;
          if (sy > imgH)
            sy = 0;
          if (sx + rectW > imgW)
          {
            rectW -= sx + rectW - imgW;
          }
          if (sy + rectH > imgH)
          {
            rectH -= sy + rectH - imgH;
          }
          flip = e.level == 1 ? 2 : 0;
          g.drawRegion(slot.image, sx, sy, rectW, rectH, flip, renderX, 0 + e.posY, 0);
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Same as drawCurrent, but uses the layer's all list.
   */
  public final void drawCurrentOverlay(Graphics g)
  {
    if (currentLayer < layers.size())
    {
      FrameLayer group = (FrameLayer)layers.elementAt(currentLayer);
      try
      {
        Slot slot;
        ShortRect rect;
        int flip;
        int imgW;
        int imgH;
        Vector items = group.all;
        FrameEntry e;
        for (int i = 0; i < items.size(); i++)
        {
          e = (FrameEntry)items.elementAt(i);
          rect = rects[e.frame];
          slot = Painter.getSlot((short)spriteId);
          if ((slot == null) || (slot.image == null))
            continue;
          int renderX = e.posX;
          int rectW = rect.width;
          int rectH = rect.height;
          int sx = rect.x;
          int sy = rect.y;
          imgW = slot.image.getWidth();
          imgH = slot.image.getHeight();
          if (sx > imgW)
            sx = 0;
          if (sy > imgH)
            sy = 0;
          if (sx + rectW > imgW)
          {
            rectW -= sx + rectW - imgW;
          }
          if (sy + rectH > imgH)
          {
            rectH -= sy + rectH - imgH;
          }
          flip = e.level == 1 ? 2 : 0;
          g.drawRegion(slot.image, sx, sy, rectW, rectH, flip, renderX, 0 + e.posY, 0);
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Same as drawLayer, but uses the layer's all list, with (frameX, frameY) as the base.
   */
  public final void drawSequenceOverlay(Graphics g, int frameX, int frameY, int layerIndex, int flipMode)
  {
    if (layerIndex < layers.size())
    {
      FrameLayer group = (FrameLayer)layers.elementAt(layerIndex);
      try
      {
        Slot slot;
        ShortRect rect;
        int flip;
        int imgW;
        int imgH;
        Vector items = group.all;
        FrameEntry e;
        for (int i = 0; i < items.size(); i++)
        {
          e = (FrameEntry)items.elementAt(i);
          rect = rects[e.frame];
          slot = Painter.getSlot((short)spriteId);
          if ((slot == null) || (slot.image == null))
            continue;
          int renderX = e.posX;
          int rectW = rect.width;
          int rectH = rect.height;
          int sx = rect.x;
          int sy = rect.y;
          imgW = slot.image.getWidth();
          imgH = slot.image.getHeight();
          if (sx > imgW)
            sx = 0;
          if (sy > imgH)
            sy = 0;
          if (sx + rectW > imgW)
          {
            rectW -= sx + rectW - imgW;
          }
          if (sy + rectH > imgH)
          {
            rectH -= sy + rectH - imgH;
          }
          flip = e.level == 1 ? 2 : 0;

          if ((flipMode == 2) || (flipMode == 6))
          {
            flip = flip == 2 ? 0 : 2;
            renderX = -(renderX + rectW);
          }
          g.drawRegion(slot.image, sx, sy, rectW, rectH, flip, frameX + renderX, frameY + 
            e.posY, 0);
        }
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Each call moves one step: it raises frameIndex first, so a call after a reset shows
   * frameOrder[1]. Exceptions are swallowed without output.
   */
  public final void advance()
  {
    try
    {
      switch (mode)
      {
      // Plays once. With a sequence of 3, calls reach indexes 1 and 2; the next call gets 3,
      // resets the index to 0 and sets finished, and currentLayer keeps the last frame.
      case 0:
        frameIndex = ((byte)(frameIndex + 1));
        if (frameIndex < frameOrder.length)
          currentLayer = frameOrder[frameIndex];
        if (frameIndex < frameOrder.length)
          break;
        frameIndex = 0;
        finished = true;

        return;
      case 1:
        frameIndex = ((byte)(frameIndex + 1));
        if (frameIndex < frameOrder.length)
          currentLayer = frameOrder[frameIndex];
        if (frameIndex >= frameOrder.length)
        {
          frameIndex = 0;
          finished = true;
        }
        break;
      // Cycles through the sequence (1, 2, 0, 1, ... for 3 frames) and sets finished once the
      // current time has passed endTime.
      case 2:
        frameIndex = ((byte)(frameIndex + 1));
        if (frameIndex > frameOrder.length - 1)
          frameIndex = 0;
        if (frameIndex < frameOrder.length)
          currentLayer = frameOrder[frameIndex];
        if (endTime - System.currentTimeMillis() >= 0L)
          break;
        finished = true;
        break;
      // Plays in a loop. At index == length nothing changes, and at length + 1 the sequence
      // restarts, or waits until more than loopSeconds*1000 ms have passed since lastLoopTime.
      // lastLoopTime starts at 0, so the first restart is immediate.
      case 3:
        frameIndex = ((byte)(frameIndex + 1));
        if (frameIndex < frameOrder.length)
          currentLayer = frameOrder[frameIndex];
        if (frameIndex > frameOrder.length)
        {
          if (loopSeconds > 0)
          {
            if (System.currentTimeMillis() - lastLoopTime <= loopSeconds * 1000)
              break;
            frameIndex = 0;
            lastLoopTime = System.currentTimeMillis();

            break;
          }
          frameIndex = 0;
        }break; } } catch (Exception e) {
    }
  }
}
