package unnamed;

/**
 * Starts the wheel only when the selected index is in range and that item is at stage 1.
 */
final class SpinCommand implements Task {
   private ItemWheel wheel;

   SpinCommand(ItemWheel wheel) {
      this.wheel = wheel;
   }

   public final void execute() {
      // An out-of-range selection does nothing and shows no message.
      if (ItemWheel.selected < ItemWheel.items.size() && ItemWheel.selected >= 0) {
         if (((ItemDrawable)ItemWheel.items.elementAt(ItemWheel.selected)).stage == 1) {
            Player2.getWheelView().start();
            Player2.getWheelView().resultText = this.wheel.view;
            Player2.getWheelView().duration = 90;
            Player2.getWheelView().spinning = false;
         } else {
            GameCanvas.showMessage("Vui lòng chọn 1 vật phẩm để quay số.");
         }
      }

   }
}
