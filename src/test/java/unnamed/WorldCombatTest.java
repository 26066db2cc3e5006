package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Fighting in the world against the stand-in server: the monsters of map 1 (ids -1, -2, -3 at
 * fixed spawn points, their types asked for on -57), the re-request of a monster not configured,
 * Enemy's state machine, a skill refused without a target, choosing a target with *, attacking
 * (0) and defending (#) through op -66, a skill cast on it through op 51, a monster killed and
 * coming back, and a monster of kind 90 striking through its list of targets (VolleyBehavior); then on
 * map 2 the special monsters the factory (Session.newMonster) makes of their kinds: the hopper
 * (BouncingSprite, kind 91), the wall (WallMonster, kind 92), the spark thrower
 * (SparkMonster, kind 93), the swordsman (SwordsmanMonster, kind 94), the missile thrower
 * (MissileMonster, kind 89), the ring caster (RingCasterMonster, kind 88) and the bolt thrower drawn
 * in layers (BoltMonster, kind 87) and the charger drawn in parts (ChargerMonster, kind 39). The tests
 * run in name order, each from where the one before left the client.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WorldCombatTest {
    /**
     * Time modulo 100000 gives each run a fresh account name: RUN 12345 makes user fighter12345,
     * and the character Fighter345, since % binds before the string +.
     */
    private static final long RUN = System.currentTimeMillis() % 100000;
    private static final String USER = "fighter" + RUN;
    /**
     * The server writes its requests to this file, and requests() counts them by opcode.
     */
    private static final File LOG = new File("target/combat-server.log");

    @BeforeClass
    public static void enterTheWorld() throws Exception {
        // The server starts before any state is touched, and the world is entered only after the
        // type slots are emptied below.
        GameHost.start();
        // monster types other tests may have loaded: asked for again here
        for (int kind = 1; kind <= 3; ++kind) {
            // Emptied before entering, so the client has to ask for these types again (op -57),
            // and the first test's count of -57 requests comes from this run.
            Assets.enemyTypes[kind] = null;
        }
        GameHost.enterWorld(LOG, USER, "Fighter" + RUN % 1000);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Runs once, after the last test, whatever state the tests left.
        GameHost.leaveWorld();
    }

    @Test
    public void aMonstersAppearAtTheirSpawnPointsWithTheirTypes() throws Exception {
        GameHost.waitFor("three monsters with their types", new GameHost.Condition() {
            public boolean holds() {
                // The ids count down from -1 to -3; all three must be on the map with their type's
                // picture before any field is read.
                for (int id = -1; id >= -3; --id) {
                    Enemy monster = monster(id);
                    if (monster == null || Assets.enemyTypes[monster.kind].image == null) {
                        return false;
                    }
                }
                return true;
            }
        });
        Enemy wolf = monster(-1);
        assertEquals(352, wolf.spawnX);
        assertEquals(360, wolf.spawnY);
        // Read through MapObject, the field kind is the map object's own (1), which Enemy's kind
        // field hides; Enemy's kind is the monster type (2).
        assertEquals(1, ((MapObject) wolf).kind);
        assertEquals(2, wolf.kind);
        assertEquals("S\u00f3i x\u00e1m", wolf.getName());
        assertEquals(150, wolf.hitPoints);
        assertEquals(150, wolf.maxHitPoints);
        assertEquals(5000, wolf.respawnDelay);
        assertEquals(448, monster(-2).spawnX);
        assertEquals(456, monster(-3).spawnY);
        // At least three, because a type may be asked for more than once.
        assertTrue(requests(-57) >= 3);
    }

    @Test
    public void bMonsterNotConfiguredIsAskedForAgainAfter15Seconds() throws Exception {
        final Enemy spider = monster(-2);
        int asked = requests(100);
        // Marked unconfigured, with its last notice backdated 16 s, it is past the 15-second wait,
        // so its next update asks for it with op 100.
        spider.initialized = false;
        spider.lastNoticeTime = System.currentTimeMillis() - 16000;
        GameHost.waitFor("the monster configured again", new GameHost.Condition() {
            public boolean holds() {
                return spider.initialized;
            }
        });
        // Exactly one more op 100: after the answer the monster is configured, so it does not ask
        // again.
        assertEquals(asked + 1, requests(100));
        assertEquals(80, spider.maxHitPoints);
    }

    @Test
    public void cEnemyStateMachine() throws Exception {
        // A type put by hand into slot 200, so this enemy runs without the server.
        EnemyType type = new EnemyType();
        type.frameSet = 2;
        type.walkSpeed = 2;
        Assets.enemyTypes[200] = type;
        Enemy enemy = new Enemy();
        enemy.setKind((short) 200);
        enemy.posX = enemy.spawnX = 200;
        enemy.posY = enemy.spawnY = 200;
        StatBlock info = new StatBlock();
        info.kind = 200;
        info.x = 200;
        info.y = 200;
        info.hitPoints = 40;
        info.maxHitPoints = 40;
        info.respawnDelay = 300;
        enemy.configure(info);
        // A freshly configured enemy starts idle (0).
        assertEquals(0, enemy.stateFlag);
        // idle, then a wander step around its spawn point
        for (int i = 0; i < 25 && enemy.stateFlag == 0; ++i) {
            enemy.update();
        }
        assertEquals(2, enemy.stateFlag);
        // an attack lasts 7 ticks, then it wanders again
        enemy.setBehavior(new MapCharacter(), 5);
        assertEquals(3, enemy.stateFlag);
        for (int i = 0; i < 7; ++i) {
            enemy.update();
        }
        assertEquals(2, enemy.stateFlag);
        // a hit that leaves no hit points: dying (4) for 8 ticks, then waiting out its respawn
        // delay (8)
        enemy.targetHp = 0;
        enemy.applyDamage();
        for (int i = 0; i < 7; ++i) {
            enemy.update();
            assertEquals(4, enemy.stateFlag);
        }
        // The eighth and ninth ticks end the dying state; after them it waits (8).
        enemy.update();
        enemy.update();
        assertEquals(8, enemy.stateFlag);
        assertEquals(0, enemy.hitPoints);
        // knocked back: pushed, then killed; it comes back at its spawn point in full
        enemy.takeHit(40);
        enemy.stateFlag = 0;
        enemy.knockback(8, 0);
        // A knockback puts it in state 5 right away; nine ticks later it is waiting out its
        // respawn (8).
        assertEquals(5, enemy.stateFlag);
        for (int i = 0; i < 9; ++i) {
            enemy.update();
        }
        assertEquals(8, enemy.stateFlag);
        // 350 ms is past the respawnDelay of 300 ms set above, so the next single update brings it
        // back.
        Thread.sleep(350);
        enemy.update();
        assertEquals(0, enemy.stateFlag);
        assertEquals(200, enemy.posX);
        assertEquals(40, enemy.hitPoints);
        // configured with a kind whose type has not arrived: it asks for the type and does not
        // walk; a missile thrower of that kind still fires when it strikes
        Assets.enemyTypes[201] = null;
        info.kind = 201;
        int asked = requests(-57);
        Enemy stray = new Enemy();
        stray.configure(info);
        MissileMonster thrower = new MissileMonster();
        thrower.configure(info);
        thrower.setBehavior(new MapCharacter(), 5);
        for (int i = 0; i < 25; ++i) {
            stray.update();
            thrower.update();
        }
        // A monster without its type never moves, so its x stays at its initial 0.
        assertEquals(0, stray.posX);
        // After 25 ticks the thrower's strike is over and it is idle again.
        assertEquals(0, thrower.stateFlag);
        // Gives the type request time to reach the server's log before the count is read.
        Thread.sleep(300);
        assertTrue(requests(-57) > asked);
    }

    @Test
    public void dSkillWithoutATargetIsRefused() throws Exception {
        // Skill 2 goes into the first quick slot of the current page, the slot key 1 uses.
        QuickSlotManager.slots[WorldScreen.currentPage][0].setSkill(2, true);
        GameCanvas.world.target = null;
        int sent = requests(51);
        GameHost.press(Canvas.KEY_NUM1);
        NetworkTest.waitForMessageContaining(WorldScreen.NO_TARGET);
        // Waits so that a late op 51 would still reach the log and fail the count below.
        Thread.sleep(300);
        assertEquals(sent, requests(51));
        GameHost.press(-6);
    }

    @Test
    public void eTargetChosenWithStarAndAttacked() throws Exception {
        // The star key picks an enemy as the target.
        GameHost.press(Canvas.KEY_STAR);
        assertTrue(GameCanvas.world.target instanceof Enemy);
        final Enemy target = (Enemy) GameCanvas.world.target;
        final int before = target.hitPoints;
        GameHost.press(Canvas.KEY_NUM0);
        GameHost.waitFor("the hit landed", new GameHost.Condition() {
            public boolean holds() {
                // The server's attack takes exactly 30 hit points.
                return target.hitPoints == before - 30;
            }
        });
        assertTrue(requests(-66) > 0);
        // Waits for the character to be idle again, so the next test's key press is not lost
        // mid-cast.
        GameHost.waitFor("the cast ended", new GameHost.Condition() {
            public boolean holds() {
                return GameCanvas.world.player.stateFlag == 0;
            }
        });
        assertSame(GameCanvas.world.player, target.attacker);
    }

    @Test
    public void fDefendingBringsTheTargetsStrike() throws Exception {
        final Enemy target = (Enemy) GameCanvas.world.target;
        final int before = target.hitPoints;
        GameHost.press(Canvas.KEY_POUND);
        GameHost.waitFor("the target's strike", new GameHost.Condition() {
            public boolean holds() {
                // Index 0 with a behavior set means its strike is under way; defending deals no
                // damage, so its hit points stay as they were.
                return target.targetIndex == 0 && target.behavior != null;
            }
        });
        // Its move goes to where the character stands.
        assertEquals(GameCanvas.world.player.posX, target.homeX);
        assertSame(GameCanvas.world.player, target.attacker);
        assertEquals(before, target.hitPoints);
    }

    @Test
    public void gSkillCastOnTheTarget() throws Exception {
        final Enemy target = (Enemy) GameCanvas.world.target;
        final int before = target.hitPoints;
        int sent = requests(51);
        GameHost.press(Canvas.KEY_NUM1);
        GameHost.waitFor("the skill's hit", new GameHost.Condition() {
            public boolean holds() {
                // The server's skill takes 50 hit points, against 30 for a plain attack.
                return target.hitPoints == before - 50;
            }
        });
        assertEquals(sent + 1, requests(51));
    }

    @Test
    public void hKilledMonsterComesBackAtItsSpawnPoint() throws Exception {
        // An earlier test may have left no enemy targeted; the star key picks one again.
        if (!(GameCanvas.world.target instanceof Enemy)) {
            GameHost.press(Canvas.KEY_STAR);
        }
        final Enemy target = (Enemy) GameCanvas.world.target;
        // Each press waits for the hit points to drop, so presses never pile up ahead of the
        // server's answers.
        while (target.hitPoints > 0) {
            final int before = target.hitPoints;
            GameHost.press(Canvas.KEY_NUM0);
            GameHost.waitFor("a hit", new GameHost.Condition() {
                public boolean holds() {
                    return target.hitPoints < before;
                }
            });
        }
        GameHost.waitFor("the monster away", new GameHost.Condition() {
            public boolean holds() {
                // While it waits (8) it is no longer the target.
                return target.stateFlag == 8 && GameCanvas.world.target != target;
            }
        });
        // Sleeps through most of the time it stays away, so waitFor only has to cover the rest of
        // the respawn delay.
        Thread.sleep(4000);
        GameHost.waitFor("the monster back", new GameHost.Condition() {
            public boolean holds() {
                return target.stateFlag != 8 && target.hitPoints == target.maxHitPoints;
            }
        });
        // It comes back at its spawn point, not where it died.
        assertEquals(target.spawnX, target.posX);
        assertEquals(target.spawnY, target.posY);
    }

    @Test
    public void iKind90MonsterStrikesEachTargetOfItsList() throws Exception {
        GameHost.waitFor("the kind-90 monster with its type", new GameHost.Condition() {
            public boolean holds() {
                Enemy imp = monster(-4);
                return imp != null && imp.initialized && Assets.enemyTypes[90] != null && Assets.enemyTypes[90].image != null;
            }
        });
        final Enemy imp = monster(-4);
        assertEquals(90, imp.kind);
        // No shots in flight beforehand, so the shot checked after # can only be this monster's.
        GameHost.waitFor("no shot in flight", new GameHost.Condition() {
            public boolean holds() {
                return WorldScreen.projectiles.isEmpty();
            }
        });
        // Set directly so that # defends against this monster, not the one targeted earlier.
        GameCanvas.world.target = imp;
        GameHost.press(Canvas.KEY_POUND);
        GameHost.waitFor("its shot at the character", new GameHost.Condition() {
            public boolean holds() {
                return imp.behavior instanceof VolleyBehavior && !WorldScreen.projectiles.isEmpty();
            }
        });
    }

    @Test
    public void jHopperHopsToTheCharacterThrowsAndTakesAHit() throws Exception {
        travelToMap2();
        final Enemy hopper = special(-5, 91);
        assertTrue(hopper instanceof BouncingSprite);
        // defending against it brings its move up to the character: it hops over there
        GameCanvas.world.target = hopper;
        GameHost.press(Canvas.KEY_POUND);
        GameHost.waitFor("the hopper on its way to the character", new GameHost.Condition() {
            public boolean holds() {
                // Left of its spawn point, toward where the character stands.
                return hopper.homeX == GameCanvas.world.player.posX && hopper.posX < hopper.spawnX;
            }
        });
        takesAHit(hopper, true);
        // its throw lands on each target of the list the server gives it (an empty list: none)
        MapCharacter aim = new MapCharacter();
        // An empty list strikes nothing; the second call, with one target, hits it once
        // (hitCountdown 1).
        java.util.Vector targets = new java.util.Vector();
        hopper.setBehavior(targets, (byte) 0);
        targets.addElement(aim);
        hopper.setBehavior(targets, (byte) 0);
        assertEquals(1, ((Actor) aim).hitCountdown);
    }

    @Test
    public void kWallShakesTakesAHitAndFallsWhenKnockedBack() throws Exception {
        final Enemy wall = special(-6, 92);
        assertTrue(wall instanceof WallMonster);
        // A wall stays where it is: its x is unchanged after 1.5 s.
        int x = wall.posX;
        Thread.sleep(1500);
        assertEquals(x, wall.posX);
        takesAHit(wall, true);
        paintsTheMap();
        // knocked back, it bursts and is taken off the map, and is no longer the target
        GameCanvas.world.target = wall;
        // The wall is made the target first, so its removal can be seen to clear the target too.
        wall.knockback(4, 0);
        GameHost.waitFor("the wall taken off the map", new GameHost.Condition() {
            public boolean holds() {
                return !GameCanvas.world.actors.contains(wall) && GameCanvas.world.target == null;
            }
        });
    }

    @Test
    public void lSparkThrowerStrikesItsTargetsTakesAHitAndBursts() throws Exception {
        final Enemy thrower = special(-7, 93);
        assertTrue(thrower instanceof SparkMonster);
        GameHost.waitFor("no shot in flight", new GameHost.Condition() {
            public boolean holds() {
                return WorldScreen.projectiles.isEmpty();
            }
        });
        // struck at its list of targets: sparks fly over its head, then its shot goes at each
        java.util.Vector targets = new java.util.Vector();
        targets.addElement(GameCanvas.world.player);
        thrower.setBehavior(targets, (byte) 0);
        // Striking puts it in state 3 at once.
        assertEquals(3, thrower.stateFlag);
        GameHost.waitFor("its sparks and its shot", new GameHost.Condition() {
            public boolean holds() {
                boolean sparks = false;
                for (int i = 0; i < EffectList.overlay.size(); ++i) {
                    sparks |= EffectList.overlay.elementAt(i) instanceof Spark;
                }
                return sparks && !WorldScreen.projectiles.isEmpty();
            }
        });
        GameHost.waitFor("the strike over", new GameHost.Condition() {
            public boolean holds() {
                return thrower.stateFlag == 0;
            }
        });
        // the character's hit: it holds the hit points the server gave and knows its attacker
        takesAHit(thrower, false);
        assertSame(GameCanvas.world.player, thrower.attacker);
        paintsTheMap();
        // knocked back, it bursts into particles and is taken off the map once they are done
        thrower.knockback(0, 0);
        GameHost.waitFor("the thrower gone after its burst", new GameHost.Condition() {
            public boolean holds() {
                return !GameCanvas.world.actors.contains(thrower);
            }
        });
    }

    @Test
    public void mSwordsmanWalksUpStrikesItsListAndTakesAHit() throws Exception {
        final Enemy swordsman = special(-8, 94);
        assertTrue(swordsman instanceof SwordsmanMonster);
        // defending against it brings its move up to the character: it walks over there
        GameCanvas.world.target = swordsman;
        GameHost.press(Canvas.KEY_POUND);
        GameHost.waitFor("the swordsman on its way to the character", new GameHost.Condition() {
            public boolean holds() {
                return swordsman.homeX == GameCanvas.world.player.posX && swordsman.posX < swordsman.spawnX;
            }
        });
        takesAHit(swordsman, false);
        assertSame(GameCanvas.world.player, swordsman.attacker);
        // its strike (mode 2) lands the damage each target of its list holds, after its swing
        MapCharacter aim = new MapCharacter();
        java.util.Vector targets = new java.util.Vector();
        targets.addElement(aim);
        // Polls for at most 100 × 20 ms = 2 s while the swing plays out.
        swordsman.setBehavior(targets, (byte) 2);
        assertEquals(3, swordsman.stateFlag);
        for (int i = 0; i < 100 && ((Actor) aim).hitCountdown == 0; ++i) {
            Thread.sleep(20);
        }
        assertEquals(1, ((Actor) aim).hitCountdown);
    }

    @Test
    public void nMissileThrowerFiresAtItsAttackerWalksUpAndTakesAHit() throws Exception {
        final Enemy thrower = special(-9, 89);
        assertTrue(thrower instanceof MissileMonster);
        // defending against it: its move up to the character, then its strike fires homing
        // missiles at the character, which burst there; then it walks over
        GameCanvas.world.target = thrower;
        GameHost.press(Canvas.KEY_POUND);
        GameHost.waitFor("its missile", new GameHost.Condition() {
            public boolean holds() {
                return missileInFlight();
            }
        });
        assertSame(GameCanvas.world.player, thrower.attacker);
        GameHost.waitFor("its missiles burst at the character", new GameHost.Condition() {
            public boolean holds() {
                return !missileInFlight() && thrower.stateFlag != 3;
            }
        });
        GameHost.waitFor("the thrower on its way to the character", new GameHost.Condition() {
            public boolean holds() {
                return thrower.homeX == GameCanvas.world.player.posX && thrower.posX < thrower.spawnX;
            }
        });
        takesAHit(thrower, true);
    }

    @Test
    public void oRingCasterThrowsItsRingWalksUpAndTakesAHit() throws Exception {
        final Enemy caster = special(-10, 88);
        assertTrue(caster instanceof RingCasterMonster);
        // struck at its list: after its wave, a ring of twelve homing shots (HomingShot) flies at each
        // target, the last carrying the damage the target holds
        final MapCharacter aim = new MapCharacter();
        // The target is 60 to its left, on the same row.
        aim.posX = (short) (caster.posX - 60);
        aim.posY = caster.posY;
        java.util.Vector targets = new java.util.Vector();
        targets.addElement(aim);
        caster.setBehavior(targets, (byte) 0);
        assertEquals(3, caster.stateFlag);
        GameHost.waitFor("its ring of shots", new GameHost.Condition() {
            public boolean holds() {
                int shots = 0;
                for (int i = 0; i < WorldScreen.projectiles.size(); ++i) {
                    shots += WorldScreen.projectiles.elementAt(i) instanceof HomingShot ? 1 : 0;
                }
                return shots == 12;
            }
        });
        GameHost.waitFor("the shots landed", new GameHost.Condition() {
            public boolean holds() {
                // The count 2 is reached once the ring's shots have landed.
                return ((Actor) aim).hitCountdown == 2;
            }
        });
        // defending against it brings its move up to the character: it walks over there
        GameCanvas.world.target = caster;
        GameHost.press(Canvas.KEY_POUND);
        GameHost.waitFor("the caster on its way to the character", new GameHost.Condition() {
            public boolean holds() {
                // Right of its spawn point this time: its move toward the character goes the other
                // way.
                return caster.homeX == GameCanvas.world.player.posX && caster.posX > caster.spawnX;
            }
        });
        takesAHit(caster, false);
    }

    @Test
    public void pLayeredBoltThrowerThrowsBoltsWalksUpAndTakesAHit() throws Exception {
        final Enemy thrower = special(-11, 87);
        assertTrue(thrower instanceof BoltMonster);
        assertTrue(Assets.enemyTypes[87].sprite != null);
        // struck at its list in mode 1: after its charge, thirty bolts to either side (they lie
        // where they land a while) and one aimed at each target
        MapCharacter aim = new MapCharacter();
        // The target is 60 to its right, on the same row.
        aim.posX = (short) (thrower.posX + 60);
        aim.posY = thrower.posY;
        java.util.Vector targets = new java.util.Vector();
        targets.addElement(aim);
        thrower.setBehavior(targets, (byte) 1);
        assertEquals(3, thrower.stateFlag);
        GameHost.waitFor("its bolts", new GameHost.Condition() {
            public boolean holds() {
                int bolts = 0;
                for (int i = 0; i < WorldScreen.projectiles.size(); ++i) {
                    bolts += WorldScreen.projectiles.elementAt(i) instanceof Bolt ? 1 : 0;
                }
                // At least 30: the aimed bolt and bolts still lying around can add to the count.
                return bolts >= 30;
            }
        });
        // Once its bolts are out, its strike (3) is over.
        assertTrue(thrower.stateFlag != 3);
        // defending against it brings its move up to the character: it walks over there
        GameCanvas.world.target = thrower;
        GameHost.press(Canvas.KEY_POUND);
        GameHost.waitFor("the thrower on its way to the character", new GameHost.Condition() {
            public boolean holds() {
                return thrower.homeX == GameCanvas.world.player.posX && thrower.posX > thrower.spawnX;
            }
        });
        takesAHit(thrower, false);
        paintsTheMap();
    }

    @Test
    public void qChargerSendsItsTargetsDamageTakesAHitAndBurstsWhenPushed() throws Exception {
        final Enemy charger = special(-12, 39);
        assertTrue(charger instanceof ChargerMonster);
        assertTrue(Assets.enemyTypes[39].sprite != null);
        takesAHit(charger, false);
        assertSame(GameCanvas.world.player, charger.attacker);
        // struck at its list: the damage each target holds flies from the target to its body,
        // and after its strike it stands idle (state 2)
        MapCharacter aim = new MapCharacter();
        aim.posX = (short) (charger.posX - 60);
        aim.posY = charger.posY;
        // The damage that flies from the target to the charger.
        aim.damage = 7;
        java.util.Vector targets = new java.util.Vector();
        targets.addElement(aim);
        charger.setBehavior(targets, (byte) 0);
        assertEquals(3, charger.stateFlag);
        boolean flying = false;
        // Checked right after setBehavior, with no wait: the flying value is already in the
        // overlay.
        for (int i = 0; i < EffectList.overlay.size(); ++i) {
            flying |= EffectList.overlay.elementAt(i) instanceof FlyingValue;
        }
        assertTrue(flying);
        GameHost.waitFor("the charger idle after its strike", new GameHost.Condition() {
            public boolean holds() {
                return charger.stateFlag == 2;
            }
        });
        paintsTheMap();
        // pushed, it gathers its fifteen charge particles; once they have played out it is gone
        charger.knockback(0, 0);
        // A push puts it in state 5 at once.
        assertEquals(5, charger.stateFlag);
        paintsTheMap();
        GameHost.waitFor("the charger gone after its charge", new GameHost.Condition() {
            public boolean holds() {
                return !GameCanvas.world.actors.contains(charger);
            }
        });
    }

    /** The map with the special monsters on it paints (each draws itself from its type). */
    private static void paintsTheMap() {
        // Painting onto a 240 × 320 image must not throw for any of these monsters.
        javax.microedition.lcdui.Image screen = javax.microedition.lcdui.Image.createImage(240, 320);
        GameCanvas.world.paint(screen.getGraphics());
    }

    /** Goes to map 2 by the travel list, as its menu would. */
    private static void travelToMap2() throws Exception {
        for (int i = 0; i < GameCanvas.world.travelItems.size(); i++) {
            MenuItem item = (MenuItem) GameCanvas.world.travelItems.elementAt(i);
            // Every entry with this label is run; the loop does not stop at the first.
            if (item.label.equals("B\u1ea3n \u0111\u1ed3 2")) {
                item.action.execute();
            }
        }
        GameHost.waitFor("map 2", new GameHost.Condition() {
            public boolean holds() {
                // Both must hold: the map id alone changes before the world screen is shown again.
                return MapGrid.mapId == 2 && GameCanvas.currentScreen == GameCanvas.world;
            }
        });
    }

    /** The special monster with that id once it is on the map, configured, with its type's picture. */
    private static Enemy special(final int id, final int kind) throws Exception {
        GameHost.waitFor("monster " + id + " of kind " + kind, new GameHost.Condition() {
            public boolean holds() {
                Enemy monster = monster(id);
                // Configured and with its type's picture, so what the test reads has come from the
                // server.
                return monster != null && monster.initialized && Assets.enemyTypes[kind] != null
                        && Assets.enemyTypes[kind].image != null;
            }
        });
        Enemy monster = monster(id);
        assertEquals(kind, monster.kind);
        return monster;
    }

    /**
     * Attacks the monster (0, op -66 3): the stand-in's hit takes 30 hit points off it; with
     * {@code landed} the monster's hit points come down to that (Enemy's update applies it).
     */
    private static void takesAHit(final Enemy monster, final boolean landed) throws Exception {
        GameHost.waitFor("the character free to attack", new GameHost.Condition() {
            public boolean holds() {
                return GameCanvas.world.player.stateFlag == 0;
            }
        });
        GameCanvas.world.target = monster;
        final int before = monster.hitPoints;
        GameHost.press(Canvas.KEY_NUM0);
        GameHost.waitFor("the hit on " + monster.getName(), new GameHost.Condition() {
            public boolean holds() {
                // targetHp takes the server's value at once; the hit points follow only when the
                // monster's update applies it.
                return monster.targetHp == before - 30 && (!landed || monster.hitPoints == before - 30);
            }
        });
    }

    /** A missile thrower's homing missile (SeekerMissile) is in the overlay. */
    private static boolean missileInFlight() {
        for (int i = 0; i < EffectList.overlay.size(); ++i) {
            if (EffectList.overlay.elementAt(i) instanceof SeekerMissile) {
                return true;
            }
        }
        return false;
    }

    /**
     * The enemy with this id among the map's actors; null while it is not on the map.
     */
    private static Enemy monster(int id) {
        for (int i = 0; i < GameCanvas.world.actors.size(); ++i) {
            Object actor = GameCanvas.world.actors.elementAt(i);
            if (actor instanceof Enemy && ((Enemy) actor).id == id) {
                return (Enemy) actor;
            }
        }
        return null;
    }

    /** The requests with the opcode the stand-in has logged. */
    private static int requests(int op) throws Exception {
        return GameHost.requests(LOG, op);
    }
}
