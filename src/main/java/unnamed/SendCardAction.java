package unnamed;

/**
 * The send key of the top-up card form (WorldScreen.showCardForm, TogglePanel): refuses a card
 * with an empty "Seri" or "Mã thẻ" field; otherwise sends op -17 [b kind (0 lượng, 1 xu), utf
 * serial, utf code] and waits. The server's answer (Session, -17) is a text the message box shows.
 */
final class SendCardAction implements Task {
    private final int kind;
    private final ChatInputBox serial;
    private final ChatInputBox code;

    SendCardAction(int kind, ChatInputBox serial, ChatInputBox code) {
        this.kind = kind;
        this.serial = serial;
        this.code = code;
    }

    public final void execute() {
        // Only empty fields are refused; any other text, spaces included, is sent as typed.
        if (this.serial.text.length() == 0 || this.code.text.length() == 0) {
            GameCanvas.showMessage("Vui l\u00f2ng nh\u1eadp Seri v\u00e0 M\u00e3 th\u1ebb.");
            return;
        }
        Packet message = PacketSender.createPacket((byte) -17);
        try {
            message.stream.writeByte(this.kind);
            message.stream.writeUTF(this.serial.text);
            message.stream.writeUTF(this.code.text);
            PacketSender.getInstance().connection.send(message);
        } catch (Exception e) {
        }
        // The wait message shows even when the write or send threw, because the catch ignores the
        // failure.
        GameCanvas.showMessage("Xin ch\u1edd..", true);
    }
}
