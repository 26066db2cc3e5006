package unnamed;

/**
 * The "Có" of the open question (ConfirmOpenAction): asks the server to open the box the grid
 * chose (SendItemRequest, op -76 with its id and type).
 */
final class OpenConfirmAction implements Task {
    private final ConfirmOpenAction owner;

    OpenConfirmAction(ConfirmOpenAction owner) {
        this.owner = owner;
    }

    public final void execute() {
        // target is read from the owner when the task runs, not when it was built, so the latest
        // choice is sent.
        new SendItemRequest(new ConfirmItemAction(this.owner.target)).execute();
    }
}
