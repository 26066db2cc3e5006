package unnamed;

import java.util.Vector;

/**
 * Menu entry with select and cancel items; enabled is set by the caller, selectable always starts
 * true.
 */
public final class MenuItem2 {
   public MenuItem onSelect;
   public MenuItem onCancel;
   public int blinkFrame;
   public String label;
   public Vector messages;
   public boolean hasInput;
   public boolean selectable;

   public MenuItem2(String label, MenuItem onSelect, MenuItem onCancel, boolean enabled) {
      this.label = label;
      this.onSelect = onSelect;
      this.onCancel = onCancel;
      this.hasInput = enabled;
      this.selectable = true;
      // Tag is random in 0..9 for each new entry.
      this.blinkFrame = Assets.randomInt(10);
   }
}
