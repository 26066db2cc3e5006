/*
 * Drives the game client through one logged-in session by calling its commands and pressing keys,
 * then checks the client's static state and the server's request log. The class setup logs in
 * once, and every test carries on from the gold, skill levels, quick keys and quest phases the
 * test before it left, so the letter prefixes of the method names fix the order. Server-side
 * effects are counted per opcode by requests, which reads one log file. Waits go through
 * GameHost.waitFor with a condition and through NetworkTest.waitForMessageContaining, so each step
 * blocks until the client shows the expected result.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Skills, quick keys and the guide against the stand-in server: the skills a character gets on
 * entering the world (reply 36), a skill point refused by the client (too low a level, no points)
 * or added (op 36), a skill learnt for gold (op 37), an unlearnt skill refused for a quick key,
 * skills and an item put on quick keys and a key casting its skill (op 51, the key grey for the
 * skill's wait) or using its item (op 23), the bar's count after items are thrown away (op -21),
 * the keys restored from
 * "nqshQuickSlot" after logging in again, the guide (op -24), the world menu's skill list, and
 * the quests of the hunter (NPC type 3): his talk and offer declined and accepted (op 94 b 2),
 * the kill and pick counters, and a quest handed in (op 94 b 1) with its gold. The tests run in name order,
 * each from where the one before left the client.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SkillQuestTest {
    /**
     * Milliseconds modulo 100000, so runs at different times use different account names. For
     * example, a clock ending in 1234567 gives RUN 34567, user skiller34567 and character
     * Skiller567.
     */
    private static final long RUN = System.currentTimeMillis() % 100000;
    private static final String USER = "skiller" + RUN;
    /**
     * Every request assertion in the class counts opcodes in this single file through requests.
     */
    private static final File LOG = new File("target/skill-server.log");
    /**
     * The client's refusal texts, matched as substrings in tests b and d; only the shown message
     * proves the refusal happened on the client side.
     */
    private static final String NO_POINTS = "\u0110\u00e3 h\u1ebft \u0111i\u1ec3m k\u1ef9 n\u0103ng \u0111\u1ec3 c\u1ed9ng";
    private static final String TOO_LOW = "Ch\u01b0a \u0111\u1ee7 c\u1ea5p \u0111\u1ed9 \u0111\u1ec3 c\u1ed9ng";

    @BeforeClass
    public static void enterTheWorld() throws Exception {
        // The character name takes RUN modulo 1000, so it stays shorter than the account name,
        // e.g. Skiller567 for RUN 34567.
        GameHost.enterWorld(LOG, USER, "Skiller" + RUN % 1000);
        GameHost.waitFor("the skills", new GameHost.Condition() {
            public boolean holds() {
                // Both values hold only once the entry data has been applied. Test b depends on
                // the level being 1, which is below the level skill 2 requires.
                return MapCharacter.skillLevels.length == 11 && GameCanvas.world.player.level == 1;
            }
        });
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Runs once after the last test, whatever state the quests and quick keys were left in.
        GameHost.leaveWorld();
    }

    @Test
    public void aSkillsArriveOnEnteringTheWorld() throws Exception {
        assertEquals(11, SkillCalc.skills.size());
        assertEquals("K\u1ef9 n\u0103ng 3", ((SkillInfo) SkillCalc.skills.elementAt(3)).name);
        // Test e pays this 300 from the 1000 gold asserted below, leaving 700.
        assertEquals(300, ((SkillInfo) SkillCalc.skills.elementAt(3)).price);
        assertEquals(1, MapCharacter.skillLevels[0]);
        assertEquals(0, MapCharacter.skillLevels[1]);
        // This single point is spent on skill 1 in test c, which is why test d then sees the
        // no-points refusal.
        assertEquals(1, GameCanvas.world.player.skillPoints);
        assertEquals(1000L, GameCanvas.world.player.gold);
        // Skill 2 at level 1 needs character level 7. The player is level 1, so test b expects the
        // client to refuse before sending op 36.
        assertEquals(7, SkillCalc.requiredLevel(2, 1));
    }

    @Test
    public void bPointBelowTheLevelItNeedsIsRefusedByTheClient() throws Exception {
        // The count is taken first so the assertion checks that no op 36 was added, whatever the
        // log already holds.
        int sent = requests(36);
        SlotPanel.getInstance().selectedIndex = 2;
        new SkillUpgradeAction(SlotPanel.getInstance()).execute();
        NetworkTest.waitForMessageContaining(TOO_LOW);
        // The pause gives any request that was sent anyway time to reach the log; without it, an
        // extra op 36 could go uncounted.
        Thread.sleep(300);
        assertEquals(sent, requests(36));
        assertEquals(0, MapCharacter.skillLevels[2]);
        // Every test presses -6 after its last message so the next test starts from the same
        // screen state.
        GameHost.press(-6);
    }

    @Test
    public void cPointAddedRaisesTheLevel() throws Exception {
        // Skill 1 can be raised at level 1, and this uses up the single skill point.
        SlotPanel.getInstance().selectedIndex = 1;
        new LearnSkillCommand(SlotPanel.getInstance()).execute();
        NetworkTest.waitForMessageContaining("\u0110\u00e3 c\u1ed9ng \u0111i\u1ec3m k\u1ef9 n\u0103ng");
        assertEquals(1, MapCharacter.skillLevels[1]);
        assertEquals(0, GameCanvas.world.player.skillPoints);
        GameHost.press(-6);
    }

    @Test
    public void dNoPointsIsRefusedByTheClient() throws Exception {
        int sent = requests(36);
        SlotPanel.getInstance().selectedIndex = 1;
        new LearnSkillCommand(SlotPanel.getInstance()).execute();
        NetworkTest.waitForMessageContaining(NO_POINTS);
        Thread.sleep(300);
        assertEquals(sent, requests(36));
        // The level is still 1 from test c, so the refused second point changed nothing.
        assertEquals(1, MapCharacter.skillLevels[1]);
        GameHost.press(-6);
    }

    @Test
    public void eSkillLearntFromAnNpcForGold() throws Exception {
        SlotPanel.getInstance().selectedIndex = 3;
        new BuySkillCommand(SlotPanel.getInstance(), SkillCalc.skills).execute();
        // The first message carries the skill name and its price of 300. The -6 press between the
        // two waits lets the purchase go on, so the learnt message only follows after it.
        NetworkTest.waitForMessageContaining("K\u1ef9 n\u0103ng 3 v\u1edbi gi\u00e1 300xu");
        GameHost.press(-6);
        NetworkTest.waitForMessageContaining("\u0110\u00e3 h\u1ecdc k\u1ef9 n\u0103ng.");
        assertEquals(1, MapCharacter.skillLevels[3]);
        // 1000 - 300 = 700. The op 37 count below is absolute, so this has to be the log's first
        // purchase.
        assertEquals(700L, GameCanvas.world.player.gold);
        assertEquals(1, ((SkillInfo) SkillCalc.skills.elementAt(3)).level);
        assertEquals(1, requests(37));
        GameHost.press(-6);
    }

    @Test
    public void fUnlearntSkillCannotGoOnAKey() throws Exception {
        // Skill 5 was never raised or bought in the earlier tests, so the client must show the
        // refusal and leave the key menu closed.
        SlotPanel.getInstance().selectedIndex = 5;
        new ChooseKeyCommand(SlotPanel.getInstance(), true).execute();
        NetworkTest.waitForMessageContaining("Ch\u01b0a h\u1ecdc k\u1ef9 n\u0103ng n\u00e0y");
        assertEquals(false, GameCanvas.menu.active);
        GameHost.press(-6);
        // Skill 2 is still at level 0 after test b, and the second key menu must refuse it the
        // same way.
        SlotPanel.getInstance().selectedIndex = 2;
        new SkillKeyMenuAction(SlotPanel.getInstance(), true).execute();
        NetworkTest.waitForMessageContaining("Ch\u01b0a h\u1ecdc k\u1ef9 n\u0103ng n\u00e0y");
        GameHost.press(-6);
    }

    @Test
    public void gSkillOnAQuickKeyIsCastByTheKey() throws Exception {
        SlotPanel.getInstance().selectedIndex = 1;
        new ChooseKeyCommand(SlotPanel.getInstance(), true).execute();
        assertEquals(true, GameCanvas.menu.active);
        // Menu index 1 is labelled key 3 and fills slot 1 of the current page. Later in this test,
        // key 5 fills slot 2 and key 9 fills slot 4.
        assertEquals(5, GameCanvas.menu.items.size());
        assertEquals("Ph\u00edm s\u1ed1 3", ((MenuItem) GameCanvas.menu.items.elementAt(1)).label);
        GameCanvas.menu.selectedIndex = 1;
        GameHost.press(-6);
        QuickSlot slot = QuickSlotManager.slots[WorldScreen.currentPage][1];
        // Mode 1 marks a skill slot. The later assertions show mode 2 for an item slot and -1 for
        // a slot never set.
        assertEquals(1, slot.mode);
        assertEquals(1, slot.skillIndex);
        // skill 3 on key 5 through the other menu (keys 1, 3, 5)
        SlotPanel.getInstance().selectedIndex = 3;
        new SkillKeyMenuAction(SlotPanel.getInstance(), true).execute();
        // This menu offers three keys, so its index 2 is key 5, which lands in slot 2.
        assertEquals(3, GameCanvas.menu.items.size());
        GameCanvas.menu.selectedIndex = 2;
        GameHost.press(-6);
        assertEquals(3, QuickSlotManager.slots[WorldScreen.currentPage][2].skillIndex);
        // an item (consumable 4) on key 9
        new KeyPadMenuAction(4).execute();
        GameCanvas.menu.selectedIndex = 4;
        GameHost.press(-6);
        assertEquals(2, QuickSlotManager.slots[WorldScreen.currentPage][4].mode);
        assertEquals(4, QuickSlotManager.slots[WorldScreen.currentPage][4].consumableIndex);
        // key 3 casts skill 1 on the target (op 51)
        GameHost.waitFor("a monster", new GameHost.Condition() {
            public boolean holds() {
                for (int i = 0; i < GameCanvas.world.actors.size(); ++i) {
                    if (GameCanvas.world.actors.elementAt(i) instanceof Enemy) {
                        return true;
                    }
                }
                return false;
            }
        });
        // KEY_STAR is the press that sets world.target, as killSpider also relies on.
        GameHost.press(javax.microedition.lcdui.Canvas.KEY_STAR);
        int sent = requests(51);
        GameHost.press(javax.microedition.lcdui.Canvas.KEY_NUM3);
        // The wait only needs some op 51 in the log. The assertion after it then checks for
        // exactly one more than the count taken before the key 3 press.
        GameHost.waitFor("the cast sent", new GameHost.Condition() {
            public boolean holds() {
                try {
                    return requests(51) > 0;
                } catch (Exception e) {
                    return false;
                }
            }
        });
        assertEquals(sent + 1, requests(51));
        // the key is grey for the skill's wait after the cast, then clear again
        final MapCharacter hero = GameCanvas.world.player;
        // lastCastTimes[1] stays 0 until the cast of skill 1 has been applied on the client.
        GameHost.waitFor("the cast", new GameHost.Condition() {
            public boolean holds() {
                return hero.lastCastTimes[1] > 0;
            }
        });
        // Just after the cast, less time than skillCooldowns[1] has passed. With a 2000 ms wait, a
        // cast at time T leaves the key grey until T + 2000, which the next wait then reaches.
        assertEquals(true, System.currentTimeMillis() - hero.lastCastTimes[1] < hero.skillCooldowns[1]);
        GameHost.waitFor("the key clear", new GameHost.Condition() {
            public boolean holds() {
                return System.currentTimeMillis() - hero.lastCastTimes[1] >= hero.skillCooldowns[1];
            }
        });
    }

    @Test
    public void hQuickKeysComeBackAfterARestart() throws Exception {
        // The session is torn down so the keys can only come back from the saved record on the
        // next login.
        NetworkTest.disconnect();
        for (int key = 0; key < 5; ++key) {
            // Slots 0 to 4 are emptied, so any value asserted below must have been restored.
            QuickSlotManager.slots[WorldScreen.currentPage][key] = new QuickSlot();
        }
        GameCanvas.world.reset();
        // Cleared so the wait below can tell a freshly built character list from the old one.
        SlotChooser.instance = null;
        // Emptied so the length-11 check proves the skill levels arrived again after the login.
        MapCharacter.skillLevels = new int[0];
        ServerMenu.getInstance().onShow();
        GameCanvas.showMessage("\u0110ang \u0111\u0103ng nh\u1eadp", true);
        new Thread(new LoginTask(USER, "secret")).start();
        GameHost.waitFor("the character list", new GameHost.Condition() {
            public boolean holds() {
                return SlotChooser.instance != null && GameCanvas.currentScreen == SlotChooser.instance;
            }
        });
        // Picks the character from the list to enter the world.
        GameHost.press(-5);
        GameHost.waitFor("the world again", new GameHost.Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == GameCanvas.world && MapCharacter.skillLevels.length == 11;
            }
        });
        QuickSlot[] keys = QuickSlotManager.slots[WorldScreen.currentPage];
        assertEquals(1, keys[1].mode);
        assertEquals(1, keys[1].skillIndex);
        assertEquals(3, keys[2].skillIndex);
        assertEquals(2, keys[4].mode);
        assertEquals(4, keys[4].consumableIndex);
        // Slot 0 was never assigned, so it comes back empty with mode -1.
        assertEquals(-1, keys[0].mode);
        assertEquals(1, MapCharacter.skillLevels[1]);
        assertEquals(1, MapCharacter.skillLevels[3]);
    }

    @Test
    public void iGuideShowsTheServersTextAndCloses() throws Exception {
        // The -6 press opens the world menu; the loop below keeps the last entry with the matching
        // label.
        GameHost.press(-6);
        assertEquals(true, GameCanvas.menu.active);
        int guide = -1;
        for (int i = 0; i < GameCanvas.menu.items.size(); ++i) {
            if (((MenuItem) GameCanvas.menu.items.elementAt(i)).label.equals("H\u01b0\u1edbng d\u1eabn")) {
                guide = i;
            }
        }
        // Counted before choosing the entry, so exactly one op -24 must follow.
        int asked = requests(-24);
        GameCanvas.menu.selectedIndex = guide;
        GameHost.press(-6);
        GameHost.waitFor("the guide's text", new GameHost.Condition() {
            public boolean holds() {
                // The text has arrived once lines is set and no dialog is left on top of the
                // panel.
                return GameCanvas.currentScreen instanceof ScrollPanel && ((ScrollPanel) GameCanvas.currentScreen).lines != null
                        && GameCanvas.dialog == null;
            }
        });
        assertEquals(asked + 1, requests(-24));
        String[] lines = ((ScrollPanel) GameCanvas.currentScreen).lines;
        // the "x0 " marker is cut off; the text is wrapped to the panel's width
        assertEquals(true, lines[0].startsWith("H\u01b0\u1edbng d\u1eabn ("));
        assertEquals(true, lines[lines.length - 1].endsWith("ch\u1ecdn m\u1ee5c ti\u00eau."));
        // The right soft item is the close entry, which the -7 press then triggers.
        assertEquals("\u0110\u00f3ng", GameCanvas.currentScreen.rightItem.label);
        GameHost.press(-7);
        GameHost.waitFor("the world", new GameHost.Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == GameCanvas.world;
            }
        });
    }

    @Test
    public void jSkillsListOpensFromTheWorldMenu() throws Exception {
        GameHost.press(-6);
        // Opens the skill list as a menu with one entry per skill.
        selectMenuEntry("K\u1ef9 n\u0103ng");
        assertEquals(true, GameCanvas.menu.active);
        assertEquals(11, GameCanvas.menu.items.size());
        // Each label is the name followed by the level in brackets: skill 3 shows 1 from test e,
        // and skill 4 shows 0 because it has never been learnt.
        assertEquals("K\u1ef9 n\u0103ng 3 (1)", ((MenuItem) GameCanvas.menu.items.elementAt(3)).label);
        assertEquals("K\u1ef9 n\u0103ng 4 (0)", ((MenuItem) GameCanvas.menu.items.elementAt(4)).label);
        GameCanvas.menu.selectedIndex = 4;
        GameHost.press(-6);
        // Choosing entry 4 moves the panel selection, and the learn entry then acts on that
        // selection.
        assertEquals(4, SlotPanel.getInstance().selectedIndex);
        selectMenuEntry("H\u1ecdc");
        NetworkTest.waitForMessageContaining("K\u1ef9 n\u0103ng 4 v\u1edbi gi\u00e1 400xu");
        GameHost.press(-6);
        NetworkTest.waitForMessageContaining("\u0110\u00e3 h\u1ecdc k\u1ef9 n\u0103ng.");
        assertEquals(1, MapCharacter.skillLevels[4]);
        // 700 - 400 = 300 after the second purchase.
        assertEquals(300L, GameCanvas.world.player.gold);
        GameHost.press(-6);
    }

    @Test
    public void kQuestNpcTalksAndItsOfferIsDeclinedThenAccepted() throws Exception {
        GameHost.waitFor("the quests", new GameHost.Condition() {
            public boolean holds() {
                // Both quests must have arrived before the hunter is spoken to.
                return WorldScreen.firstQuest != null && WorldScreen.secondQuest != null;
            }
        });
        Quest quest = WorldScreen.firstQuest;
        // Phase 0 is the offered state; the tests below move it to 2 when accepted, 1 when
        // finished and 3 when handed in.
        assertEquals(0, quest.phase);
        assertEquals("Di\u1ec7t nh\u1ec7n", quest.questName);
        standBy(hunter());
        // The overlay size is taken before talking, so the -5 press must add a said line.
        int said = EffectList.overlay.size();
        GameHost.press(-5);
        assertEquals(true, WorldScreen.currentQuest == quest && quest.messageShown);
        assertEquals(true, EffectList.overlay.size() > said);
        // a said line stays the 100 updates its caller gives, past a floating text's 20
        final FloatingLabel first = GameHost.lastSaid();
        final int shown = GameCanvas.frameTick;
        GameHost.waitFor("30 updates", new GameHost.Condition() {
            public boolean holds() {
                return GameCanvas.frameTick > shown + 30;
            }
        });
        // After 30 updates, a 20-update floating text would be gone, so this shows the longer life
        // was applied.
        assertEquals(true, EffectList.overlay.contains(first) && !first.finished);
        // two more lines with 5, then the last one is the offer; the third is the first speaker's
        // again and takes the place of its line
        GameHost.press(Canvas.KEY_NUM5);
        GameHost.press(Canvas.KEY_NUM5);
        final FloatingLabel third = GameHost.lastSaid();
        final int start = GameCanvas.frameTick;
        // The third line belongs to the first speaker, so it ends the first line instead of
        // stacking under it.
        assertEquals(true, third.speaker == first.speaker && first.finished);
        NetworkTest.waitForMessageContaining("Nh\u1eadn nhi\u1ec7m v\u1ee5 Di\u1ec7t nh\u1ec7n?");
        // Counted before declining, so the single op 94 expected later comes only from accepting.
        int sent = requests(94);
        GameHost.press(-7);
        GameHost.waitFor("the third line's end", new GameHost.Condition() {
            public boolean holds() {
                return third.finished;
            }
        });
        // The third line lived at least 95 updates from its start, close to the 100 its caller
        // gives.
        assertEquals(true, GameCanvas.frameTick - start >= 95);
        assertEquals(null, GameCanvas.dialog);
        // Declining leaves the quest unshown and in phase 0, so the talk below starts over from
        // the first line.
        assertEquals(false, quest.messageShown);
        assertEquals(0, quest.phase);
        GameHost.press(-5);
        GameHost.press(Canvas.KEY_NUM5);
        GameHost.press(Canvas.KEY_NUM5);
        NetworkTest.waitForMessageContaining("Nh\u1eadn nhi\u1ec7m v\u1ee5 Di\u1ec7t nh\u1ec7n?");
        // Accepting moves the quest to phase 2 and sends the only op 94 of this test.
        GameHost.press(-6);
        assertEquals(2, quest.phase);
        assertEquals(null, GameCanvas.dialog);
        Thread.sleep(300);
        assertEquals(sent + 1, requests(94));
    }

    @Test
    public void lKillCounterCountsAndFinishingSendsTheUpdate() throws Exception {
        Quest quest = WorldScreen.firstQuest;
        killSpider();
        // The progress message shows one of the two kills, and the quest stays in phase 2 until
        // the second kill.
        NetworkTest.waitForMessageContaining("Gi\u1ebft \u0111\u01b0\u1ee3c 1/2 Nh\u1ec7n \u0111\u1ed9c");
        GameCanvas.closeMenu();
        assertEquals(2, quest.phase);
        killSpider();
        NetworkTest.waitForMessageContaining("Nhi\u1ec7m v\u1ee5 Di\u1ec7t nh\u1ec7n \u0111\u00e3 ho\u00e0n th\u00e0nh");
        GameCanvas.closeMenu();
        // The second kill finishes the counter, and the quest waits in phase 1 to be handed in.
        assertEquals(1, quest.phase);
        int sent = requests(94);
        // Gold is read before the hand-in so the wait below can check for exactly 100 more.
        final long gold = GameCanvas.world.player.gold;
        standBy(hunter());
        GameHost.press(-5);
        assertEquals(true, quest.messageShown);
        GameHost.press(Canvas.KEY_NUM5);
        // One press of 5 hands the quest in, moving it to phase 3 and sending one op 94.
        assertEquals(3, quest.phase);
        NetworkTest.waitForMessageContaining("Nh\u1eadn \u0111\u01b0\u1ee3c 100 xu.");
        GameCanvas.closeMenu();
        assertEquals(sent + 1, requests(94));
        // the stand-in tells the gold with the reward in it (-20)
        GameHost.waitFor("the reward in the gold", new GameHost.Condition() {
            public boolean holds() {
                // The gold arrives separately from the reward message, so the test waits instead
                // of asserting at once.
                return GameCanvas.world.player.gold == gold + 100;
            }
        });
    }

    @Test
    public void mPickCounterCountsForTheNextQuest() throws Exception {
        Quest quest = WorldScreen.secondQuest;
        standBy(hunter());
        GameHost.press(-5);
        assertEquals(quest, WorldScreen.currentQuest);
        // two lines: the offer comes at once
        NetworkTest.waitForMessageContaining("Nh\u1eadn nhi\u1ec7m v\u1ee5 T\u01a1 nh\u1ec7n?");
        GameHost.press(-6);
        assertEquals(2, quest.phase);
        // The status text holds the 0/1 counter followed by a second part after the bar character.
        assertEquals("T\u01a1 nh\u1ec7n: 0/1|V\u1ec1 g\u1eb7p Th\u1ee3 s\u0103n.", quest.getStatusText());
        // One killSpider call is enough for this quest's 0/1 counter to finish.
        killSpider();
        NetworkTest.waitForMessageContaining("Nhi\u1ec7m v\u1ee5 T\u01a1 nh\u1ec7n \u0111\u00e3 ho\u00e0n th\u00e0nh");
        GameCanvas.closeMenu();
        assertEquals(1, quest.phase);
        // Handing in the first quest in test l left it in phase 3.
        assertEquals(3, WorldScreen.firstQuest.phase);
    }

    @Test
    public void nItemOnAQuickKeyIsCountedOnTheBarAndUsedByTheKey() throws Exception {
        GameHost.press(-6);
        GameHost.pick("H\u00e0nh trang");
        SlotPanel grid = SlotPanel.getInstance();
        // The loop moves right until it reaches an item of template 2, so the bag must hold one or
        // the loop never ends.
        while (((Item) grid.items.elementAt(grid.selectedIndex)).templateId != 2) {
            GameHost.press(Canvas.KEY_NUM6);
        }
        final Item potion = (Item) grid.items.elementAt(grid.selectedIndex);
        final int before = potion.quantity;
        GameHost.press(-5);
        GameHost.pick("G\u00e1n ph\u00edm");
        GameHost.pick("Ph\u00edm s\u1ed1 9");
        final QuickSlot key = QuickSlotManager.slots[WorldScreen.currentPage][4];
        assertEquals(2, key.mode);
        // the bar shows the kind's count, the bag's potions
        assertEquals(before, GameCanvas.world.player.consumableCounts[key.consumableIndex]);
        GameHost.press(-7);
        assertSame(GameCanvas.world, GameCanvas.currentScreen);
        GameHost.press(Canvas.KEY_NUM9);
        GameHost.waitFor("one potion fewer on the bar", new GameHost.Condition() {
            public boolean holds() {
                return GameCanvas.world.player.consumableCounts[key.consumableIndex] == before - 1;
            }
        });
        // This is an absolute count: the key 9 press is the log's first op 23.
        assertEquals(1, requests(23));
    }

    @Test
    public void oThrowingItemsAwayLeavesTheBarWithTheBagsCounts() throws Exception {
        // the sword taken off, then thrown away from cell 0: the potions' count stays
        GameHost.press(-6);
        GameHost.pick("H\u00e0nh trang");
        GameHost.press(-5);
        GameHost.pick("Th\u00e1o");
        GameHost.waitFor("the sword taken off", new GameHost.Condition() {
            public boolean holds() {
                // Cell 0 holds the worn sword until the take-off is applied.
                return !((Item) MapCharacter.items.elementAt(0)).worn;
            }
        });
        final QuickSlot key = QuickSlotManager.slots[WorldScreen.currentPage][4];
        int potions = GameCanvas.world.player.consumableCounts[key.consumableIndex];
        assertEquals(true, potions > 0);
        GameHost.press(-6);
        GameHost.pick("H\u00e0nh trang");
        GameHost.press(-5);
        GameHost.pick("B\u1ecf");
        GameHost.press(-6);
        // The count of the potions' kind is unchanged, because only the sword's cell was thrown
        // away.
        assertEquals(potions, GameCanvas.world.player.consumableCounts[key.consumableIndex]);
        // the potions thrown away: none on the bar
        SlotPanel grid = SlotPanel.getInstance();
        while (((Item) grid.items.elementAt(grid.selectedIndex)).templateId != 2) {
            GameHost.press(Canvas.KEY_NUM6);
        }
        GameHost.press(-5);
        GameHost.pick("B\u1ecf");
        GameHost.press(-6);
        // The bar count for the kind drops to 0 once the potions' cell is thrown away.
        GameHost.waitFor("no potions on the bar", new GameHost.Condition() {
            public boolean holds() {
                return GameCanvas.world.player.consumableCounts[key.consumableIndex] == 0;
            }
        });
    }

    /** The hunter, the quest NPC (type 3) of the map. */
    private static MapObject hunter() {
        // Returns the first actor of kind 3, or null if none has arrived. standBy would then fail
        // on the null.
        for (int i = 0; i < GameCanvas.world.actors.size(); ++i) {
            Object actor = GameCanvas.world.actors.elementAt(i);
            if (actor instanceof NpcSprite && ((NpcSprite) actor).getKind() == 3) {
                return (MapObject) actor;
            }
        }
        return null;
    }

    /** Puts the player by the object and waits until it is the target the talk key works on. */
    private static void standBy(final MapObject object) throws Exception {
        GameCanvas.world.player.posX = object.posX;
        // The player is placed 20 units below the object; the wait then checks that this became
        // its target.
        GameCanvas.world.player.posY = (short) (object.posY + 20);
        GameHost.waitFor("the object as the target", new GameHost.Condition() {
            public boolean holds() {
                return GameCanvas.world.target == object && object.selected;
            }
        });
    }

    /** Waits for a living poison spider (monster kind 3), stands by it and attacks it until it dies. */
    private static void killSpider() throws Exception {
        // The array lets the anonymous condition record the spider it finds.
        final Enemy[] spider = new Enemy[1];
        GameHost.waitFor("a living spider", new GameHost.Condition() {
            public boolean holds() {
                for (int i = 0; i < GameCanvas.world.actors.size(); ++i) {
                    Object actor = GameCanvas.world.actors.elementAt(i);
                    // A spider counts only if it has hit points and its state flag is not 8. If
                    // several match, the last one scanned is kept.
                    if (actor instanceof Enemy && ((Enemy) actor).kind == 3 && ((Enemy) actor).stateFlag != 8
                            && ((Enemy) actor).hitPoints > 0) {
                        spider[0] = (Enemy) actor;
                    }
                }
                return spider[0] != null;
            }
        });
        final Enemy target = spider[0];
        GameCanvas.world.player.posX = target.posX;
        GameCanvas.world.player.posY = (short) (target.posY + 16);
        // Up to 10 presses of the star key cycle targets until the spider is chosen; the assertion
        // after the loop fails if it never is.
        for (int i = 0; i < 10 && GameCanvas.world.target != target; ++i) {
            GameHost.press(Canvas.KEY_STAR);
        }
        assertEquals(target, GameCanvas.world.target);
        while (target.hitPoints > 0) {
            final int before = target.hitPoints;
            // Each press of 0 must lower the hit points before the next press, so the loop ends
            // when they reach 0.
            GameHost.press(Canvas.KEY_NUM0);
            GameHost.waitFor("a hit", new GameHost.Condition() {
                public boolean holds() {
                    return target.hitPoints < before;
                }
            });
        }
    }

    /** Chooses the entry of the open menu with that label. */
    private static void selectMenuEntry(String label) throws Exception {
        assertEquals(true, GameCanvas.menu.active);
        // If no label matches, found stays -1 and becomes the selected index.
        int found = -1;
        for (int i = 0; i < GameCanvas.menu.items.size(); ++i) {
            if (((MenuItem) GameCanvas.menu.items.elementAt(i)).label.equals(label)) {
                found = i;
            }
        }
        GameCanvas.menu.selectedIndex = found;
        GameHost.press(-6);
    }

    /** The requests with the opcode the stand-in has logged. */
    private static int requests(int op) throws Exception {
        // Reads LOG each time it is called, so the counts include everything logged since the
        // server started.
        return GameHost.requests(LOG, op);
    }
}
