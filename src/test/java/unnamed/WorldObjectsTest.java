package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.Socket;

import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The world's objects against the stand-in server (map 1, where a new character starts): NPCs,
 * a quest marker and a template object with their names, the talk key, the pet following its owner, map items, decorations, the
 * emitter and the weather, a farm plot worked with op 4, and the NPC talked to again after a
 * monster was the target (* lets the target go after the last monster). Each test starts from where the one
 * before left the client.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WorldObjectsTest {
    /**
     * A fresh account per run: RUN 12345 gives farmer12345 and Farmer345.
     */
    private static final long RUN = System.currentTimeMillis() % 100000;
    private static final File LOG = new File("target/objects-server.log");

    @BeforeClass
    public static void enterTheWorld() throws Exception {
        GameHost.enterWorld(LOG, "farmer" + RUN, "Farmer" + RUN % 1000);
        GameHost.waitFor("the map's objects", new GameHost.Condition() {
            public boolean holds() {
                // The first NPC and the first template object must both be on the map before any
                // test looks for them.
                return find(NpcSprite.class, 0) != null && find(TemplateUnit.class, 0) != null;
            }
        });
    }

    @AfterClass
    public static void stopServer() throws Exception {
        GameHost.leaveWorld();
    }

    @Test
    public void aNpcsStandWithTheirNamesAndEverythingDraws() throws Exception {
        NpcSprite elder = (NpcSprite) find(NpcSprite.class, 0);
        assertEquals("Tr\u01b0\u1edfng l\u00e0ng", elder.displayName);
        assertEquals(1, elder.getKind());
        // Read through MapObject, kind is the map object's field (2), not the NPC's kind from
        // getKind (1).
        assertEquals(2, ((MapObject) elder).kind);
        assertTrue(elder.isTargetable());
        // The second NPC is of kind 7, the shop that the next test opens.
        assertEquals(7, ((NpcSprite) find(NpcSprite.class, 1)).getKind());
        assertNotNull(Painter.getSlot((short) 4201).image);
        // shown by the game data's item template 0
        assertEquals("Ki\u1ebfm", ((TemplateUnit) find(TemplateUnit.class, 0)).getName());
        assertNotNull(find(NpcMarker.class, 0));
        // Painting the whole map at screen size must not throw.
        Image screen = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
        GameCanvas.world.paint(screen.getGraphics());
    }

    @Test
    public void bTheTalkKeyReachesTheNpcAndOpensWhatItsTypeOffers() throws Exception {
        final NpcSprite elder = (NpcSprite) find(NpcSprite.class, 0);
        standBy(elder, 0, 20);
        assertEquals("N\u00f3i chuy\u1ec7n", GameCanvas.world.centerItem.label);
        // Compared by identity: a new label object shows that the talk key made the NPC say
        // something.
        FloatingLabel said = GameHost.lastSaid();
        GameHost.press(-5);
        assertNotSame(said, GameHost.lastSaid());
        // the shop NPC (type 7): its shop opens on the item grid (ShopTradeTest goes on from there)
        standBy(find(NpcSprite.class, 1), 0, 20);
        GameHost.press(-5);
        GameHost.waitFor("the shop", new GameHost.Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == SlotPanel.getInstance() && SlotPanel.currentTab == 1;
            }
        });
        // Leaves the shop, so the next test starts in the world.
        GameHost.press(-7);
    }

    @Test
    public void cThePetFollowsItsOwner() throws Exception {
        final Pet pet = (Pet) find(Pet.class, 0);
        final MapCharacter player = GameCanvas.world.player;
        assertSame(player, pet.target);
        assertSame(pet, player.pet);
        // Moved 120 away; the pet has to close to within 40 on both axes.
        player.posX += 120;
        GameHost.waitFor("the pet beside its owner", new GameHost.Condition() {
            public boolean holds() {
                return Math.abs(pet.posX - player.posX) < 40 && Math.abs(pet.posY - player.posY) < 40;
            }
        });
    }

    @Test
    public void dMapObjectsEmittersAndWeather() throws Exception {
        assertNotNull(find(MapItem.class, 0));
        assertNotNull(find(MapDecoration.class, 0));
        boolean weather = false;
        for (int i = 0; i < WorldScreen.emitters.size(); ++i) {
            weather |= WorldScreen.emitters.elementAt(i) instanceof ParticleEmitter;
        }
        assertTrue(weather);
        GameHost.waitFor("the fountain's animation", new GameHost.Condition() {
            public boolean holds() {
                return find(EmitterAnimation.class, 0) != null;
            }
        });
        // a map item on screen asks for its picture (-42) while it has none
        GameCanvas.world.player.posX = 400;
        GameCanvas.world.player.posY = 400;
        Thread.sleep(200);
        GameCanvas.world.paint(Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics());
        GameHost.waitFor("the map item's picture", new GameHost.Condition() {
            public boolean holds() {
                return MapInfo.get(1).image != null;
            }
        });
        // The offset arrives with the picture.
        assertEquals(-16, MapInfo.get(1).offsetY);
    }

    @Test
    public void eAFarmPlotAnswersOp4() throws Exception {
        final TimedCrop plot = (TimedCrop) find(TimedCrop.class, 0);
        // Before sowing, the plot is ready and has no picture.
        assertTrue(plot.ready && plot.image == null);
        standBy(plot, 16, 16);
        assertEquals("Ch\u1ecdn", GameCanvas.world.centerItem.label);
        GameHost.press(-5);
        NetworkTest.waitForMessageContaining("\u0110\u00e3 gieo h\u1ea1t.");
        GameCanvas.closeMenu();
        // Looked up again after op 4: the crop keeps the plot's id and stays the target.
        TimedCrop sown = (TimedCrop) find(TimedCrop.class, 0);
        assertEquals(plot.id, sown.id);
        assertTrue(!sown.ready && sown.image != null);
        assertTrue(GameCanvas.world.crops.contains(sown.image));
        assertSame(sown, GameCanvas.world.target);
        // A second press, on a crop not yet ripe, brings a different message.
        GameHost.press(-5);
        NetworkTest.waitForMessageContaining("C\u00e2y ch\u01b0a ch\u00edn.");
        GameCanvas.closeMenu();
    }

    @Test
    public void fWithAMonsterAsTheTargetTheStarKeyComesBackToTheNpc() throws Exception {
        final NpcSprite elder = (NpcSprite) find(NpcSprite.class, 0);
        standBy(elder, 0, 20);
        GameHost.press(javax.microedition.lcdui.Canvas.KEY_STAR);
        assertTrue(GameCanvas.world.target instanceof Enemy);
        assertTrue(GameCanvas.world.centerItem == null || !"N\u00f3i chuy\u1ec7n".equals(GameCanvas.world.centerItem.label));
        // past the last monster in view the target is let go, and the NPC beside the player is it again
        for (int i = 0; i < 8 && GameCanvas.world.target != elder; ++i) {
            GameHost.press(javax.microedition.lcdui.Canvas.KEY_STAR);
        }
        assertSame(elder, GameCanvas.world.target);
        assertEquals("N\u00f3i chuy\u1ec7n", GameCanvas.world.centerItem.label);
        FloatingLabel said = GameHost.lastSaid();
        GameHost.press(-5);
        assertNotSame(said, GameHost.lastSaid());
    }

    /** Puts the player next to the object and waits until it is the target the talk key works on. */
    private static void standBy(final MapObject object, int dx, int dy) throws Exception {
        // Cast back to short, the type of the position fields.
        GameCanvas.world.player.posX = (short) (object.posX + dx);
        GameCanvas.world.player.posY = (short) (object.posY + dy);
        GameHost.waitFor("the object as the target", new GameHost.Condition() {
            public boolean holds() {
                // All three must hold: the object targeted, drawn as selected, and its center item
                // set.
                return GameCanvas.world.target == object && object.selected && GameCanvas.world.centerItem != null;
            }
        });
    }

    /** The n-th object of the class on the map; null when there is none. */
    private static MapObject find(Class type, int n) {
        for (int i = 0; i < GameCanvas.world.actors.size(); ++i) {
            Object actor = GameCanvas.world.actors.elementAt(i);
            // n counts down on each match: with n 1 the first match makes it 0 and is skipped, and
            // the second is returned.
            if (type.isInstance(actor) && n-- == 0) {
                return (MapObject) actor;
            }
        }
        return null;
    }
}
