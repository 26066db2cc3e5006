package unnamed;

/**
 * The login screen's login key: stores the account (and the password, when it is to be
 * remembered), shows a wait message and sends the login on its own thread (LoginTask connects
 * first). A login already under way is not started again.
 */
final class LoginAction implements Task {
    private LoginScreen loginScreen;

    LoginAction(LoginScreen loginScreen) {
        this.loginScreen = loginScreen;
    }

    public final void execute() {
        // connecting is set before the thread starts, so repeated presses return here.
        if (WorldScreen.connecting) {
            return;
        }
        String user = this.loginScreen.userBox.text;
        String pass = this.loginScreen.passBox.text;
        Packer.saveString("nqshUser", user);
        // An empty string is stored when not remembering, and LoginScreen reads that as no saved
        // password.
        Packer.saveString("nqshPass", LoginScreen.isRemembering(this.loginScreen) ? pass : "");
        WorldScreen.connecting = true;
        GameCanvas.showMessage("Đang đăng nhập", true);
        new Thread(new LoginTask(user, pass)).start();
    }
}
