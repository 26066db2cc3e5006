/*
 * Draws a text block of player stats under the HUD image while a HUD exists and the world screen
 * is current. The first call also starts one background thread, guarded by the static
 * threadStarted flag. That thread only sleeps in 60 ms steps until interrupted.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class StatusOverlay extends Thread {

    private static boolean threadStarted = false;

    public static void drawStatus(Graphics g) {
        if (WorldScreen.hud != null) {
            if (GameCanvas.currentScreen == GameCanvas.world) {
                long energy = PlayerStats.getEnergy();
                long damage = PlayerStats.getDamage();
                long hp = PlayerStats.getHitPoints();
                long maxHp = PlayerStats.getMaxHitPoints();

                // Rows are 12 px apart and y is bumped before each draw. With a 40 px HUD image, y
                // starts at 43 and the first row lands at 55.
                int y = WorldScreen.hudImage.getHeight() - 9 + 12;
                FontRenderer.fonts[0].drawString(g, new StringBuilder("Dame: ").append(GameCanvas.formatMoney(damage)).toString(), 35, y += 12, 0);
                FontRenderer.fonts[0].drawString(g, new StringBuilder("Xu: ").append(GameCanvas.formatMoney(PlayerStats.getCoins())).append("đ - ").append(GameCanvas.formatMoney(energy)).append("L").toString(), 35, y += 12, 0);
                FontRenderer.fonts[0].drawString(g, new StringBuilder("HP: ").append(GameCanvas.formatMoney(hp)).append("/").append(GameCanvas.formatMoney(maxHp)).toString(), 35, y += 12, 0);
                // Each toggle's state indexes its labels array, so it must stay within that
                // array's bounds.
                FontRenderer.fonts[0].drawString(g, new StringBuilder("HP15K: ").append(Potion15kToggle.labels[Potion15kToggle.state]).toString(), 35, y += 12, 0);
                FontRenderer.fonts[0].drawString(g, new StringBuilder("X2: ").append(KeyTimer.remaining).append("s - KS: ").append(KsToggle.labels[KsToggle.state]).toString(), 35, y += 12, 0);

                // This extra row appears only while MapGrid.mapId is 201.
                if (MapGrid.mapId == 201) {
                    FontRenderer.fonts[0].drawString(g, new StringBuilder("Đang mặc: ").append(SaveManager.equipNames[SaveManager.equipIndex]).toString(), 35, y += 12, 0);
                }
            }
        }

        // Checked on every call, even when no text is drawn, so the thread starts at most once, on
        // the first call.
        if (!threadStarted) {
            threadStarted = true;
            new StatusOverlay().start();
        }
    }

    public final void run() {
        try {
            while (true) {
                Thread.sleep(60);
            }
        } catch (Exception e) {
        }
    }
}
