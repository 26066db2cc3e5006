package unnamed;

final class ToggleRememberCommand implements Task {

    private LoginScreen loginScreen;

    /**
     * Holds the login screen whose remember flag the static accessors flip.
     */
    ToggleRememberCommand(LoginScreen loginScreen) {
        this.loginScreen = loginScreen;
    }

    @Override
    public final void execute() {
        // Flips whether the password is remembered; running it twice restores the original value.
        LoginScreen.setRemembering(loginScreen, !LoginScreen.isRemembering(loginScreen));
    }

}
