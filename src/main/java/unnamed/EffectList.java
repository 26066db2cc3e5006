package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * List of effects whose update drops finished bubbles.
 */
public final class EffectList extends Vector {
  public static EffectList effects = new EffectList();
  
  public static EffectList overlay = new EffectList();
  
  public final void update() {
    // Iterates backwards so removing an element does not skip the next one.
    for (int i = size() - 1; i >= 0; i--) {
      MapEffect bubble;
      // Elements must be MapEffect or a subtype, otherwise the cast fails.
      if ((bubble = (MapEffect)elementAt(i)) != null) {
        bubble.update();
        if (bubble.finished)
          removeElementAt(i); 
      } 
    } 
  }
  
  public final void draw(Graphics graphics) {
    for (int i = 0; i < size(); i++) {
      MapEffect bubble;
      if ((bubble = (MapEffect)elementAt(i)) != null)
        bubble.paint(graphics); 
    } 
  }
  
  /**
   * Method names do not match their lists: addBubble and addEffect add to overlay, the addOverlay
   * methods add to effects.
   */
  public static void addEffect(int x, int y, int width) {
    overlay.addElement(new MapEffect(x, y, width));
  }
  
  public static void addEffect(RisingStrike effect) {
    overlay.addElement(effect);
  }
  
  public static void addOverlayEffect(int x, int y, int width) {
    effects.addElement(new MapEffect(x, y, width));
  }
  
  public static void addOverlayBubble(MapEffect bubble) {
    effects.addElement(bubble);
  }
}
