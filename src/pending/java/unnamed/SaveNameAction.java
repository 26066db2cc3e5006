package unnamed;

import java.io.IOException;

final class SaveNameAction implements Task {

    private NameDialog dialog;

    SaveNameAction(NameDialog dialog) {
    	this.dialog = dialog;
    }

    /**
     * An empty name returns without sending. Otherwise message -16 is sent and the popup is
     * renamed with its scroll reset.
     */
    public final void execute() {
        String s = GameCanvas.chatDialog.inputBox.text;
        if(s.equals("")) {
            return;
        } else {
            PacketSender sender = PacketSender.getInstance();
            Message message = PacketSender.createMessage((byte) -16);
            try {
                message.stream.writeUTF(s);
            } catch (IOException e) {}
            sender.connection.send(message);
            PopupMenu.setName(dialog.owner.popup, s);
            GameCanvas.refresh();
            dialog.owner.popup.textOffset = 0;
            dialog.owner.popup.scrollDir = 1;
            return;
        }
    }
}
