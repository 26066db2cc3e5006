package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Countdown bar toward an absolute end time; totalMillis is fixed at construction, so an end time
 * already past makes it zero or negative.
 */
public final class ProgressBar {
  private long endTime;
  
  private int barWidth;
  
  private String label = "";
  
  private int totalMillis;
  
  private int percent;
  
  public boolean done;
  
  public ProgressBar(long paramLong, String paramString) {
    this.label = paramString;
    this.endTime = paramLong;
    this.barWidth = 60;
    this.totalMillis = (int)(this.endTime - System.currentTimeMillis());
  }
  
  public final void paint(Graphics paramGraphics, int paramInt1, int paramInt2) {
    // Filled width grows from 0 to 60 as time runs out; e.g. 30 of 60 seconds left gives 60 - 30 =
    // 30 pixels.
    int i = (int)(60L - (this.endTime - System.currentTimeMillis()) * this.barWidth / this.totalMillis);
    paramGraphics.drawRegion(WorldScreen.barImages[1], 0, 9, 62, 9, 0, paramInt1, paramInt2, 0);
    paramGraphics.drawRegion(WorldScreen.barImages[0], 0, 7, i, 7, 0, paramInt1, paramInt2 + 1, 0);
    // The shadow is drawn one pixel right and down before the label so the label sits on top.
    FontRenderer.shadowFont.drawString(paramGraphics, this.label, paramInt1 + this.barWidth / 2 + 1, paramInt2 - 10 + 1 - 3, 2);
    FontRenderer.font.drawString(paramGraphics, this.label, paramInt1 + this.barWidth / 2, paramInt2 - 10 - 3, 2);
    FontRenderer.font.drawString(paramGraphics, String.valueOf(this.percent) + "%", paramInt1 + this.barWidth / 2, paramInt2, 2);
  }
  
  public final void update() {
    // Percent elapsed; e.g. 250 of 1000 ms left gives 75. It exceeds 100 once the end time passes.
    this.percent = (int)(100L - (this.endTime - System.currentTimeMillis()) * 100L / this.totalMillis);
    if (this.endTime - System.currentTimeMillis() <= 0L)
      this.done = true; 
  }
}
