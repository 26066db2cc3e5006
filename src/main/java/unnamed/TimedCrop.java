/*
 * A fixed map object for a plot with a countdown that may own a GrowingCrop, which it adds to the
 * world's crop list. The plot image depends on ready and on whether a crop exists. update() counts
 * minutes and seconds down against the system clock and, while the plot is selected, formats them
 * as MM : SS. draw() shows that text in a framed box above the crop, with a bobbing marker icon.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TimedCrop extends MapObject {

    public GrowingCrop image;
    int minutes;
    int seconds;
    long lastTickMillis;
    private byte secondsLeft;
    byte fontIndex;
    public boolean ready;
    private String timeText;

    /**
     * startSeconds is split into minutes and seconds, for example 125 gives 2 and 5; duration and
     * stage reach only the crop, and a negative cropType leaves image null.
     */
    public TimedCrop(int objectID, int cropType, int x, int y, String name, int duration, int startSeconds, boolean ready, byte stage, byte font) {
        lastTickMillis = 0L;
        timeText = "";
        minutes = 0;
        id = (short) objectID;
        posX = (short) x;
        posY = (short) y;
        kind = 10;
        this.name = name;
        minutes = startSeconds / 60;
        seconds = startSeconds % 60;
        image = null;
        this.ready = ready;
        lastTickMillis = System.currentTimeMillis();
        fontIndex = font;
        if (cropType >= 0) {
            // The crop is placed 16 pixels right of and below the plot corner, and lower still by
            // stage.
            image = new GrowingCrop(cropType, x + 16, y + 16 + stage, duration);
            GameCanvas.world.crops.addElement(image);
        }
    }

    /**
     * moveTo ignores its arguments, so the plot keeps its position.
     */
    public final void moveTo(short x, short y) {
    }

    public final void draw(Graphics g) {
        if (Assets.plotImages != null) {
            // plotImages index 0 is for ready with no crop, 2 for ready with a crop, and 1 for not
            // ready.
            if (ready) {
                if (image == null) {
                    g.drawImage(Assets.plotImages[0], posX, posY, 0);
                } else {
                    g.drawImage(Assets.plotImages[2], posX, posY, 0);
                }
            } else {
                g.drawImage(Assets.plotImages[1], posX, posY, 0);
            }
        }
        if (selected) {
            // The label shows only while minutes has not gone below zero and a crop exists.
            if (minutes >= 0 && image != null) {
                int width = FontRenderer.fonts[fontIndex].width(timeText);
                g.setColor(0x185238);
                // The box is centred on posX + 16 with a 3-pixel margin, for example text width 40
                // at posX 100 fills from x 93 and is 45 wide.
                g.fillRect(((posX + 16) - (width / 2)) - 3, posY - (image == null ? 8 : 15 + image.offsetY), width + 5, 14);
                g.setColor(0xffee00);
                g.drawRect(((posX + 16) - (width / 2)) - 3, posY - (image == null ? 8 : 15 + image.offsetY), width + 5, 14);
                FontRenderer.fonts[fontIndex].drawString(g, timeText, posX + 16, posY - (image == null ? 8 : 15 + image.offsetY), 2);
            }
            if (NpcMarker.icon != null) {
                // frameTick % 8 moves the icon up and down over eight pixel rows as frames
                // advance.
                NpcMarker.icon.draw(0, posX + 16, posY - (image == null ? 8 : image.offsetY) + (GameCanvas.frameTick % 8), 0, 33, g);
            }
        }
    }

    public final void update() {
        // The seconds shown are the stored seconds minus whole seconds since lastTickMillis, for
        // example 5 with 2300 ms elapsed gives 3.
        secondsLeft = (byte) (seconds - (System.currentTimeMillis() - lastTickMillis) / 1000L);
        // At zero one minute is removed, the clock restarts and seconds becomes 59, so minutes
        // reaches -1 after the last minute and the label disappears.
        if (secondsLeft <= 0) {
            minutes--;
            lastTickMillis = System.currentTimeMillis();
            seconds = 59;
        }
        if (selected && minutes >= 0 && image != null) {
            // Each part below 10 gets a leading zero, so 3 minutes 7 seconds becomes 03 : 07.
            timeText = new StringBuffer(String.valueOf(minutes < 10 ? new StringBuffer("0").append(minutes).toString() : new StringBuffer(String.valueOf(minutes)).toString())).append(" : ").append(secondsLeft < 10 ? new StringBuffer("0").append(secondsLeft).toString() : new StringBuffer(String.valueOf(secondsLeft)).toString()).toString();
        }
        super.update();
    }
}
