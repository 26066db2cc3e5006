/*
 * Parses the input box text as an integer and sends it in a -20 packet, then shows a success
 * message and calls world.start. Empty input does nothing.
 */
package unnamed;

import java.io.IOException;

final class TransferMoneyAction implements Task {

    public final void execute() {
        String input = GameCanvas.inputDialog.inputBox.text;
        if (!input.equals("")) {
            try {
                PacketSender packetSender = PacketSender.getInstance();
                // Non-numeric input throws here, before any packet is built, and leads to the
                // error message below.
                int amount = Integer.parseInt(input);
                Packet msg = PacketSender.createPacket((byte) -20);
                try {
                    msg.stream.writeInt(amount);
                } catch (IOException ioexception) {
                }
                packetSender.connection.send(msg);
                GameCanvas.showMessage("Đã chuyển tiền thành công");
                GameCanvas.world.start();
            } catch (Exception e1) {
                GameCanvas.showMessage("Bạn phải nhập số");
            }
        }
    }
}
