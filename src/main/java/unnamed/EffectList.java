package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * List of effects whose update drops finished effects.
 */
public final class EffectList extends Vector {
  public static EffectList effects = new EffectList();
  
  public static EffectList overlay = new EffectList();
  
  public final void update() {
    // Iterates backwards so removing an element does not skip the next one.
    for (int i = size() - 1; i >= 0; i--) {
      MapEffect effect;
      // Elements must be MapEffect or a subtype, otherwise the cast fails.
      if ((effect = (MapEffect)elementAt(i)) != null) {
        effect.update();
        if (effect.finished)
          removeElementAt(i); 
      } 
    } 
  }
  
  public final void draw(Graphics graphics) {
    for (int i = 0; i < size(); i++) {
      MapEffect effect;
      if ((effect = (MapEffect)elementAt(i)) != null)
        effect.paint(graphics); 
    } 
  }
  
  /**
   * The addEffect methods add to overlay, drawn over the actors; the addEffectBelow methods add
   * to effects, drawn under them.
   */
  public static void addEffect(int x, int y, int type) {
    overlay.addElement(new MapEffect(x, y, type));
  }
  
  public static void addEffect(RisingStrike effect) {
    overlay.addElement(effect);
  }
  
  public static void addEffectBelow(int x, int y, int type) {
    effects.addElement(new MapEffect(x, y, type));
  }
  
  public static void addEffectBelow(MapEffect effect) {
    effects.addElement(effect);
  }
}
