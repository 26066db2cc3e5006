package unnamed;

final class ToggleSettingCommand implements Task {

    private LoginScreen settings;

    ToggleSettingCommand(LoginScreen settings) {
        this.settings = settings;
    }

    @Override
    public final void execute() {
        // Flips the current enabled state; running it twice restores the original value.
        LoginScreen.setRemembering(settings, !LoginScreen.isRemembering(settings));
    }

}
