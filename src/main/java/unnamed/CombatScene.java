package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Đây là lớp hoạt cảnh chiến đấu.
 * 
 */
public final class CombatScene extends Enemy {

    /**
     * Một tập hợp {@link FrameAnimation}
     */
    private Vector particles = new Vector();

    /**
     * Một tập các {@link Actor} làm mục tiêu
     * khi tung đòn ở trạng thái 3.
     */
    private Vector units = new Vector();

    /**
     * Chuỗi hiển thị của các khung (frame) khác nhau trong sprite
     */
    private byte[] offsets = { 4, 6, 5 };

    /**
     * Một giá trị thời điểm
     */
    private byte tick;

    /**
     * Khung phụ của mắt được hiển thị: 0 hoặc 2,
     * được đặt lại về 0 mỗi lần cập nhật.
     */
    private byte flashTimer;

    /**
     * Pha hiện tại, dùng để chọn khung mắt (phase + 1).
     */
    private byte phase;

    /**
     * Số tick mỗi vòng lặp
     */
    private byte cycleLength = 10;

    /**
     * Số FrameAnimation đã được tạo ra ở trạng thái 5.
     */
    private byte spawnCount = 0;

    /**
     * Chế độ tung đòn; 1 là bắn đạn trực tiếp.
     */
    private byte waveMode;

    /**
     * Thời điểm thử tải lại sprite tiếp theo
     */
    private long nextSpawnTime = System.currentTimeMillis();

    /**
     * Each sprite layer is drawn at posX, with yOff lifting the body as tick grows. Overlays stay
     * anchored at posY and do not rise with it.
     */
    public final void draw(Graphics g) {
        if (!dead) {
            // While the slot has no sprite, only a timed reload is attempted. Particles and the
            // superclass are still painted.
            if (Assets.enemyTypes[kind].sprite != null) {
                // Vẽ bóng
                g.drawImage(Assets.shadowImage, posX, posY + 15, 3);

                if (activeEvents != null) {
                    for (int i = 0; i < activeEvents.size(); i++) {
                        ((Overlay) activeEvents.elementAt(i)).draw(g, posX, posY);
                    }
                }

                // tick / 5 is 0..1 while cycleLength is 10 and 0..3 while it is 20, so the body
                // rises by up to 9 pixels.
                int i = tick / 5;
                int yOff = posY - i * 3; // Từ từ đi lên

                // The clamp comes after yOff is computed, so the rise still uses 3. The clamp
                // keeps the index inside the three-entry offsets array.
                if (i > 2) {
                    i = 2;
                }

                // Cơ thể
                Assets.enemyTypes[kind].sprite.draw(g, posX, yOff, 0, 0,
                        1);

                // Mắt
                Assets.enemyTypes[kind].sprite.draw(g, posX, yOff, phase
                        + 1, flashTimer, 1);

                // Tay trái
                Assets.enemyTypes[kind].sprite.draw(g, posX, yOff,
                        offsets[i], 0, 1);

                // Tay phải
                Assets.enemyTypes[kind].sprite.draw(g, posX, yOff,
                        offsets[i], 2, -1);

                // Nếu đang sử dụng sét
                if (stateFlag == 3) {
                    // Layer 3 is drawn on top of the arms only while the state-3 attack runs.
                    Assets.enemyTypes[kind].sprite.draw(g, posX, yOff,
                            3, 0, 1);
                }

                if (pendingEvents != null) {
                    for (int b = 0; b < pendingEvents.size(); b++) {
                        ((Overlay) pendingEvents.elementAt(b)).draw(g, posX, posY);
                    }
                }

            } else if (System.currentTimeMillis() > nextSpawnTime) {

                // Sprite chưa có: thử tải lại sau mỗi 10 giây
                nextSpawnTime = System.currentTimeMillis() + 10000;
                // Clearing loaded first makes load() try again instead of treating the slot as
                // done.
                Assets.enemyTypes[kind].loaded = false;
                Assets.enemyTypes[kind].load();

            }

            FrameAnimation anim;
            // Null entries are skipped rather than ending the loop.
            for (int i = 0, size = particles.size(); i < size; i++) {
                if ((anim = (FrameAnimation) particles.elementAt(i)) != null) {
                    anim.paint(g);
                }
            }
        }

        // The superclass paints even when finished is set.
        super.paintEffects(g);
    }

    /**
     * Cấm stunning nó, dù sao.
     */
    public final void stun() {
    }

    /**
     * Đổi phase khi animTiming vượt quá 20 và đặt lại animTiming.
     * @param loop the phase to change to.
     */
    private void advancePhase(int loop) {
        // The phase only changes once more than 20 updates have passed since the last change. A
        // new state therefore shows the old eye frame for a while.
        if (animTiming > 20) {
            phase = (byte) loop;
            this.animTiming = 0;
        }
    }

    /**
     * Gọi lớp cha.
     */
    public final void attach(Actor2 actor) {
        super.attach(actor);
    }

    /**
     * Chuyển sang trạng thái 5.
     */
    public final void knockback(int damage, int mCount) {

        // Both arguments are ignored; any event switches to the particle-spawning state 5.
        this.stateFlag = 5;
    }

    /**
     * Update vòng lặp trò chơi.
     */
    public final void update() {

        cleanupEvents();

        animTiming++;
        tick++;

        // cycleLength differs per state, 10 or 20, so tick wraps at whichever length the previous
        // update set.
        if (tick >= this.cycleLength) {
            tick = 0;
        }

        // The eye flash lasts a single update unless state 2 sets it again.
        flashTimer = 0;

        FrameAnimation anim;
        for (int i = 0; i < this.particles.size(); i++) {

            if ((anim = (FrameAnimation) this.particles.elementAt(i)) != null) {

                anim.update();

                // Finished animations are dropped. flagM is raised only when this removal empties
                // the list.
                if (anim.finished) {

                    this.particles.removeElement(anim);
                    // the one moved into its place is ticked next
                    --i;

                    if (this.particles.size() == 0) {
                        finished = true;
                    }
                }
            }
        }

        switch (this.stateFlag) {

        case 0:
            this.cycleLength = 10;
            this.advancePhase(1);
            break;

        case 2:

            this.cycleLength = 10;
            this.advancePhase(0);

            // Vẽ đôi mắt
            if ((tick / 5) == 1 && phase == 0) {
                flashTimer = 2;
            }

            patrol();

            break;

        // sử dụng sét
        case 3:

            // The longer 20-tick cycle is what lets tick / 5 reach 3 below.
            this.cycleLength = 20;
            this.advancePhase(0);

            super.stateTimer++;

            // The attack fires only when tick is 15..19 and more than 20 updates have passed since
            // begin().
            if ((tick / 5) > 2) {

                if (super.stateTimer > 20) {

                    super.stateTimer = 0;

                    // Returning to state 2 makes the attack fire once per begin() call.
                    this.stateFlag = 2;

                    if (waveMode == 1) {

                        // The side picks a factor of -1 or +1 that mirrors offsets to the left or
                        // right.
                        byte[] corrector = { -1, 1 };

                        // Bắn đạn trực tiếp về hai bên
                        for (int i = 0; i < 30; i++) {

                            Projectile2 projectile = new Projectile2();

                            int side = Assets.randomInt(2);

                            // Each bolt starts 25 pixels to the chosen side at the raised body
                            // height. It aims a random distance further out on that side and 20 or
                            // more pixels below, with speed byte 15 plus randomInt(10).
                            projectile.launch(posX + corrector[side] * 25,
                                    posY - (tick / 5) * 3,
                                    0,
                                    posX + Assets.randomInt(200) * corrector[side]
                                            - 10 * corrector[side],
                                    posY + 20 + Assets.randomInt(150),
                                    (byte) (15 + Assets.randomInt(10)), false);

                            WorldScreen.projectiles.addElement(projectile);
                        }

                        // Đạn nhắm vào từng mục tiêu
                        for (int i = 0; i < units.size(); i++) {

                            // Each stored target gets one aimed bolt at its current position and
                            // heading, with speed byte 20.
                            Actor u = (Actor) units.elementAt(i);

                            Projectile2 projectile = new Projectile2();

                            int side = Assets.randomInt(2);

                            projectile.launch(posX + corrector[side] * 25,
                                    posY - (tick / 5) * 3,
                                    u.damage,
                                    u.posX,
                                    u.posY,
                                    (byte) 20, true);

                            WorldScreen.projectiles.addElement(projectile);
                        }

                    } else {

                        // Tạo ra gián tiếp
                        for (int i = 0; i < units.size(); i++) {

                            Actor u = (Actor) units.elementAt(i);

                            // In the other mode each target gets a homing effect added to the
                            // shared overlay list instead of a projectile.
                            HomingProjectile2 homing =
                                    new HomingProjectile2(u.posX, u.posY, u.damage);

                            EffectList.overlay.addElement(homing);
                        }
                    }
                }
            }

            break;

        // Tạo tối đa 15 FrameAnimation ở vị trí ngẫu nhiên
        case 5:

            advancePhase(1);

            CombatScene e = this;

            // spawnCount caps state 5 at 15 animations in total.
            if (e.spawnCount < 15) {
                e.spawnCount++;

                // The generator is reseeded from the clock each update, so spawns within the same
                // millisecond land at the same offset.
                Random r =
                        new Random(System.currentTimeMillis());

                e.particles.addElement(new FrameAnimation(e.posX - 12
                        + (MathUtil.abs(r.nextInt() % 25)), e.posY - 30
                        + (MathUtil.abs(r.nextInt() % 35))));
            }

            break;
        }

        updateEffects();
    }

    /**
     * Đặt stateFlag thành 3 và lưu các mục tiêu;
     * đạn được tạo ra trong update().
     *
     * @param v một vector các Actors
     * @param wM chế độ tung đòn
     */
    public final void setBehavior(Vector v, byte wM) {

        // The vector is kept by reference; it is read later when the attack fires in update().
        this.units = v;
        this.stateFlag = 3;
        // hitPoints and movable are zeroed for the attack, and stateTimer is restarted so the
        // 20-update wait counts from here.
        super.knockX = 0;
        super.knockY = 0;
        super.stateTimer = 0;
        this.waveMode = wM;
    }

    /**
     * Gọi lớp cha, rồi đặt movable của slot sprite,
     * thời điểm thử tải lại và iconOffsetY.
     *
     * @param stats StatBlock được áp dụng
     */
    public final void configure(StatBlock stats) {
        super.configure(stats);

        // Pushing nextSpawnTime 10 seconds ahead delays the first reload attempt in paint().
        Assets.enemyTypes[kind].movable = 50;
        nextSpawnTime = System.currentTimeMillis() + 10000;
        iconOffsetY = 100;
    }
}
