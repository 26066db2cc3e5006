/*
 * A task that opens a CraftScreen in mode 5, titled for grinding, over the owning WorldScreen. It
 * lays out five slot positions and four icon positions around the middle of the screen's box and
 * adjusts them for the large layout. It then resets the screen, loads its items and enters it.
 */
package unnamed;

final class OpenGrindScreenAction implements Task {
    private WorldScreen owner;

    OpenGrindScreenAction(WorldScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        CraftScreen inv = new CraftScreen();

        inv.mode = 5;
        // Horizontal base: the box centre minus 44, or its first quarter on the large layout; e.g.
        // boxX 10 and boxWidth 200 give 66, so slotX[0] is 99, slotX[1] is 51 and slotX[3] is 147.
        int y = inv.boxX + inv.boxWidth / 2 - 44;
        if (GameCanvas.largeLayout) y = inv.boxX + inv.boxWidth / 4 - 44;
        int midY = inv.boxY + 27 + (inv.boxHeight - 28) / 2;
        inv.grindItem.label = "Nghiền";
        inv.title = "Nghiền Bột";
        inv.rows = 1;
        inv.slotX = new int[5];
        inv.iconX = new int[4];
        inv.iconY = new int[4];
        inv.slotY = new int[5];
        inv.slotX[0] = y + 44 - 11;
        inv.slotX[1] = inv.slotX[0] - 48;
        inv.slotX[3] = inv.slotX[0] + 48;
        inv.slotX[2] = inv.slotX[0];
        inv.slotY[0] = midY - inv.cellSize / 2 + 3;
        // Pushes slot 0 down so that slot 2, two cells above it, never starts above boxY + 27.
        if (inv.slotY[0] - 2 * inv.cellSize < inv.boxY + 27) inv.slotY[0] = inv.boxY + 27 + 2 * inv.cellSize;
        inv.slotY[2] = inv.slotY[0] - 2 * inv.cellSize;
        // Slots 1 and 3 sit 28 below slot 0, and 48 to its left and right.
        inv.slotY[1] = inv.slotY[0] + 28;
        inv.slotY[3] = inv.slotY[0] + 28;
        // The icons mirror slots 0 to 3; slot 4 has no icon position.
        inv.iconX[0] = inv.slotX[0];
        inv.iconX[1] = inv.slotX[1];
        inv.iconX[2] = inv.slotX[2];
        inv.iconX[3] = inv.slotX[3];
        inv.iconY[0] = inv.slotY[0];
        inv.iconY[1] = inv.slotY[1];
        inv.iconY[2] = inv.slotY[2];
        inv.iconY[3] = inv.slotY[3];
        inv.rightX = y + 44 - 1;
        if (GameCanvas.largeLayout) {
            // The large layout lowers slot 2 by 4 and puts slot 4 at 40 below slot 0 instead of
            // 50.
            inv.slotY[2] = inv.slotY[0] - 2 * inv.cellSize + 4;
            inv.slotX[4] = inv.slotX[0];
            inv.slotY[4] = inv.slotY[0] + 40;
        } else {
            inv.slotX[4] = inv.slotX[0];
            inv.slotY[4] = inv.slotY[0] + 50;
        }
        inv.rowY = inv.iconY[0];
        inv.cursorStep = inv.cellSize;
        inv.cursorIndex = 0;

        (new StringBuffer("TYPE SCREENDAPDO ")).append(5);
        inv.scrolling = false;
        inv.centerItem = inv.grindItem;
        inv.resetAll();
        inv.loadItems();
        inv.enter(owner);
    }
}
