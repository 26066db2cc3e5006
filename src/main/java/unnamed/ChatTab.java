package unnamed;

import java.util.Vector;

/**
 * A tab of the chat window (ChatScreen): its label, its lines, the centre and right soft-key items
 * it shows while current, and whether it has an input box; a new tab starts unread (blinking).
 */
public final class ChatTab {
   public MenuItem centerItem;
   public MenuItem rightItem;
   public int blinkFrame;
   public String label;
   public Vector messages;
   public boolean hasInput;
   public boolean unread;

   public ChatTab(String label, MenuItem centerItem, MenuItem rightItem, boolean hasInput) {
      this.label = label;
      this.centerItem = centerItem;
      this.rightItem = rightItem;
      this.hasInput = hasInput;
      // Every new tab is unread from the start, whoever creates it. blinkFrame below gives each
      // tab its own random starting phase.
      this.unread = true;
      // The blink starts at a random frame 0..9 for each new tab.
      this.blinkFrame = Assets.randomInt(10);
   }
}
