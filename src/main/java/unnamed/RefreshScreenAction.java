package unnamed;

final class RefreshScreenAction
        implements Task {

    @Override
    public final void execute() {
        GameCanvas.popScreen();
    }
}
