package unnamed;

/**
 * The one handler interface: menu items, dialogs and replies hand a Task on and call execute().
 */
public interface Task {
    /**
     * Takes no arguments, so all state is captured when the task is built.
     */
    void execute();
}
