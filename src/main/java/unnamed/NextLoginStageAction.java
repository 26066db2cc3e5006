/*
 * Moves the login screen from the user name to the password: stage becomes 1, focus passes to the
 * password box, and the menu closes.
 */
package unnamed;

final class NextLoginStageAction
        implements Task {

    NextLoginStageAction(LoginScreen loginScreen) {
        this.loginScreen = loginScreen;
    }

    @Override
    public final void execute() {
        this.loginScreen.stage = 1;
        this.loginScreen.userBox.focused = false;
        this.loginScreen.passBox.focused = true;
        this.loginScreen.pendingText = this.loginScreen.passBox.text;
        GameCanvas.closeMenu();
    }
    private LoginScreen loginScreen;
}
