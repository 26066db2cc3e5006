/*
 * Builds the client's requests and sends them to the server. Each public method gets a packet with
 * a fixed opcode from createPacket or new Packet, writes its arguments to pkt.stream in a set
 * order, and passes it to the shared connection. The only state is the lazily made singleton and
 * the connection field, which every sending method reads, so connection has to be assigned before
 * the first request. Several opcodes (23, 24, 33, 62, 66, 94, -57) are written by more than one
 * builder, and their bodies differ in a fixed leading byte, an entry type byte or their length.
 * Where send sits inside the try, a failed write skips the send; where it follows the try, the
 * packet goes out whatever was written.
 */
package unnamed;

import game.GameMidlet;

import java.io.IOException;
import java.util.Vector;

/**
 * Singleton holding every outgoing request builder. Each method creates a packet for one opcode,
 * writes its fields in a fixed order and hands it to connection. The receiver reads fields by
 * position, so field order and width must not change. writeByte keeps only the low 8 bits of an
 * int and writeShort the low 16, so larger values wrap silently.
 */
final public class PacketSender extends NetworkSender {
    /**
     * Set on the first getInstance call and returned to every later caller.
     */
    private static PacketSender instance;
    /**
     * Every builder calls send on this field without a null check. While it is unset, builders
     * whose send follows the try, or whose catch covers only IOException, let the
     * NullPointerException out to the caller. Builders that catch Exception swallow it.
     */
    public ServerConnection connection;

    /**
     * The instance is created lazily on the first call. connection is a public field that is never
     * set here, so it must be assigned before any send method runs.
     */
    public static PacketSender getInstance() {
        if (instance == null) instance = new PacketSender();
        return instance;
    }

    /**
     * Only wraps the constructor. The builders from sendOpMinus48Bytes through sendOpMinus64Bytes
     * call new Packet directly, which gives the same opcode-tagged packet.
     */
    static Packet createPacket(byte opcode) {
        return new Packet(opcode);
    }

    /**
     * Two one-byte fields, a then b. An int above 255 keeps only its low byte, so 300 goes out as
     * 44.
     */
    final public void sendOp109Bytes(int a, int b) {
        Packet pkt = createPacket((byte) 109);
        try {
            pkt.stream.writeByte(a);
            pkt.stream.writeByte(b);
            this.connection.send(pkt);
        } catch (Exception e) {
        }
    }

    final public void sendOpByteOptional(byte a, byte b) {
        Packet pkt = createPacket((byte) -62);
        try {
            pkt.stream.writeByte(a);
            // A b of 100 means there is no second field, and the body is then one byte. Any other
            // b gives a two-byte body, so the value 100 itself can never be sent as the second
            // field.
            if (b != 100) pkt.stream.writeByte(b);
            this.connection.send(pkt);
        } catch (Exception e) {
        }
    }

    /**
     * Fashion (op 108): b 0 asks for the outfits (SlotPanel.reloadFashion), b 1 or 2 puts them into
     * the chest (StoreFashionOneAction, StoreFashionTwoAction).
     */
    final public void sendFashion(byte b) {
        Packet pkt = createPacket((byte) 108);
        try {
            pkt.stream.writeByte(b);
            this.connection.send(pkt);
        } catch (Exception ex) {
            // A failed write is printed here instead of being dropped silently. The send is
            // skipped in either case.
            ex.printStackTrace();
        }
    }

    final public void sendOp104Byte(int b) {
        Packet pkt = createPacket((byte) 104);
        try {
            pkt.stream.writeByte(b);
            this.connection.send(pkt);
        } catch (Exception e) {
        }
    }

    final public void sendOp94Mixed(int a, int b, int c) {
        Packet pkt = createPacket((byte) 94);
        try {
            // A fixed sub-command byte comes ahead of the caller's fields. c is the only two-byte
            // field, so c = 70000 arrives as 4464 (70000 - 65536).
            pkt.stream.writeByte(1);
            pkt.stream.writeByte(a);
            pkt.stream.writeByte(b);
            pkt.stream.writeShort(c);
            this.connection.send(pkt);
            pkt.close();
        } catch (Exception e) {
        }
    }

    final public void sendOp95Mixed(int a, int b, int c, int d, int e) {
        Packet pkt = createPacket((byte) 95);
        try {
            // The wire order is b, c, a, d, e, which is not the parameter order. a and d are the
            // two-byte fields and the rest are single bytes, seven bytes in all.
            pkt.stream.writeByte(b);
            pkt.stream.writeByte(c);
            pkt.stream.writeShort(a);
            pkt.stream.writeShort(d);
            pkt.stream.writeByte(e);

            this.connection.send(pkt);
            pkt.close();
        } catch (Exception ex) {
        }
    }

    final public void sendOp100Short(int a) {
        Packet pkt = createPacket((byte) 100);
        try {
            // A fixed 0 byte comes before the short, so the body is always three bytes however
            // large a is.
            pkt.stream.writeByte(0);
            pkt.stream.writeShort(a);
            this.connection.send(pkt);
            pkt.close();
        } catch (Exception e) {
        }
    }

    final public void sendOp85Byte(int b) {
        Packet pkt = createPacket((byte) 85);
        try {
            pkt.stream.writeByte(b);
            this.connection.send(pkt);
            pkt.close();
        } catch (Exception ex) {
        }
    }

    final public void sendOp75Short(short a) {
        Packet pkt = createPacket((byte) 75);
        try {
            // The body is just a as two bytes.
            pkt.stream.writeShort(a);
            this.connection.send(pkt);
        } catch (Exception e) {
        }
    }

    /** Switches to a pet (b 1) or a mount (b 0) by its id (ChangePetAction): op 76, s id, b kind. */
    final public void sendPetSelect(short a, byte b) {
        Packet pkt = createPacket((byte) 76);
        try {
            pkt.stream.writeShort(a);
            pkt.stream.writeByte(b);
            this.connection.send(pkt);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** Clears the mount ridden before another is chosen (ChangeMountAction, b 0): op 72, b. */
    final public void sendClear(int b) {
        Packet pkt = createPacket((byte) 72);
        try {
            // One byte. A b of 0 is the mount-clearing case described above; other values go out
            // unchanged.
            pkt.stream.writeByte(b);
            this.connection.send(pkt);
        } catch (Exception e) {
        }
    }

    final public void sendOp77Byte(int b) {
        Packet pkt = createPacket((byte) 77);
        try {
            pkt.stream.writeByte(b);
            this.connection.send(pkt);
            pkt.close();
        } catch (Exception e) {
        }
    }

    final public void sendOp67One() {
        Packet pkt = createPacket((byte) 67);
        try {
            // There are no arguments, so the body is always the single constant byte 1.
            pkt.stream.writeByte(1);
            this.connection.send(pkt);
            pkt.close();
        } catch (Exception e) {
        }
    }

    final public void sendOp49Pair(int a, int b) {
        Packet pkt = createPacket((byte) 49);
        try {
            // b is written before a, although a comes first in the signature. a is the two-byte
            // field, giving three bytes in all.
            pkt.stream.writeByte(b);
            pkt.stream.writeShort(a);
            this.connection.send(pkt);
            pkt.close();
        } catch (Exception e) {
        }
    }

    final public void sendOp101ShortByte(int a, int b) {
        Packet pkt = createPacket((byte) 101);
        try {
            // The short comes first here, the reverse of sendOp66ByteShort's byte-then-short
            // order.
            pkt.stream.writeShort(a);
            pkt.stream.writeByte(b);
            this.connection.send(pkt);
        } catch (Exception e) {
        }
    }

    final public void sendOp66ByteShort(int a, int b) {
        Packet pkt = createPacket((byte) 66);
        try {
            // Op 66 has four builders. In this one the caller supplies the leading byte b, then a
            // follows as a short. sendOp66Four fixes that byte at 4, sendOp66Three at 3 and
            // sendOp66Switch at 2.
            pkt.stream.writeByte(b);
            pkt.stream.writeShort(a);
            this.connection.send(pkt);
            pkt.close();
        } catch (Exception e) {
        }
    }

    final public void sendOp66Four(int id) {
        Packet pkt = createPacket((byte) 66);
        try {
            // Same three-byte layout as sendOp66ByteShort, with the leading byte fixed at 4.
            pkt.stream.writeByte(4);
            pkt.stream.writeShort(id);
            this.connection.send(pkt);
            pkt.close();
        } catch (Exception e) {
        }
    }

    final public void sendOp66Three(int id) {
        Packet pkt = createPacket((byte) 66);
        try {
            // Same layout again, with the leading byte fixed at 3.
            pkt.stream.writeByte(3);
            pkt.stream.writeShort(id);
            this.connection.send(pkt);
            pkt.close();
        } catch (Exception e) {
        }
    }

    final public void sendOp66Switch(short s, int i, int serverAction) {
        Packet request = createPacket((byte) 66);
        try {
            request.stream.writeByte(2);
            request.stream.writeByte(i);
            // After the fixed 2 and i, the tail depends on i. i 0 adds s as a short. i 1 adds s as
            // a byte plus serverAction as a short. i 2 adds s as a byte. Any other i sends only
            // the two header bytes. For s 5, i 1 and serverAction 300, the body is 2, 1, 5, then
            // 300 in two bytes.
            if (i == 0) request.stream.writeShort(s);
            else if (i == 1) {
                request.stream.writeByte(s);
                request.stream.writeShort(serverAction);
            } else if (i == 2) request.stream.writeByte(s);

            this.connection.send(request);
            request.close();
        } catch (Exception ex) {
        }
    }

    final public void sendOp50ByteShort(int a, byte b) {
        Packet pkt = createPacket((byte) 50);
        try {
            // b goes out before a, the reverse of the parameter order; a is the two-byte field.
            pkt.stream.writeByte(b);
            pkt.stream.writeShort(a);
            this.connection.send(pkt);
            pkt.close();
        } catch (Exception e) {
        }
    }

    /**
     * Sends nothing while MapGrid.blocked is set or when the point is not walkable.
     */
    final public void sendTilePosition(int x, int y) {
        // While blocked is set, the request is dropped rather than queued, and nothing records
        // that it was skipped.
        if (MapGrid.blocked) return;

        if (MapGrid.isWalkable(x, y)) {
            // Converts the point to a cell index using 16 units per cell and integer division. For
            // x 40, y 35 and mapWidth 20, this gives 2 * 20 + 2 = 42, which has to be below
            // tiles.length for the position to be sent.
            if ((y / 16) * MapGrid.mapWidth + (x / 16) < MapGrid.tiles.length) {
                Packet pkt = createPacket((byte) 4);
                try {
                    // The raw coordinates are sent, not the cell index, each as a short.
                    pkt.stream.writeShort(x);
                    pkt.stream.writeShort(y);
                } catch (Exception e) {
                }
                this.connection.send(pkt);
                pkt.close();
            }
        }
    }

    final public void sendOp5Short(short a) {
        Packet pkt = createPacket((byte) 5);
        try {
            // A single short is the whole body.
            pkt.stream.writeShort(a);
        } catch (Exception e) {
        }
        this.connection.send(pkt);
        pkt.close();
    }

    final public void sendOp9ShortByte(short a, byte b) {
        Packet pkt = createPacket((byte) 9);
        try {
            // A short then a byte, three bytes. The same layout appears in sendOp6ShortByte,
            // sendOp78 and sendOpMinus22ShortByte under other opcodes.
            pkt.stream.writeShort(a);
            pkt.stream.writeByte(b);
        } catch (Exception e) {
        }
        this.connection.send(pkt);
        pkt.close();
    }

    final public void sendUnitPositions(byte action, Vector units) {
        Packet pkt = createPacket((byte) 106);
        try {
            pkt.stream.writeByte(action);
            // The unit count takes one byte, so it matches the list only for at most 255 units:
            // 256 would be written as 0 while all 256 ids still follow.
            pkt.stream.writeByte(units.size());
            for (int i = 0; i < units.size(); i++) {
                // Every element has to be a MapObject; only its id is sent, as a short.
                pkt.stream.writeShort(((MapObject) units.elementAt(i)).id);
            }
        } catch (Exception e) {
        }
        this.connection.send(pkt);
        pkt.close();
    }

    final public void sendOp6ShortByte(short a, byte b) {
        Packet pkt = createPacket((byte) 6);
        try {
            pkt.stream.writeShort(a);
            pkt.stream.writeByte(b);
        } catch (Exception e) {
        }
        this.connection.send(pkt);
        pkt.close();
    }

    final public void sendOp51ShortByte(short id, byte i) {
        Packet pkt = createPacket((byte) 51);
        try {
            // The body is a fixed 1, id as a short, a fixed 0, i, and a fixed short 0. That is
            // seven bytes, of which only id and i vary.
            pkt.stream.writeByte(1);
            pkt.stream.writeShort(id);
            pkt.stream.writeByte(0);
            pkt.stream.writeByte(i);
            pkt.stream.writeShort(0);
        } catch (Exception e) {
        }
        this.connection.send(pkt);
        pkt.close();
    }

    final public void sendOp7Short(short a) {
        Packet pkt = createPacket((byte) 7);
        try {
            // A single short is the whole body.
            pkt.stream.writeShort(a);
        } catch (Exception e) {
        }
        this.connection.send(pkt);
        pkt.close();
    }

    /**
     * The packet is built and closed but never passed to connection, so nothing goes on the wire.
     */
    public static void sendOp11() {
        Packet pkt = createPacket((byte) 11);
        pkt.close();
    }

    final public void sendIntAndByte(int id, int type) {
        try {

            Packet pkt = createPacket((byte) 13);
            // type goes first as one byte, then id as a full four-byte int, so ids above the short
            // range survive intact. The body is five bytes.
            pkt.stream.writeByte(type);
            pkt.stream.writeInt(id);
            this.connection.send(pkt);
            pkt.close();
        } catch (IOException e) {
        }
    }

    final public void sendRouted(byte id, short val) {
        try {
            // id picks the opcode. 3 sends op 18 and 4 sends op 19, each with val alone. 6 and 7
            // send op -41 with id and then val. 14 sends op -65 with val. Any other id sends
            // nothing at all.
            if (id == 3) {
                Packet pkt = createPacket((byte) 18);
                pkt.stream.writeShort(val);
                this.connection.send(pkt);
                pkt.close();
            } else if (id == 4) {
                Packet pkt = createPacket((byte) 19);
                pkt.stream.writeShort(val);
                this.connection.send(pkt);
                pkt.close();
            } else if (id == 7 || id == 6) {
                Packet pkt = createPacket((byte) -41);
                pkt.stream.writeByte(id);
                pkt.stream.writeShort(val);
                this.connection.send(pkt);
                pkt.close();
            } else if (id == 14) {
                Packet pkt = createPacket((byte) -65);
                pkt.stream.writeShort(val);
                this.connection.send(pkt);
            }
        } catch (IOException e) {
        }
    }

    final public void sendOp21Shorts(short a, short b) {
        Packet pkt = createPacket((byte) 21);
        try {
            pkt.stream.writeShort(a);
            pkt.stream.writeShort(b);
            this.connection.send(pkt);
            pkt.close();
        } catch (IOException e) {
        }
    }

    final public void sendOp22Byte(int b) {
        Packet pkt = createPacket((byte) 22);
        try {
            pkt.stream.writeByte(b);
            this.connection.send(pkt);
            pkt.close();
        } catch (IOException e) {
        }
    }

    final public void sendThreeShorts(int a, int b, int c) {
        // The radar target is set and the world's pending action is cleared before the packet is
        // built. Both happen even if a write later fails.
        RadarSweep.getInstance().setTarget(a, b, c);
        GameCanvas.world.pendingAction = null;
        Packet pkt = createPacket((byte) 12);
        try {
            // Three shorts in argument order, six bytes.
            pkt.stream.writeShort(a);
            pkt.stream.writeShort(b);
            pkt.stream.writeShort(c);
            this.connection.send(pkt);
            pkt.close();
        } catch (IOException e) {
        }
    }

    final public void sendOp23Byte(int b) {
        Packet pkt = createPacket((byte) 23);
        try {
            // Same opcode as sendOp23BytePair; this body is one byte, that one two.
            pkt.stream.writeByte(b);
            this.connection.send(pkt);
            pkt.close();
        } catch (IOException e) {
        }
    }

    final public void sendOp23BytePair(int a, int b) {
        Packet pkt = createPacket((byte) 23);
        try {
            pkt.stream.writeByte(a);
            pkt.stream.writeByte(b);
            this.connection.send(pkt);
            pkt.close();
        } catch (IOException e) {
        }
    }

    final public void sendOpItemsList(Vector items) {
        Packet pkt = createPacket((byte) 74);
        try {
            // The first pass sums range over all items so the total can be written ahead of the
            // entries. For ranges 2 and 3, the count is 5; the first item's speed is then written
            // twice and the second's three times.
            int size = 0;
            for (int i = 0; i < items.size(); i++) {
                ItemDef itemDef = (ItemDef) items.elementAt(i);
                size += itemDef.range;
            }
            pkt.stream.writeShort(size);
            for (int i = 0; i < items.size(); i++) {
                ItemDef itemDef = (ItemDef) items.elementAt(i);
                // An item with range 0 adds no entries and does not change the count.
                for (int j = 0; j < itemDef.range; j++) {
                    pkt.stream.writeShort(itemDef.speed);
                }
            }
            this.connection.send(pkt);
            pkt.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    final public void sendOpMinus76() {
        Packet pkt = createPacket((byte) -76);
        try {
            // A constant body: -10000 as a short, which read as 16 unsigned bits is 55536.
            pkt.stream.writeShort(-10000);
            this.connection.send(pkt);
            pkt.close();
        } catch (Exception e) {
        }
    }

    /**
     * Each entry is type byte, template serverId, then a quantity fixed at 1. Type 3 entries carry
     * an extra byte: the item grid's pickedLevel when it is 0 or more, otherwise the template's
     * defaultLevel. Entry length therefore varies with the type.
     */
    final public void sendUnitList(Vector units) {
        Packet pkt = createPacket((byte) 24);
        try {
            // The count is one byte, so lists longer than 255 wrap the same way as in
            // sendUnitPositions.
            pkt.stream.writeByte(units.size());
            for (int i = 0; i < units.size(); i++) {
                Item item = (Item) units.elementAt(i);
                // The template is looked up for each item, giving the serverId written below and
                // the defaultLevel used for type 3.
                UnitTemplate unitTemplate = Assets.getTemplate(item.templateId);
                pkt.stream.writeByte(item.balanceType);
                pkt.stream.writeShort(unitTemplate.serverId);
                pkt.stream.writeShort(1);
                if (item.balanceType == 3) {
                    // pickedLevel is read from the SlotPanel singleton for each type-3 entry. For
                    // two entries of types 1 and 3, the body is 1 + 5 + 6 = 12 bytes.
                    if (SlotPanel.getInstance().pickedLevel >= 0) pkt.stream.writeByte(SlotPanel.getInstance().pickedLevel);
                    else
                        pkt.stream.writeByte(unitTemplate.defaultLevel);
                }
            }
            this.connection.send(pkt);
            pkt.close();
        } catch (IOException e) {
        }
    }

    /**
     * Uses the same opcode 24 as sendUnitList, with every entry's type byte fixed at 4 followed by
     * consumableIndex and quantity.
     */
    final public void sendOp24Items(Vector items) {
        Packet pkt = createPacket((byte) 24);
        try {
            pkt.stream.writeByte(items.size());
            for (int i = 0; i < items.size(); i++) {
                Item item = (Item) items.elementAt(i);
                // Every entry is five bytes: the fixed 4, then two shorts. A list of n items
                // therefore gives 1 + 5n bytes.
                pkt.stream.writeByte(4);
                pkt.stream.writeShort(item.consumableIndex);
                pkt.stream.writeShort(item.quantity);
            }
            this.connection.send(pkt);
            pkt.close();
        } catch (IOException e) {
        }
    }

    final public void sendOp27String(String s) {
        Packet pkt = createPacket((byte) 27);
        try {
            // writeUTF puts the encoded length in front of the characters, so no separate length
            // field is written.
            pkt.stream.writeUTF(s);
            this.connection.send(pkt);
            pkt.close();
        } catch (IOException e) {
        }
    }

    final public void sendOp70() {
        Packet pkt = createPacket((byte) 70);
        try {
            // The body is empty; the opcode alone is the request.
            this.connection.send(pkt);
            pkt.close();
        } catch (Exception e) {
        }
    }

    final public void sendOp78(short a, byte b) {
        Packet pkt = createPacket((byte) 78);
        try {
            pkt.stream.writeShort(a);
            pkt.stream.writeByte(b);
            this.connection.send(pkt);
            pkt.close();
        } catch (IOException e) {
        }
    }

    final public void sendOp29Short(short id) {
        Packet pkt = createPacket((byte) 29);
        try {
            pkt.stream.writeShort(id);
            this.connection.send(pkt);
            pkt.close();
        } catch (IOException e) {
        }
    }

    final public void sendOp31() {
        Packet pkt = createPacket((byte) 31);
        // Another empty-body request. It has no try, because no field is written.
        this.connection.send(pkt);
        pkt.close();
    }

    final public void sendOp34(int a, int b) {
        Packet pkt = createPacket((byte) 34);
        try {
            // A byte then a short, three bytes.
            pkt.stream.writeByte(a);
            pkt.stream.writeShort(b);
            this.connection.send(pkt);
            pkt.close();
        } catch (IOException e) {
        }
    }

    final public void sendOp36Byte(int b) {
        Packet pkt = createPacket((byte) 36);
        try {
            // One byte, its low 8 bits only.
            pkt.stream.writeByte(b);
            this.connection.send(pkt);
            pkt.close();
        } catch (IOException e) {
        }
    }

    final public void sendOp39Strings(String a, String b) {
        Packet pkt = createPacket((byte) 39);
        try {
            // The two caller strings come first, each length-prefixed.
            pkt.stream.writeUTF(a);
            pkt.stream.writeUTF(b);

            GameMidlet.clientPro.trim();
            // Three client values from GameMidlet follow in this fixed order: clientPro, provider
            // and agent. That makes five strings in all.
            pkt.stream.writeUTF(GameMidlet.clientPro);
            pkt.stream.writeUTF(GameMidlet.provider);
            pkt.stream.writeUTF(GameMidlet.agent);
        } catch (IOException e) {
        }
        this.connection.send(pkt);
        pkt.close();
    }

    final public void sendOpBoolean(short a, byte b, boolean c) {
        Packet pkt = createPacket((byte) -11);
        try {
            // b is written first and also decides the tail. c is appended only when b is 1; any
            // other b gives a three-byte body.
            pkt.stream.writeByte(b);
            pkt.stream.writeShort(a);
            if (b == 1)
                pkt.stream.writeBoolean(c);
        } catch (IOException e) {
        }
        this.connection.send(pkt);
    }


    final public void sendTwoUtf(String s, String s1) {
        Packet pkt = createPacket((byte) -5);
        try {
            // Two strings one after another, each with its own length prefix.
            pkt.stream.writeUTF(s);
            pkt.stream.writeUTF(s1);
        } catch (IOException e) {
        }
        this.connection.send(pkt);
    }

    final public void sendOpMinus7ByteShort(int a, byte b) {
        Packet pkt = createPacket((byte) -7);
        try {
            // b before a, the reverse of the parameter order; a is the two-byte field.
            pkt.stream.writeByte(b);
            pkt.stream.writeShort(a);
        } catch (IOException e) {
        }
        this.connection.send(pkt);
    }


    final public void sendOpByteInt(byte a, int b) {
        Packet pkt = createPacket((byte) -8);
        try {
            pkt.stream.writeByte(a);
            // b is written as one byte, not four, so only its low 8 bits arrive: 256 becomes 0.
            pkt.stream.writeByte(b);
        } catch (IOException e) {
        }
        this.connection.send(pkt);
    }

    final public void sendOpMinus9Empty() {
        Packet pkt = createPacket((byte) -9);
        // An empty body; the opcode alone is the request.
        this.connection.send(pkt);
    }

    final public void sendOpMinus12Short(int a1) {
        // The selection is cleared before the packet is built, whether or not the send later
        // succeeds.
        WorldScreen.clearSelection();
        Packet pkt = createPacket((byte) -12);
        try {
            pkt.stream.writeShort(a1);
        } catch (IOException e) {
        }
        this.connection.send(pkt);
    }

    final public void sendOpStringOrInt(String s, byte a, int b) {
        Packet pkt = createPacket((byte) -17);
        try {
            // a picks the body. 0 adds s as a string, 2 adds b as a four-byte int, and any other
            // value sends a alone, ignoring s and b.
            pkt.stream.writeByte(a);
            if (a == 0) pkt.stream.writeUTF(s);
            else if (a == 2) pkt.stream.writeInt(b);
        } catch (IOException e) {
        }
        this.connection.send(pkt);
    }


    /**
     * Clears the view's selection before sending, as sendOpMinus12Short does.
     */
    final public void sendOpMinus19Bytes(int a, int b) {
        WorldScreen.clearSelection();
        Packet pkt = createPacket((byte) -19);
        try {
            // Two single bytes in argument order.
            pkt.stream.writeByte(a);
            pkt.stream.writeByte(b);

        } catch (IOException e) {
        }
        this.connection.send(pkt);
    }

    final public void sendOpMinus22ShortByte(short a, byte b) {
        Packet pkt = createPacket((byte) -22);
        try {
            // A short then a byte, three bytes.
            pkt.stream.writeShort(a);
            pkt.stream.writeByte(b);
        } catch (IOException e) {
        }
        this.connection.send(pkt);
    }

    final public void sendOpFourBytes(int a, int b, int c, byte d) {
        Packet pkt = createPacket((byte) -27);
        try {
            // Four single bytes in argument order. d is already a byte, so only a, b and c can
            // lose high bits.
            pkt.stream.writeByte(a);
            pkt.stream.writeByte(b);
            pkt.stream.writeByte(c);
            pkt.stream.writeByte(d);
        } catch (Exception ex) {
        }
        this.connection.send(pkt);
    }

    final public void sendOpShortByteInt(int a, byte b, int c) {
        Packet pkt = createPacket((byte) -30);
        try {
            // a as a short, b as a byte, then c as one byte despite its int type: four bytes.
            pkt.stream.writeShort(a);
            pkt.stream.writeByte(b);
            pkt.stream.writeByte(c);
        } catch (IOException e) {
        }
        this.connection.send(pkt);
    }

    final public void sendOpMixedString(int a, byte b, String c, int d) {
        Packet pkt = createPacket((byte) -32);
        try {
            // The string sits between the fixed-width fields, so where d lands in the body depends
            // on the encoded length of c.
            pkt.stream.writeShort(a);
            pkt.stream.writeByte(b);
            pkt.stream.writeUTF(c);
            pkt.stream.writeByte(d);
        } catch (Exception ex) {
        }
        this.connection.send(pkt);
    }

    final public void sendZeroByte() {
        Packet pkt = createPacket((byte) -34);
        try {
            // A constant body of one 0 byte.
            pkt.stream.writeByte(0);
        } catch (Exception e) {
        }
        this.connection.send(pkt);
    }

    final public void sendOpMinus35Byte(int b) {
        Packet pkt = createPacket((byte) -35);
        try {
            // One byte, its low 8 bits only.
            pkt.stream.writeByte(b);
        } catch (Exception e) {
        }
        this.connection.send(pkt);
    }

    final public void sendOpItemIds(int kind, Vector items) {
        Packet pkt = createPacket((byte) -36);
        try {
            pkt.stream.writeByte(kind);
            // Only kind 1 carries a list: a count byte, then each Identifier's code as a short.
            // Any other kind sends the kind byte alone and ignores items.
            if (kind == 1) {
                pkt.stream.writeByte(items.size());
                for (int i = 0; i < items.size(); i++) {
                    Identifier item = (Identifier) items.elementAt(i);
                    pkt.stream.writeShort(item.code);
                }
            }
        } catch (IOException e) {
        }
        this.connection.send(pkt);
    }

    final public void sendOpItemsAndBytes(Vector items, byte[] kind) {
        Packet pkt = createPacket((byte) -61);
        try {
            // The count byte covers only items. The kind bytes follow with no count of their own,
            // so 3 items and a kind array of 2 give 1 + 6 + 2 = 9 bytes.
            pkt.stream.writeByte(items.size());
            for (int i = 0; i < items.size(); i++) {
                Item item = (Item) items.elementAt(i);
                pkt.stream.writeShort(item.uid);
            }
            for (int i = 0; i < kind.length; i++) {
                pkt.stream.writeByte(kind[i]);
            }
        } catch (IOException e) {
        }
        this.connection.send(pkt);
    }

    final public void sendOpMinus37Byte(int b) {
        Packet pkt = createPacket((byte) -37);
        try {
            // One byte, its low 8 bits only.
            pkt.stream.writeByte(b);
        } catch (Exception e) {
        }
        this.connection.send(pkt);
    }

    final public void sendOpMinus45ShortByte(short a, byte b) {
        Packet pkt = createPacket((byte) -45);
        try {
            // b before a, the reverse of the parameter order.
            pkt.stream.writeByte(b);
            pkt.stream.writeShort(a);
        } catch (Exception e) {
        }
        this.connection.send(pkt);
    }

    final public void sendOpMinus48Bytes(int a, int b, int c) {
        Packet pkt = new Packet((byte) -48);
        try {
            // An a of -1 sends a, b and c. Any other a sends a alone and ignores b and c.
            if (a == -1) {
                pkt.stream.writeByte(a);
                pkt.stream.writeByte(b);
                pkt.stream.writeByte(c);
            } else {
                pkt.stream.writeByte(a);
            }
        } catch (Exception e) {
        }
        this.connection.send(pkt);
    }

    final public void sendOpMinus49Byte(short b) {
        Packet pkt = new Packet((byte) -49);
        try {
            // b arrives as a short, but only its low byte is written.
            pkt.stream.writeByte(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(pkt);
    }

    final public void sendOpShortInts(short a, int type, int b, int c) {
        Packet pkt = new Packet((byte) -68);
        try {
            // type comes first, then a and b as shorts and c as a byte: six bytes.
            pkt.stream.writeByte(type);
            pkt.stream.writeShort(a);
            pkt.stream.writeShort(b);
            pkt.stream.writeByte(c);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(pkt);
    }

    final public void sendOpByteShort(int a, short b) {
        Packet pkt = new Packet((byte) -52);
        try {
            // A byte then a short, three bytes.
            pkt.stream.writeByte(a);
            pkt.stream.writeShort(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(pkt);
    }

    final public void sendOpMinus51Short(short id) {
        Packet pkt = new Packet((byte) -51);
        try {
            // One short is the whole body.
            pkt.stream.writeShort(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(pkt);
    }

    final public void sendOpMinus57ByteShort(int kind, int id) {
        Packet pkt = new Packet((byte) -57);
        try {
            // The caller chooses the leading byte here; sendOpMinus57MinusOne fixes it at -1.
            pkt.stream.writeByte(kind);
            pkt.stream.writeShort(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(pkt);
    }

    final public void sendOpMinus57MinusOne(int id) {
        Packet pkt = new Packet((byte) -57);
        try {
            // -1 in the first byte marks this variant of opcode -57. sendOpMinus57ByteShort lets the
            // caller choose that byte.
            pkt.stream.writeByte(-1);
            pkt.stream.writeShort(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(pkt);
    }

    final public void sendOpMinus59Bytes(byte a, byte b) {
        Packet pkt = new Packet((byte) -59);
        try {
            // Two single bytes in argument order.
            pkt.stream.writeByte(a);
            pkt.stream.writeByte(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(pkt);
    }

    final public void sendOp87Byte(int kind) {
        Packet pkt = new Packet((byte) 87);
        try {
            // One byte, its low 8 bits only.
            pkt.stream.writeByte(kind);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(pkt);
    }

    final public void sendOpMinus64Bytes(int src, int id, int dst) {
        Packet pkt = new Packet((byte) -64);
        try {
            // Byte src, short id, byte dst: four bytes.
            pkt.stream.writeByte(src);
            pkt.stream.writeShort(id);
            pkt.stream.writeByte(dst);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.send(pkt);
    }

    final public void sendOpMinus66Bytes(int b1, int b2) {
        Packet pkt = createPacket((byte) -66);
        try {
            // b2 goes out before b1, the reverse of the parameter order.
            pkt.stream.writeByte(b2);
            pkt.stream.writeByte(b1);
            this.connection.send(pkt);
        } catch (Exception e) {
        }
    }

    final public void sendOpMinus67ShortByte(int b1, byte b2) {
        Packet pkt = createPacket((byte) -67);
        try {
            // A short then a byte, three bytes.
            pkt.stream.writeShort(b1);
            pkt.stream.writeByte(b2);
            this.connection.send(pkt);
        } catch (Exception e) {
        }
    }

    final public void sendOp62ZeroInts(int a, int b, int c) {
        Packet pkt = createPacket((byte) 62);
        try {
            // Op 62 has four builders that differ in the leading byte: 0 here, 6 in
            // sendOp62SixInt, 2 in sendOp62FiveBytes and 7 in sendOp62String. This body is a short
            // and two four-byte ints, eleven bytes in all.
            pkt.stream.writeByte(0);
            pkt.stream.writeShort(a);
            pkt.stream.writeInt(b);
            pkt.stream.writeInt(c);
            this.connection.send(pkt);
        } catch (Exception e) {
        }
    }

    final public void sendOp62SixInt(int a, int b, int c) {
        Packet pkt = createPacket((byte) 62);
        try {
            // After the 6, b comes before a, and c follows as a four-byte int: eight bytes.
            pkt.stream.writeByte(6);
            pkt.stream.writeByte(b);
            pkt.stream.writeShort(a);
            pkt.stream.writeInt(c);
            this.connection.send(pkt);
        } catch (Exception e) {
        }
    }

    final public void sendOp62FiveBytes(int a, int b, int c, int d, int e) {
        Packet pkt = createPacket((byte) 62);
        try {
            // A leading 2, then five single bytes a to e, six bytes in all.
            pkt.stream.writeByte(2);
            pkt.stream.writeByte(a);
            pkt.stream.writeByte(b);
            pkt.stream.writeByte(c);
            pkt.stream.writeByte(d);
            pkt.stream.writeByte(e);
            this.connection.send(pkt);
        } catch (Exception ex) {
        }
    }

    final public void sendOp62String(String n) {
        Packet pkt = createPacket((byte) 62);
        try {
            // A leading 7, then the string with its length prefix.
            pkt.stream.writeByte(7);
            pkt.stream.writeUTF(n);
            this.connection.send(pkt);
        } catch (Exception e) {
        }
    }

    /**
     * Op -42: asks for the picture {@code id} (a map item kind, MapInfo) while the client has none:
     * s id, b a, b b (MapItem sends 0, 0). The answer carries the picture (Session, op -42).
     */
    final public void requestImage(int id, int a, int b) {
        Packet pkt = createPacket((byte) -42);
        try {
            // id as a short, then a and b as single bytes: four bytes.
            pkt.stream.writeShort(id);
            pkt.stream.writeByte(a);
            pkt.stream.writeByte(b);
            this.connection.send(pkt);
            pkt.close();
        } catch (IOException e) {
        }
    }

    /** A request of one byte: {@code opcode}, b value (WorkPlotAction: op 4 with a farm plot's id). */
    final public void send(byte opcode, byte value) {
        // The opcode comes from the caller, so this one method serves any request whose body is a
        // single byte.
        Packet pkt = createPacket(opcode);
        try {
            pkt.stream.writeByte(value);
            this.connection.send(pkt);
            pkt.close();
        } catch (IOException e) {
        }
    }

    /** Learn a skill from an NPC: op 37, b the asker's value (BuySkillConfirmCommand), b skill. */
    final public void sendBuySkill(int npc, int skill) {
        Packet pkt = createPacket((byte) 37);
        try {
            // Two single bytes: npc then skill.
            pkt.stream.writeByte(npc);
            pkt.stream.writeByte(skill);
            this.connection.send(pkt);
            pkt.close();
        } catch (IOException e) {
        }
    }
    /**
     * A quest's state (Quest, AcceptQuestAction): op 94 (the quests and NPCs opcode), b what
     * (1 finished, 2 taken), s quest, b reward. The client has no opcode for it; 94's first byte
     * picks the sub-command (HandleResultCommand sends 0, sendOp94Mixed 1 and a 5-byte body).
     */
    final public void sendQuestUpdate(int what, short quest, byte reward) {
        Packet pkt = createPacket((byte) 94);
        try {
            // what and reward are single bytes and quest is a short, so the body is four bytes.
            pkt.stream.writeByte(what);
            pkt.stream.writeShort(quest);
            pkt.stream.writeByte(reward);
            this.connection.send(pkt);
            pkt.close();
        } catch (IOException e) {
        }
    }

    /**
     * Removes an entry of a list (RemoveSelectedAction: kind 2, a friend): op -39, b kind, utf
     * name. The first argument (null from the friends list) is not sent.
     */
    final public void sendRemove(String s, byte kind, String name) {
        Packet pkt = createPacket((byte) -39);
        try {
            pkt.stream.writeByte(kind);
            pkt.stream.writeUTF(name);
            this.connection.send(pkt);
            pkt.close();
        } catch (IOException e) {
        }
    }

    /** Resets a skill chosen in a skill list (MessageOpenAction, mode 5): op -43, s skill id. */
    final public void sendResetShort(short id) {
        Packet pkt = createPacket((byte) -43);
        try {
            pkt.stream.writeShort(id);
            this.connection.send(pkt);
            pkt.close();
        } catch (IOException e) {
        }
    }
    /**
     * The NPC shop (op 33, b action): action 1 buys {@code count} of the open shop's item at
     * {@code index} (BuyQuantityAction: s index, i count).
     */
    final public void sendBuyQuantity(short index, int action, int count) {
        Packet pkt = createPacket((byte) 33);
        try {
            // An action byte, index as a short and count as a four-byte int: seven bytes.
            pkt.stream.writeByte(action);
            pkt.stream.writeShort(index);
            pkt.stream.writeInt(count);
            this.connection.send(pkt);
            pkt.close();
        } catch (IOException e) {
        }
    }

    /** Selects the open shop's item at {@code index}, the one op -35 then buys: op 33, b 2, b index. */
    final public void sendShopSelect(int index) {
        Packet pkt = createPacket((byte) 33);
        try {
            // The fixed 2 marks the select body. index is cut to one byte here, whereas
            // sendBuyQuantity sends index as a short.
            pkt.stream.writeByte(2);
            pkt.stream.writeByte(index);
            this.connection.send(pkt);
            pkt.close();
        } catch (IOException e) {
        }
    }

    /**
     * Buys {@code count} of the selected item in a shop of NPC type 21 (BuyItemCommand; op -35 is
     * the other shops' buy): op 33, b 3, b count.
     */
    final public void sendShopBuyCount(int count) {
        Packet pkt = createPacket((byte) 33);
        try {
            // The fixed 3 marks this body. count is one byte here, so only counts 0 to 255 arrive
            // unchanged.
            pkt.stream.writeByte(3);
            pkt.stream.writeByte(count);
            this.connection.send(pkt);
            pkt.close();
        } catch (IOException e) {
        }
    }
}
