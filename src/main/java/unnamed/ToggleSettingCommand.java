package unnamed;

final class ToggleSettingCommand implements Task {

    private Settings settings;

    ToggleSettingCommand(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void execute() {
        // Flips the current enabled state; running it twice restores the original value.
        Settings.setEnabled(settings, !Settings.isEnabled(settings));
    }

}
