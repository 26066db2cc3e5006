package unnamed;

final class StartGameAction
        implements Task {

    StartGameAction(LoginScreen settings) {
        this.settings = settings;
    }

    @Override
    public final void execute() {
        // Moves to stage 1 and shifts input from the user box to the password box.
        this.settings.stage = 1;
        this.settings.userBox.focused = false;
        this.settings.passBox.focused = true;
        ((SessionHolder) this.settings).pendingText = this.settings.passBox.text;
        GameCanvas.closeMenu();
    }
    private LoginScreen settings;
}
