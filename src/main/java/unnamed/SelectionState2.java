package unnamed;

public final class SelectionState2 {
    /**
     * Shared single instance; -1 means nothing selected.
     */
    public static SelectionState2 instance = new SelectionState2();
    
    public int selectedIndex = -1;
}
