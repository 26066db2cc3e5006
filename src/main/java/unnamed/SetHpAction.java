/*
 * Reads the HP threshold from the input dialog's box into AutoPlayPanel.hp and shows the formatted
 * value; empty or non-positive input is ignored, and non-numeric input shows a digits-only
 * message.
 */
package unnamed;

final class SetHpAction implements Task {
    public final void execute() {
        try {
            String text;
            if((text = GameCanvas.inputDialog.inputBox.text).equals("")) {
                return;
            }

            int value;
            if((value = Integer.parseInt(text)) <= 0) {
                return;
            }

            AutoPlayPanel.hp = value;
            GameCanvas.showMessage(new StringBuilder("Cài đặt HP thành công.  HP: ").append(GameCanvas.formatMoney((long)AutoPlayPanel.hp)).toString());
        } catch (Exception e) {
            GameCanvas.showMessage("Vui lòng chỉ nhập số.");
        }

    }
}
