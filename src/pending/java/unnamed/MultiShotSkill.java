/*
 * Drives a multi-shot skill's frame animation on a Role. Each stepFrame call sets anim and timer
 * from role.stage and adds small effects on even early stages. At stage 9 it fires a fan of shots,
 * and at stage 16 it ends the animation. setIndex picks both the frameDelays entry and the
 * angleTable row. getDelay caches the divisor for the shot delay; if it has not been called, the
 * default divisor 1 is used.
 */
package unnamed;

//
// Multi-direction shot skill animation
//

public final class MultiShotSkill extends SkillBehavior
{
    /**
     * mode starts at 0 and is never changed or read here.
     */
    public MultiShotSkill() {
        mode = 0;
    }

    // Sets the index (into the delay table and the angle table)
    public final void setIndex(int n) {
        // With index 0, no shots fire at stage 9. Index n uses row n - 1 of the facing direction's
        // 11 rows, so only 1 to 11 select shots.
        index = n;
    }
    // Gets the delay
    public final int getDelay()
    {
        // Caches the entry as a byte so stepFrame can divide role.delay by it; index must be a
        // valid frameDelays position.
        delay = (byte) SkillBehavior.frameDelays[index];
        return SkillBehavior.frameDelays[index];
    }
    
    /**
     * Steps the frame animation
     * 
     * @param role the role
     */
    public final void stepFrame(Role role) {
        // The base step runs before the stateFlag and stage checks below.
        super.stepFrame(role);
        try {
            // Not playing
            if (((MapObject) role).stateFlag == 0) {
                return;
            }

            // At the last stage
            if (role.stage == 16) {
                progress = 0;
            }

            // Set the animation frame order
            if (role.stage == 16) {
                ((MapObject) role).stateFlag = 0;
                // Stage 16 ends the animation. Because of the increment at the end of the method,
                // stage leaves this call as 1, not 0.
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
                // Stages below 10 use anim 4 with timer 4, and on even stages 0, 2, 4, 6 and 8
                // they add effect 3 at the point in front of the role.
                if (role.stage % 2 == 0) {
                    EffectList.addEffectBelow(role.x + SkillBehavior.DX_TABLE[role.facingDir],
                            role.y + SkillBehavior.DY_TABLE[role.facingDir], 3);
                }
                role.anim = 4;
                role.timer = 4;
            }

            // Spawn the shots
            // Spawned only on frame 9
            if (role.stage == 9 && index > 0) {
                // Go through the firing points
                for (int i = 0; i < angleTable[role.facingDir][index - 1].length; i++) {
                    // Example: facing 0 with index 4 uses row 3, {90, 315, 225, 270}, so four
                    // shots start at offsets (0,0), (20,0), (20,0) and (0,20) from the point ahead
                    // of the role. A role.delay of 2000000 is passed unchanged; any other value is
                    // divided by the cached delay, so 600 with delay 3 gives 200.
                    WorldScreen.spawnEffectAtAngle(1, role,
                            role.spriteId,
                            role.x + SkillBehavior.DX_TABLE[role.facingDir] + delayTableA[i],
                            role.y + SkillBehavior.DY_TABLE[role.facingDir] + delayTableB[i],
                            role.delay != 2000000 ? role.delay / delay : role.delay,
                            role.param, angleTable[role.facingDir][index - 1][i]);
                }
            }

            // Every call that gets past the stateFlag check advances the stage by exactly one.
            role.stage++;
        } catch (Exception e) {
            // Any exception ends this step without advancing the stage.
            return;
        }
    }
    public final void update(Enemy enemy) {
    }

    private int index;
    private int mode;
    /**
     * Starts at 1, so the division at stage 9 still works when getDelay was never called.
     */
    private byte delay = 1;
    private int progress = 0;

    /**
     * X and Y offsets for shot position i, added to the point ahead of the role; each angle row
     * holds at most 8 shots, so only the first 8 entries are reached.
     */
    private static byte[] delayTableA = new byte[] { 0, 20, 20, 0, 0, 20, 20, 20, 20, 20, 20, 20, 20 };
    private static byte[] delayTableB = new byte[] { 0, 0, 0, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20 };
    // Angle table
    // [direction][index - 1], holding angles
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
