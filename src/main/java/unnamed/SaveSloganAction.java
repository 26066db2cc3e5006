/*
 * Saves the text typed in GameCanvas.inputDialog as a slogan. It sends op -16 and shows the text
 * in the owner's popup menu, whose scrolling restarts from offset 0.
 */
package unnamed;

import java.io.IOException;

final class SaveSloganAction implements Task {

    private SloganAction dialog;

    SaveSloganAction(SloganAction dialog) {
    	this.dialog = dialog;
    }

    public final void execute() {
        String s = GameCanvas.inputDialog.inputBox.text;
        // Empty input sends nothing and leaves the dialog open.
        if(s.equals("")) {
            return;
        } else {
            PacketSender sender = PacketSender.getInstance();
            Packet message = PacketSender.createPacket((byte) -16);
            try {
                message.stream.writeUTF(s);
            } catch (IOException e) {}
            sender.connection.send(message);
            InfoPopup.setMessage(dialog.owner.popupMenu, s);
            GameCanvas.closeMenu();
            dialog.owner.popupMenu.textOffset = 0;
            dialog.owner.popupMenu.scrollDir = 1;
            return;
        }
    }
}
