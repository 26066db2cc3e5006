package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

/**
 * The crop growing on a farm plot (TimedCrop makes it and puts it in WorldScreen.crops,
 * where the world updates and draws it). Its picture is the crop picture of its type (TreeInfo,
 * in pictures): growth stages of equal height stacked from the top, drawn with the foot at (x, y).
 * Over {@code duration} seconds it goes through the stages; offsetY is how high it stands above
 * its foot, so the plot's timer and arrow sit over it.
 */
public final class GrowingCrop {
    /** The crop pictures the server has sent: TreeInfo by Integer crop type (TreeInfo.code). */
    public static Hashtable pictures = new Hashtable();

    public int type;
    public int x;
    public int y;
    /** Seconds the crop takes from now to show its last stage. */
    public int duration;
    /** Height of the stage shown; 0 while the picture has not arrived. */
    public int offsetY;
    private final long startTime;
    private int stage;

    public GrowingCrop(int type, int x, int y, int duration) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.duration = duration;
        this.startTime = System.currentTimeMillis();
    }

    /** Keeps the crop picture {@code data} (TreeInfo.load layout) of crop type {@code type}. */
    public static void addPicture(int type, byte[] data) {
        TreeInfo info = new TreeInfo();
        info.load(data, type);
        // code is set from type after load, so it always matches the key the picture is kept
        // under.
        info.code = (short) type;
        // A picture with no image is not kept, so its crop stays at offsetY 0 and is never drawn.
        if (info.image != null) {
            pictures.put(new Integer(type), info);
        }
    }

    /** Picks the stage the time grown so far shows. */
    public final void update() {
        TreeInfo info = (TreeInfo) pictures.get(new Integer(this.type));
        if (info == null) {
            return;
        }
        // A stage count of 0 or less counts as one stage, so the divisions below never divide by
        // zero.
        int stages = info.stage > 0 ? info.stage : 1;
        long grown = (System.currentTimeMillis() - this.startTime) / 1000L;
        // Stage is grown * stages / duration, capped at the last; e.g. 4 stages over 60 s at 35 s
        // gives stage 2. A duration of 0 or less shows the last stage at once.
        this.stage = this.duration <= 0 || grown >= this.duration ? stages - 1 : (int) (grown * stages / this.duration);
        // Each stage is a strip of height / stages rows; e.g. 100 px over 3 stages gives 33 px,
        // and the last row is never shown.
        this.offsetY = info.height / stages;
    }

    public final void draw(Graphics g) {
        TreeInfo info = (TreeInfo) pictures.get(new Integer(this.type));
        if (info != null && this.offsetY > 0) {
            g.drawRegion(info.image, 0, this.stage * this.offsetY, info.width, this.offsetY, 0, this.x, this.y, Graphics.HCENTER | Graphics.BOTTOM);
        }
    }
}
