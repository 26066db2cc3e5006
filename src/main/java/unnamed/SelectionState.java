/*
 * Shared holder of a selected index; the static instance starts at -1.
 */
package unnamed;

public final class SelectionState {
    public static SelectionState instance = new SelectionState();
    
    public int selectedIndex = -1;
}
