package unnamed;

//
// Callback interface
//
public interface Callback {
    /**
     * Invoked with no arguments; implementations carry their own state.
     */
    void run();
}
