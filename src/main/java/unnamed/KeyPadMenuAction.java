/*
 * Opens a menu of five number-key choices; each one runs AssignItemKeyAction with its position and
 * the stored skill index.
 */
package unnamed;

import java.util.Vector;

final class KeyPadMenuAction implements Task {

    private final int skillIndex;

    KeyPadMenuAction(int index) {
        skillIndex = index;
    }

    public final void execute() {
        Vector v = new Vector();
        for (int i = 0; i < 5; i++) {
            // Labels use only odd keys because i << 1 doubles i, so positions 0 to 4 show 1, 3, 5,
            // 7 and 9, for example i = 2 gives key 5.
            v.addElement(new MenuItem(new StringBuffer("Phím số ").append(1 + (i << 1)).toString(), new AssignItemKeyAction(i, skillIndex)));
        }
        GameCanvas.menu.show(v, 2);
    }
}
