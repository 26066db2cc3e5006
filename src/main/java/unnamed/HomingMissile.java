/*
 * A missile that steers toward a target Actor. launch sets the position, heading and speed. Each
 * update call then turns the heading at most 15 degrees toward the target, accelerates, and moves.
 * The missile sets done on reaching the target, when the target is null, or after 60 ticks. The
 * transform and frameRow fields are looked up from SkillShot tables for drawing.
 */
package unnamed;

public final class HomingMissile {

    public void setAngle(int i) {
        angle = i;
        // Velocity is speed times the trig value, shifted right 10 bits.
        velX = speed * MathUtil.cos(angle) >> 10;
        velY = speed * MathUtil.sin(angle) >> 10;
    }

    public HomingMissile() {
        directionIndex = 0;
        locked = false;
        done = false;
    }

    public final void launch(int effectType, int startX, int startY, int direction, MapObject target) {
        this.x = startX;
        this.y = startY;
        this.target = target;
        // Directions 0 to 3 map to 90, 270, 180 and 0 degrees. Any other value keeps the previous
        // angle.
        switch(direction) {
        case 0:
            angle = 90;
            break;

        case 1:
            angle = 270;
            break;

        case 2:
            angle = 180;
            break;

        case 3:
            angle = 0;
            break;
        }
        // Type 20 shares speeds[2]. Any other type must index speeds, so it must be 0 to 10.
        if (effectType == 20)
            effectType = 2;
        // For example, type 1 gives 256 * 60 = 15360.
        speed = (short)(256 * speeds[effectType]);
        ticks = 0;
        velX = speed * MathUtil.cos(angle) >> 10;
        velY = speed * MathUtil.sin(angle) >> 10;
    }

    public final void update() {
        if (target == null) {
            done = true;
            return;
        }
        int dx = ((Actor) (target)).posX - x;
        // The missile aims at posY minus half of iconOffsetY.
        int dy = (((Actor) (target)).posY - (((Actor) (target)).iconOffsetY >> 1)) - y;
        ticks++;
        if ((MathUtil.abs(dx) < 16 && MathUtil.abs(dy) < 16) || ticks > 60) {
            done = true;
            return;
        }
        int targetAngle = MathUtil.angle(dx, dy);
        // It turns only when the target is within 90 degrees of the heading or more than 64 pixels
        // away (64² = 4096). Inside 15 degrees it snaps to the target angle. Otherwise it turns 15
        // degrees toward the shorter side: with angle 350 and target 10, the difference is -340,
        // below -180, so the angle becomes 5.
        if (Math.abs(targetAngle - angle) < 90 || dx * dx + dy * dy > 4096)
            if (Math.abs(targetAngle - angle) < 15) {
                angle = targetAngle;
            } else {
                if (targetAngle - angle >= 0 && targetAngle - angle < 180 || targetAngle - angle < -180)
                    angle = MathUtil.normalizeAngle(angle + 15);
                else
                    angle = MathUtil.normalizeAngle(angle - 15);
            }
        // Speed grows by 1024 per tick only while it is below 8192. A launch speed such as 15360
        // stays unchanged.
        if (!locked && speed < 8192)
            speed += 1024;
        velX = speed * MathUtil.cos(angle) >> 10;
        velY = speed * MathUtil.sin(angle) >> 10;
        // The sum is shifted, not velX alone: with dx 100 and velX 8192, the step is 8292 >> 10 =
        // 8.
        int velocityX = dx + velX >> 10;
        x += velocityX;
        int velocityY = dy + velY >> 10;
        y += velocityY;
        directionIndex = SkillShot.angleToIndex(MathUtil.angle(velocityX, -velocityY));
        transform = SkillShot.transformTable[directionIndex];
        frameRow = SkillShot.frameRowTable[directionIndex];
    }

    public int x;
    public int y;
    public boolean locked;
    public MapObject target;
    public int transform;
    public int frameRow;
    public boolean done;
    public int directionIndex = 0;
    int ticks;
    private short speed;
    private int angle;
    private int velX;
    private int velY;
    private static short speeds[] = {
        1, 60, 8, 1, 1, 16, 60, 18, 60, 1, 
        1
    };

}
