/*
 * When the selected index lies within the item list and that item's stage is 1, this starts the
 * spin panel. It sets this wheel's view as the result, a duration of 90 and answered false. A
 * selected item with any other stage gets a message asking to choose an item.
 */
package unnamed;

final class SpinCommand implements Task {
   private ItemWheel wheel;

   SpinCommand(ItemWheel wheel) {
      this.wheel = wheel;
   }

   public final void execute() {
      // An index out of range, such as a negative one or any index into an empty list, does
      // nothing and shows no message.
      if (ItemWheel.selected < ItemWheel.items.size() && ItemWheel.selected >= 0) {
         if (((ItemDrawable)ItemWheel.items.elementAt(ItemWheel.selected)).stage == 1) {
            WheelSpinPanel.getInstance().start();
            WheelSpinPanel.getInstance().result = this.wheel.view;
            WheelSpinPanel.getInstance().duration = 90;
            WheelSpinPanel.getInstance().answered = false;
         } else {
            GameCanvas.showMessage("Vui lòng chọn 1 vật phẩm để quay số.");
         }
      }

   }
}
