package unnamed;

import game.GameMidlet;

/**
 * The login screen's "Đăng ký qua SMS": asks the server to register the typed account by SMS,
 * the register request (op 39, as RegisterAction sends it) with b 1 after it. The server answers
 * with the SMS that registers it (Session, 39 b 2), which the client then sends.
 */
final class RegisterSmsAction implements Task {
    private final LoginScreen loginScreen;

    RegisterSmsAction(LoginScreen loginScreen) {
        this.loginScreen = loginScreen;
    }

    public final void execute() {
        // The packet is built and sent whether or not the connection is up; when it is down,
        // prepareConnection is only started first.
        if (!ServerConnection.getInstance().connected) {
            GameCanvas.showMessage("Đang kết nối", true);
            GameCanvas.prepareConnection();
        } else {
            GameCanvas.showMessage("Đang đăng ký", true);
        }
        Packet pkt = PacketSender.createPacket((byte) 39);
        try {
            // Only the account name is lowercased, and the password goes as typed.
            pkt.stream.writeUTF(this.loginScreen.userBox.text.toLowerCase());
            pkt.stream.writeUTF(this.loginScreen.passBox.text);
            pkt.stream.writeUTF(GameMidlet.clientPro);
            pkt.stream.writeUTF(GameMidlet.provider);
            pkt.stream.writeUTF(GameMidlet.agent);
            // This trailing byte 1 is what sets the request apart from the plain register request.
            pkt.stream.writeByte(1);
        } catch (Exception e) {
        }
        // A failed write is ignored, and the packet is still sent and then closed.
        PacketSender.getInstance().connection.send(pkt);
        pkt.close();
    }
}
