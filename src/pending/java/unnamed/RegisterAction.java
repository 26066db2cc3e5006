package unnamed;

final class RegisterAction
        implements Task {

    RegisterAction(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void execute() {
        Settings r = this.settings;
        // Connects first when offline; the register request is sent either way.
        if (!Connection2.instance().connected) {
            GameCanvas.showStatus("Đang kết nối", true);
            GameCanvas.prepareConnection();
        } else {
            GameCanvas.showStatus("Đang đăng ký", true);
        }
        // The username is lowercased before sending; the password is sent as typed.
        PacketSender.instance().sendRegister(r.userBox.value.toLowerCase(), r.passBox.value);
    }
    private Settings settings;
}
