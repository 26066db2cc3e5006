package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Sweep screen: draws a rotating trail of light points and sends the target position at intervals
 */
public final class RadarSweep extends Screen {

    /**
     * Created on first use and not synchronized. Every caller shares this one screen.
     */
    public static RadarSweep getInstance()
    {
        if (instance == null) {
            instance = new RadarSweep();
            return instance;
        }return instance;
    }

    // Sets the target
    public final void setTarget(int cid, int x, int y) {
        this.targetId = cid;
        this.targetX = x;
        this.targetY = y;
    }

    // Updates the sweep and sends the target position at intervals
    public final void update() {
        // When there is a target, every 30 seconds
        if ((this.targetId >= 0) && (System.currentTimeMillis() / 1000L - this.lastSendTime > 30L)) {
            // The clock is kept in whole seconds in an int. Because the check is "more than 30", a
            // send comes 31 seconds after the last one or after reset.
            this.lastSendTime = (int)(System.currentTimeMillis() / 1000L);
            // Send the target position
            PacketSender.getInstance().sendOp62SixInt(this.targetId, this.targetX, this.targetY);
        }

        // Advance the angle
        this.angle += 15;
        // Wrap around after a full turn
        if (this.angle >= 360) this.angle -= 360;
        // Angle of the previous point
        int prevAngle = this.angle - 15;
        // Below 0 degrees, add 360
        if (prevAngle < 0) prevAngle += 360;
        // Position of the current point from the radius
        int x = (this.radius * MathUtil.sin(MathUtil.normalizeAngle(this.angle)) >> 10);
        // The sin/cos values appear scaled by 1024 (>>10); y is negated so 0 degrees points up the
        // screen.
        int y = -(this.radius * MathUtil.cos(MathUtil.normalizeAngle(this.angle))) >> 10;
        // Position of the previous point
        int prevX = (this.radius * MathUtil.sin(MathUtil.normalizeAngle(prevAngle)) >> 10);
        int prevY = -(this.radius * MathUtil.cos(MathUtil.normalizeAngle(prevAngle))) >> 10;
        // The radius grows step by step up to 30
        if (this.radius < 30) this.radius += 1;
        // Current point plus the screen origin
        this.pointX = GameCanvas.originX + x;
        this.pointY = GameCanvas.originY + y;

        // Icon frame and transform from the direction from the previous point to the current one
        int heading = MathUtil.angle(this.pointX - (GameCanvas.originX + prevX), -(this.pointY - (GameCanvas.originY + prevY)));
        // The heading comes from the last 15-degree step, so the icon points along the path.
        int index = SkillShot.angleToIndex(heading);
        this.iconIndex = SkillShot.frameRowTable[index];
        this.iconTransform = SkillShot.transformTable[index];

        // Add the point to the trail
        this.trail.addElement(new TreeNode(this.pointX, this.pointY));

        TreeNode point;
        // Go through the trail points
        for (int i = 0; i < this.trail.size(); i++) {
            point = (TreeNode)this.trail.elementAt(i);
            point.age += 1;
            // Drop points aged 20 or more
            if (point.age >= 20) {
                this.trail.removeElement(point);
            }
        }
    }

    // Drawing
    public final void paint(Graphics g) {
        // Background colour
        g.setColor(0x000000);
        // Fill the whole screen
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        TreeNode point;
        // Go through the trail points
        for (int i = 0; i < this.trail.size(); i++) {
            point = (TreeNode)this.trail.elementAt(i);
            // Ages 0-19 pick rows 0-9 of the 10-pixel strip, two ticks per row. For example, age 7
            // reads from y 30.
            if (Assets.getImage(8) != null) {
                // Pick the light point's frame by its age
                g.drawRegion(Assets.getImage(8), 0, point.age / 2 * 10, 10, 10, 0, point.x, point.y, 3);
            }
        }

        // Draw the direction icon at the current point
        if (Assets.getImage(3) != null)
        {
            // Anchor 3 centres the icon on the point, and iconIndex picks a 24-pixel row of the
            // sheet.
            g.drawRegion(Assets.getImage(3), 0, this.iconIndex * 24, 24, 24, this.iconTransform, this.pointX, this.pointY, 3);
        }
        // the place the player is going to, under the sweep
        if (WorldScreen.statusText != null) {
            FontRenderer.fonts[0].drawString(g, WorldScreen.statusText, GameCanvas.originX, GameCanvas.originY + 40, 2);
        }
    }

    // Reset
    public final void reset() {
        this.angle = 0;
        this.radius = 5;
        this.trail.removeAllElements();
        // Restart the send timer
        this.lastSendTime = (int)(System.currentTimeMillis() / 1000L);
        // The trail is cleared before activating, so the first frame starts with an empty trail at
        // radius 5.
        super.activate();
    }

    private static RadarSweep instance;
    private int pointX;
    private int pointY;
    // Icon: direction of movement
    private int iconIndex;
    // Icon: transform
    private int iconTransform;
    private int angle;
    // Sweep radius
    private int radius;
    private int lastSendTime;
    private Vector trail = new Vector();
    /**
     * -1 means no target, and no target stops the periodic send.
     */
    private int targetId = -1;
    private int targetX;
    private int targetY;
}
