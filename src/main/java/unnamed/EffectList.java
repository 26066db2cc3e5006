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
      BaseView bubble;
      // Elements must be BaseView or a subtype, otherwise the cast fails.
      if ((bubble = (BaseView)elementAt(i)) != null) {
        bubble.update();
        if (bubble.finished)
          removeElementAt(i); 
      } 
    } 
  }
  
  public final void draw(Graphics graphics) {
    for (int i = 0; i < size(); i++) {
      BaseView bubble;
      if ((bubble = (BaseView)elementAt(i)) != null)
        bubble.paint(graphics); 
    } 
  }
  
  /**
   * Method names do not match their lists: addBubble and addEffect add to overlay, the addOverlay
   * methods add to effects.
   */
  public static void addEffect(int x, int y, int width) {
    overlay.addElement(new BaseView(x, y, width));
  }
  
  public static void addEffect(Effect effect) {
    overlay.addElement(effect);
  }
  
  public static void addOverlayEffect(int x, int y, int width) {
    effects.addElement(new BaseView(x, y, width));
  }
  
  public static void addOverlayBubble(BaseView bubble) {
    effects.addElement(bubble);
  }
}
