/*
 * Timed progress bar counting down to `endTime`. `update` recomputes the percentage and sets
 * `done`, and `paint` draws the frame, the fill, the label and the last computed percentage.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ProgressBar {
  private long endTime;
  
  private int barWidth;
  
  private String label = "";
  
  private int totalMillis;
  
  private int percent;
  
  public boolean done;
  
  public ProgressBar(long endTime, String label) {
    this.label = label;
    this.endTime = endTime;
    this.barWidth = 60;
    // The total span is measured once at construction and is the base for both ratios.
    this.totalMillis = (int)(this.endTime - System.currentTimeMillis());
  }
  
  public final void paint(Graphics g, int x, int y) {
    // The fill width follows the time elapsed. For example, with `totalMillis` 10000 and 2500 ms
    // left, 60 - 2500*60/10000 = 45 pixels.
    int filled = (int)(60L - (this.endTime - System.currentTimeMillis()) * this.barWidth / this.totalMillis);
    g.drawRegion(WorldScreen.barImages[1], 0, 9, 62, 9, 0, x, y, 0);
    g.drawRegion(WorldScreen.barImages[0], 0, 7, filled, 7, 0, x, y + 1, 0);
    // The shadow copy sits one pixel right and down behind the label.
    FontRenderer.shadowFont.drawString(g, this.label, x + this.barWidth / 2 + 1, y - 10 + 1 - 3, 2);
    FontRenderer.font.drawString(g, this.label, x + this.barWidth / 2, y - 10 - 3, 2);
    // This shows the value from the last `update`, so it lags unless `update` runs first.
    FontRenderer.font.drawString(g, String.valueOf(this.percent) + "%", x + this.barWidth / 2, y, 2);
  }
  
  public final void update() {
    // Same ratio as the fill. With 2500 of 10000 ms left, this gives 75.
    this.percent = (int)(100L - (this.endTime - System.currentTimeMillis()) * 100L / this.totalMillis);
    if (this.endTime - System.currentTimeMillis() <= 0L)
      this.done = true; 
  }
}
