package unnamed;

/**
 * Một phương Xử lý khi bạn không muốn làm bất cứ điều gì.
 *
 */
final class NoOpAction6 implements Task {

    /**
     * Used where a Task is required but selecting it should have no effect.
     */
    public final void execute() {
    }
}
