package unnamed;

//
// 多方向射击技能动画
//

public final class MultiShotSkill extends SpriteStates
{
    /**
     * mode starts at 0 and is never changed here; the only reads are copied into locals that go
     * unused.
     */
    public MultiShotSkill() {
        mode = 0;
    }

    // 设置序号（用于延迟表和角度表）
    public final void setIndex(int n) {
        index = n;
    }
    // 获取Delay
    public final int getDelay()
    {
        // Caches the entry as a byte so stepFrameA can divide role.delay by it; index must be a
        // valid frameDelays position.
        delay = (byte) SpriteStates.frameDelays[index];
        return SpriteStates.frameDelays[index];
    }
    
    /**
     * 步进帧动画 A分支
     * 
     * @param role 角色对象
     */
    public final void stepFrameA(Role role) {
        // The base step runs first, so a stateFlag it clears stops this step before any stage
        // logic.
        super.stepFrameA(role);
        try {
            // 不渲染
            if (((MapObject) role).stateFlag == 0) {
                return;
            }

            // 如果到最后一个阶段
            if (role.stage == 16) {
                // progress is only reset here, at the final stage, right before the stage counter
                // wraps to 0.
                progress = 0;
            }

            // 设定动画帧序
            if (role.stage == 16) {
                ((MapObject) role).stateFlag = 0;
                role.stage = 0;
                role.timer = 0;
            } else if (role.stage >= 14 && role.stage < 16) {
                role.anim = 5;
                role.timer = 7;
            } else if (role.stage == 13 || role.stage == 12) {
                role.anim = 5;
                role.timer = 6;
            } else if (role.stage == 11 || role.stage == 10) {
                role.anim = 4;
                role.timer = 5;
            } else {
                if (role.stage % 2 == 0) {
                    EffectList.addOverlayEffect(role.x + SpriteStates.DX_TABLE[role.facingDir],
                            role.y + SpriteStates.DY_TABLE[role.facingDir], 3);
                    int n = mode;
                }
                role.anim = 4;
                role.timer = 4;
            }

            // 生成弹幕
            // 仅在第9帧时生成
            if (role.stage == 9 && index > 0) {
                int n = mode;
                // 遍历发射点
                for (int i = 0; i < angleTable[role.facingDir][index - 1].length; i++) {
                    // The value 2000000 is passed through untouched; any other delay is divided by
                    // the cached delay, e.g. 600 / 3 = 200.
                    WorldScreen.spawnEffectAtAngle(1, role,
                            role.spriteId,
                            role.x + SpriteStates.DX_TABLE[role.facingDir] + delayTableA[i],
                            role.y + SpriteStates.DY_TABLE[role.facingDir] + delayTableB[i],
                            role.delay != 2000000 ? role.delay / delay : role.delay,
                            role.param, angleTable[role.facingDir][index - 1][i]);
                }
            }

            // Advancing after the spawn check means stage 9 fires exactly once per cycle.
            role.stage++;
        } catch (Exception e) {
            // Any failure, such as an out-of-range index or role.facingDir, ends this frame
            // quietly without advancing the stage.
            return;
        }
    }
    public final void hitEnemy(Enemy enemy) {
    }

    private int index;
    private int mode;
    private byte delay = 1;
    private int progress = 0;

    private static byte[] delayTableA = new byte[] { 0, 20, 20, 0, 0, 20, 20, 20, 20, 20, 20, 20, 20 };
    private static byte[] delayTableB = new byte[] { 0, 0, 0, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20 };
    // 角度表
    // [方向][序号 - 1]，存储角度值
    private static short[][][] angleTable = { { { 90, 315, 225 }, { 90, 315, 225 }, { 90, 315, 225 },
            { 90, 315, 225, 270 }, { 90, 315, 225, 270 }, { 90, 315, 225, 270, 45 }, { 90, 315, 225, 270, 45, 135 },
            { 90, 315, 225, 270, 45, 135, 180 }, { 90, 315, 225, 270, 45, 135, 0 }, { 90, 315, 225, 270, 45, 135, 0 },
            { 90, 315, 225, 270, 45, 135, 0 } },
            { { 270, 135, 45 }, { 270, 135, 45 }, { 270, 135, 45 }, { 270, 135, 45, 90 }, { 270, 135, 45, 90 },
                    { 270, 135, 45, 90, 315 }, { 270, 135, 45, 90, 315, 235 },
                    { 270, 135, 45, 90, 315, 235, 180 }, { 270, 135, 45, 90, 315, 235, 0 }, { 90, 315, 225, 270, 45, 135, 0 },
                    { 90, 315, 225, 270, 45, 135, 0 } },
            { { 180, 45, 315 }, { 180, 45, 315 }, { 180, 45, 315 }, { 180, 45, 315, 0 }, { 180, 45, 315, 0 },
                    { 180, 45, 315, 0, 135 }, { 180, 45, 315, 0, 135, 225 },
                    { 180, 45, 315, 0, 135, 225, 270 }, { 180, 45, 315, 0, 135, 225, 270, 90 },
                    { 90, 315, 225, 270, 45, 135, 0 }, { 90, 315, 225, 270, 45, 135, 0 } },
            { { 0, 135, 225 }, { 0, 135, 225 }, { 0, 135, 225 }, { 0, 135, 225, 180 }, { 0, 135, 225, 180 },
                    { 0, 135, 225, 180, 45 }, { 0, 135, 225, 180, 45, 90 }, { 0, 135, 225, 180, 45, 90, 270 },
                    { 0, 135, 225, 180, 45, 90, 270, 315 }, { 90, 315, 225, 270, 45, 135, 0 },
                    { 90, 315, 225, 270, 45, 135, 0 } } };
}
