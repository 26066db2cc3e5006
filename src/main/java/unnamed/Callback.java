package unnamed;

//
// 回调接口
//
public interface Callback {
    /**
     * Invoked with no arguments; implementations carry their own state.
     */
    void run();
}
