/*
 * Runs a single-shot skill's frame animation on a Role with the same stage schedule as
 * MultiShotSkill. anim and timer come from role.stage, and stage 9 spawns one effect in front of
 * the role with role.delay passed unchanged. Stage 16 ends the animation.
 */
package unnamed;

//
// Single-shot skill animation
//
public final class SingleShotSkill extends SkillBehavior
{
    public final void update(Enemy enemy) {
    }

    // Steps the frame animation
    public final void stepFrame(Role role) {
        super.stepFrame(role);
        // Not playing
        if (((MapObject) role).stateFlag == 0) {
            return;
        }

        // At the last stage
        if (role.stage == 16) {
            ((MapObject) role).stateFlag = 0;
            // The increment at the end of the method leaves stage at 1 after this reset.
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
                EffectList.addEffectBelow(role.x + SkillBehavior.DX_TABLE[role.facingDir],
                        role.y + SkillBehavior.DY_TABLE[role.facingDir], 3);
            }
            role.anim = 4;
            role.timer = 4;
        }

        // Spawned only on frame 9
        if (role.stage == 9) {
            // The shot starts at the point in front of the facing direction, taken from the DX and
            // DY tables.
            WorldScreen.spawnEffect(1, role,
                    role.spriteId,
                    role.x + SkillBehavior.DX_TABLE[role.facingDir],
                    role.y + SkillBehavior.DY_TABLE[role.facingDir],
                    role.delay,
                    role.param);
        }

        role.stage++;
    }
}
