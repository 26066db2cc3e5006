package unnamed;

//
// 单发射击技能动画
//
public final class SingleShotSkill extends SpriteStates
{
    public final void hitEnemy(Enemy enemy) {
    }

    // 步进帧动画 A分支
    public final void stepFrameA(Role role) {
        super.stepFrameA(role);
        // 不渲染
        if (((MapObject) role).stateFlag == 0) {
            return;
        }

        // 如果到最后一个阶段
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
            }
            role.anim = 4;
            role.timer = 4;
        }

        // 仅在第9帧时生成
        if (role.stage == 9) {
            // Unlike the multi-shot form, role.delay is passed as is and no try block guards this
            // path.
            WorldScreen.spawnEffect(1, role,
                    role.spriteId,
                    role.x + SpriteStates.DX_TABLE[role.facingDir],
                    role.y + SpriteStates.DY_TABLE[role.facingDir],
                    role.delay,
                    role.param);
        }

        role.stage++;
    }
}
