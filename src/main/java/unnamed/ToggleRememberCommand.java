package unnamed;

final class ToggleRememberCommand implements Task {

    private Settings loginScreen;

    ToggleRememberCommand(Settings loginScreen) {
        this.loginScreen = loginScreen;
    }

    @Override
    public final void execute() {
        // Flips whether the password is remembered; running it twice restores the original value.
        Settings.setEnabled(loginScreen, !Settings.isEnabled(loginScreen));
    }

}
