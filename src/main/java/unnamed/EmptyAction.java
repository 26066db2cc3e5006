package unnamed;

/**
 * Task không làm gì.
 *
 */
final class EmptyAction implements Task {

    public final void execute() {
    }
}
