/*
 * Toggles automatic use of item templates 94 and 96. Each execute flips state between OFF and ON,
 * and switching ON starts this object's thread. While state stays ON, the thread uses both items
 * every 60 ms, except when the player's stateFlag is 3, the map id is 0 or 70, the map is blocked,
 * or the slot panel is on screen.
 */
package unnamed;

public final class Potion15kToggle extends Thread implements Task {
    public static int state = 0;
    public static String[] labels;

    static {
        labels = new String[]{"OFF", "ON"};
    }

    public static String getLabel() {
        return new StringBuilder().append("HPMP 15K: ").append(labels[state]).toString();
    }

    public final void execute() {
        if (++state >= labels.length) {
            state = 0;
        }
        GameCanvas.closeMenu();
        if (state == 1) {
            this.start();
        }
    }

    @Override
    public final void run() {
        // A later execute that sets state back to 0 ends this loop at its next check.
        while (state != 0 && state < labels.length) {
            switch (state) {
                case 1:
                    if (GameCanvas.world.player.stateFlag != 3 && MapGrid.mapId != 0 && MapGrid.mapId != 70 && !MapGrid.blocked && GameCanvas.currentScreen != SlotPanel.getInstance()) {
                        GameCanvas.world.useItemOfTemplate(94);
                        GameCanvas.world.useItemOfTemplate(96);
                        break;
                    }
                    break;
            }
            try {
                sleep(60L);
            } catch (Exception e) {
            }

        }

    }
}
