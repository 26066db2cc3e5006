/*
 * Sends a registration request from the login screen's boxes, with the user name lowercased. If no
 * connection is up it shows a connecting message and prepares one first; otherwise it shows a
 * registering message.
 */
package unnamed;

final class RegisterAction
        implements Task {

    RegisterAction(LoginScreen loginScreen) {
        this.loginScreen = loginScreen;
    }

    @Override
    public final void execute() {
        LoginScreen r = this.loginScreen;
        if (!ServerConnection.getInstance().connected) {
            GameCanvas.showMessage("Đang kết nối", true);
            GameCanvas.prepareConnection();
        } else {
            GameCanvas.showMessage("Đang đăng ký", true);
        }
        PacketSender.getInstance().sendOp39Strings(r.userBox.text.toLowerCase(), r.passBox.text);
    }
    private LoginScreen loginScreen;
}
