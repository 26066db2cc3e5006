package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * 扫描画面：绘制旋转的光点轨迹，并定时发送目标位置
 */
public final class RadarSweep extends Screen {

    public static RadarSweep getInstance()
    {
        if (instance == null) {
            instance = new RadarSweep();
            return instance;
        }return instance;
    }

    // 设置目标
    public final void setTarget(int cid, int x, int y) {
        this.targetId = cid;
        this.targetX = x;
        this.targetY = y;
    }

    // 定时更新探测位置
    public final void update() {
        // 如果有目标 且 每隔30秒
        if ((this.targetId >= 0) && (System.currentTimeMillis() / 1000L - this.lastSendTime > 30L)) {
            this.lastSendTime = (int)(System.currentTimeMillis() / 1000L);
            // 发送目标位置
            PacketSender.getInstance().sendOp62SixInt(this.targetId, this.targetX, this.targetY);
        }

        // 更新角度
        this.angle += 15;
        // 绕了一圈再回来
        if (this.angle >= 360) this.angle -= 360;
        // 前一点的角度
        int angle1 = this.angle - 15;
        // 小于0度时加上360度
        if (angle1 < 0) angle1 += 360;
        // 利用半径，计算当前点位置
        int x = (this.radius * MathUtil.sin(MathUtil.normalizeAngle(this.angle)) >> 10);
        // The sin/cos values appear scaled by 1024 (>>10); y is negated so 0 degrees points up the
        // screen.
        int y = -(this.radius * MathUtil.cos(MathUtil.normalizeAngle(this.angle))) >> 10;
        // 计算前一点位置
        int prevX = (this.radius * MathUtil.sin(MathUtil.normalizeAngle(angle1)) >> 10);
        int prevY = -(this.radius * MathUtil.cos(MathUtil.normalizeAngle(angle1))) >> 10;
        // 半径逐渐增大，最大到30
        if (this.radius < 30) this.radius += 1;
        // 当前点位置 + 镜头位移
        this.pointX = GameCanvas.originX + x;
        this.pointY = GameCanvas.originY + y;

        // 由前一点到当前点的方向取得图标帧和变换方式
        int angle2 = MathUtil.angle(this.pointX - (GameCanvas.originX + prevX), -(this.pointY - (GameCanvas.originY + prevY)));
        int index = SkillShot.angleToIndex(angle2);
        this.iconIndex = SkillShot.frameRowTable[index];
        this.iconTransform = SkillShot.transformTable[index];

        // 向队列添加点
        this.trail.addElement(new TreeNode(this.pointX, this.pointY));

        TreeNode b;
        // 遍历轨迹点
        for (int i = 0; i < this.trail.size(); i++) {
            b = (TreeNode)this.trail.elementAt(i);
            b.flags += 1;
            // 淘汰20岁以上的点
            if (b.flags >= 20) {
                this.trail.removeElement(b);
            }
        }
    }

    // 渲染
    public final void paint(Graphics g) {
        // 背景颜色
        g.setColor(0x000000);
        // 填充整个屏幕
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        TreeNode b;
        // 遍历轨迹点
        for (int i = 0; i < this.trail.size(); i++) {
            b = (TreeNode)this.trail.elementAt(i);
            if (Assets.getImage(8) != null) {
                // 按年龄选取光点帧
                g.drawRegion(Assets.getImage(8), 0, b.flags / 2 * 10, 10, 10, 0, b.x, b.y, 3);
            }
        }

        // 在当前点绘制方向图标
        if (Assets.getImage(3) != null)
        {
            g.drawRegion(Assets.getImage(3), 0, this.iconIndex * 24, 24, 24, this.iconTransform, this.pointX, this.pointY, 3);
        }
        // the place the player is going to, under the sweep
        if (WorldScreen.statusText != null) {
            FontRenderer.fonts[0].drawString(g, WorldScreen.statusText, GameCanvas.originX, GameCanvas.originY + 40, 2);
        }
    }

    // 重置
    public final void reset() {
        this.angle = 0;
        this.radius = 5;
        this.trail.removeAllElements();
        // 刷新发送时间
        this.lastSendTime = (int)(System.currentTimeMillis() / 1000L);
        super.activate();
    }

    private static RadarSweep instance;
    private int pointX;
    private int pointY;
    // 图标：移动方向
    private int iconIndex;
    // 图标：变换方式
    private int iconTransform;
    private int angle;
    // 探测半径
    private int radius;
    private int lastSendTime;
    private Vector trail = new Vector();
    private int targetId = -1;
    private int targetX;
    private int targetY;
}
