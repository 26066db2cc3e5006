import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GameServer: a plain stand-in for the game's server, NOT the game's server itself. It lets the
 * client be run and tested on this machine. It listens on 127.0.0.1 only (default port 19129),
 * speaks the client's wire protocol, keeps accounts and characters in memory (lost when it stops)
 * and answers each request from what the request carries and what it holds, with no game rules
 * beyond that. Every payment (card, coin, SMS) is answered as unpaid.
 *
 *   java stubs/GameServer.java [port]
 *
 * Wire format (the client's, see the analysis notes on the network):
 *   frame: opcode byte, 2-byte big-endian length, body. Server frames may instead use the
 *   extended header 0x80, opcode, 4-byte length (only after the key exchange; the four length
 *   bytes are masked in the order the client unmasks them: last byte first).
 *   Key exchange: the client sends -40 with an empty body, plain; the answer is -40 with a byte
 *   count n and n key bytes (here n = 1, key 0). From the next byte on every byte in both
 *   directions is XORed with the key, with separate read and write positions.
 *
 * Opcodes it answers (request -> reply). The client's code does not record the server's
 * opcodes, so each reply goes on the request's own opcode and carries the fields the client's
 * handler (unnamed.Session) reads. b = byte, s = short, i = int, utf = writeUTF.
 *   -40 key request, empty       -> -40: b 1, b 0
 *   -1  pre-login: b kind (2)    -> no reply (the client reads none); the kind is kept for the
 *                                   connection
 *   1   login: utf user, utf pass, utf version, utf platform, utf slotA, utf slotB, utf slotC,
 *       b 0, s client version, b guest (-1 guest, else 0), b server flag
 *                                -> 1: b 0, the character list, the creation table
 *                                   1: b 1, utf text (no name, no such account, wrong password)
 *   13  character: b type (1 play, 2 delete, 3 restore), i character id
 *                                -> 13: b type, b 0, then for type 1 the character placed on its
 *                                   map: i id, utf name, s map, s x, s y, i n, n bytes of map;
 *                                   for types 2 and 3 the character list
 *                                   13: b type, b 1, utf text, the character list (not one of the
 *                                   account's characters, or a deleted one to play)
 *   14  create: utf name, b element, b start value, b class, b gender, b server
 *                                -> 14: b 0, the character list (the new character last)
 *                                   14: b 1, utf text (name outside 4-15 characters or taken)
 *   39  register: utf user, utf pass, utf slotA, utf slotB, utf slotC
 *                                -> 39: b 0, utf user (the account is made)
 *                                   39: b 1, utf text (no name or password, name taken)
 *   anything else                -> no reply; the request is logged
 * Requests 13 and 14 before a login, and 13 with another type, get no reply.
 * Account names are kept in lower case, as the client sends them when registering; a login name
 * is looked up in lower case too.
 *   character list: b n, then per character i id, utf name, b class, b gender, s level,
 *                   b deleted (1: deleted, it stays listed until restored)
 *   creation table: b classes, their utf names; b elements, their utf names; then for each
 *                   element and each class b start value (placeholders: every value is 1)
 * A new character starts at level 1 on map 1, in the middle. A map is a blank placeholder in the
 * client's map layout (Collision.setup): s width, s height (tiles, 50 x 50 as the client's own
 * map 0), one byte a tile (all 0: open ground), b 0 labels.
 */
public class GameServer {
    static final byte[] KEY = {0};
    /** Accounts by name. */
    static final Map<String, Account> accounts = new HashMap<String, Account>();
    /** The creation table the login reply carries: class names, element names. */
    static final String[] CLASSES = {"Ph\u00e1i 1", "Ph\u00e1i 2", "Ph\u00e1i 3"};
    static final String[] ELEMENTS = {"Kim", "Th\u1ee7y", "M\u1ed9c", "H\u1ecfa", "Th\u1ed5"};
    static final int MAP_SIZE = 50;
    static int lastCharacterId;

    static final class Account {
        final String pass;
        /** The account's characters, in the order they were made. */
        final List<Character> characters = new ArrayList<Character>();

        Account(String pass) {
            this.pass = pass;
        }

        Character find(int id) {
            for (Character c : characters) {
                if (c.id == id) {
                    return c;
                }
            }
            return null;
        }
    }

    /** A character as the stand-in keeps it. */
    static final class Character {
        int id;
        String name;
        int charClass;
        int gender;
        int level = 1;
        int map = 1;
        int x = MAP_SIZE * 16 / 2;
        int y = MAP_SIZE * 16 / 2;
        boolean deleted;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19129;
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        System.out.println("GameServer (stand-in) listening on 127.0.0.1:" + port);
        while (true) {
            final Socket socket = server.accept();
            new Thread() {
                public void run() {
                    new Link(socket).run();
                }
            }.start();
        }
    }

    /** One client connection: its streams, its key positions and what it said about itself. */
    static final class Link {
        final Socket socket;
        DataInputStream in;
        DataOutputStream out;
        byte[] key;
        int readPos;
        int writePos;
        int kind = -1;
        String user;

        Link(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try {
                in = new DataInputStream(socket.getInputStream());
                out = new DataOutputStream(socket.getOutputStream());
                while (true) {
                    byte op = (byte) read();
                    int length = read() << 8 | read();
                    byte[] body = new byte[length];
                    for (int i = 0; i < length; i++) {
                        body[i] = (byte) read();
                    }
                    System.out.println("op " + op + " (" + length + " bytes)");
                    handle(op, new DataInputStream(new ByteArrayInputStream(body)));
                }
            } catch (EOFException e) {
                // the client closed the connection
            } catch (IOException e) {
                System.out.println("connection ended: " + e);
            } finally {
                try {
                    socket.close();
                } catch (IOException e) {
                }
            }
        }

        void handle(byte op, DataInputStream body) throws IOException {
            switch (op) {
                case -40: {
                    // the key goes out plain; masking starts after it
                    Reply reply = new Reply(-40);
                    reply.data.writeByte(KEY.length);
                    reply.data.write(KEY);
                    send(reply);
                    key = KEY.clone();
                    for (int i = 0; i < key.length - 1; i++) {
                        key[i + 1] ^= key[i];
                    }
                    break;
                }
                case -1:
                    kind = body.readByte();
                    break;
                case 1: {
                    String name = body.readUTF().toLowerCase();
                    String pass = body.readUTF();
                    Reply reply = new Reply(1);
                    synchronized (accounts) {
                        Account account = accounts.get(name);
                        if (name.length() == 0) {
                            refuse(reply, "B\u1ea1n ch\u01b0a nh\u1eadp t\u00ean t\u00e0i kho\u1ea3n.");
                        } else if (account == null || !account.pass.equals(pass)) {
                            refuse(reply, "Sai t\u00ean t\u00e0i kho\u1ea3n ho\u1eb7c m\u1eadt kh\u1ea9u.");
                        } else {
                            user = name;
                            reply.data.writeByte(0);
                            writeList(reply, account);
                            reply.data.writeByte(CLASSES.length);
                            for (String c : CLASSES) {
                                reply.data.writeUTF(c);
                            }
                            reply.data.writeByte(ELEMENTS.length);
                            for (String e : ELEMENTS) {
                                reply.data.writeUTF(e);
                            }
                            for (int i = 0; i < ELEMENTS.length * CLASSES.length; i++) {
                                reply.data.writeByte(1);
                            }
                        }
                    }
                    send(reply);
                    break;
                }
                case 39: {
                    String name = body.readUTF().toLowerCase();
                    String pass = body.readUTF();
                    Reply reply = new Reply(39);
                    synchronized (accounts) {
                        if (name.length() == 0 || pass.length() == 0) {
                            refuse(reply, "B\u1ea1n ch\u01b0a nh\u1eadp t\u00ean t\u00e0i kho\u1ea3n ho\u1eb7c m\u1eadt kh\u1ea9u.");
                        } else if (accounts.containsKey(name)) {
                            refuse(reply, "T\u00e0i kho\u1ea3n " + name + " \u0111\u00e3 c\u00f3 ng\u01b0\u1eddi d\u00f9ng.");
                        } else {
                            accounts.put(name, new Account(pass));
                            reply.data.writeByte(0);
                            reply.data.writeUTF(name);
                        }
                    }
                    send(reply);
                    break;
                }
                case 13: {
                    int type = body.readByte();
                    int id = body.readInt();
                    Reply reply = new Reply(13);
                    reply.data.writeByte(type);
                    synchronized (accounts) {
                        Account account = user == null ? null : accounts.get(user);
                        if (account == null) {
                            break;
                        }
                        Character c = account.find(id);
                        if (type < 1 || type > 3) {
                            break;
                        } else if (c == null || type == 1 && c.deleted) {
                            refuse(reply, "Kh\u00f4ng c\u00f3 nh\u00e2n v\u1eadt n\u00e0y.");
                            writeList(reply, account);
                        } else if (type == 1) {
                            reply.data.writeByte(0);
                            reply.data.writeInt(c.id);
                            reply.data.writeUTF(c.name);
                            reply.data.writeShort(c.map);
                            reply.data.writeShort(c.x);
                            reply.data.writeShort(c.y);
                            byte[] map = blankMap();
                            reply.data.writeInt(map.length);
                            reply.data.write(map);
                        } else {
                            c.deleted = type == 2;
                            reply.data.writeByte(0);
                            writeList(reply, account);
                        }
                    }
                    send(reply);
                    break;
                }
                case 14: {
                    String name = body.readUTF();
                    int element = body.readByte();
                    int start = body.readByte();
                    int charClass = body.readByte();
                    int gender = body.readByte();
                    Reply reply = new Reply(14);
                    synchronized (accounts) {
                        Account account = user == null ? null : accounts.get(user);
                        if (account == null) {
                            break;
                        }
                        if (name.length() < 4 || name.length() > 15) {
                            refuse(reply, "T\u00ean nh\u00e2n v\u1eadt ph\u1ea3i t\u1eeb 4 \u0111\u1ebfn 15 k\u00fd t\u1ef1");
                        } else if (nameTaken(name)) {
                            refuse(reply, "T\u00ean " + name + " \u0111\u00e3 c\u00f3 ng\u01b0\u1eddi d\u00f9ng.");
                        } else {
                            Character c = new Character();
                            c.id = ++lastCharacterId;
                            c.name = name;
                            c.charClass = charClass;
                            c.gender = gender;
                            account.characters.add(c);
                            reply.data.writeByte(0);
                            writeList(reply, account);
                        }
                    }
                    send(reply);
                    break;
                }
                default:
                    System.out.println("op " + op + ": no reply");
                    break;
            }
        }

        static void writeList(Reply reply, Account account) throws IOException {
            reply.data.writeByte(account.characters.size());
            for (Character c : account.characters) {
                reply.data.writeInt(c.id);
                reply.data.writeUTF(c.name);
                reply.data.writeByte(c.charClass);
                reply.data.writeByte(c.gender);
                reply.data.writeShort(c.level);
                reply.data.writeByte(c.deleted ? 1 : 0);
            }
        }

        static boolean nameTaken(String name) {
            for (Account a : accounts.values()) {
                for (Character c : a.characters) {
                    if (c.name.equalsIgnoreCase(name)) {
                        return true;
                    }
                }
            }
            return false;
        }

        static byte[] blankMap() throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeShort(MAP_SIZE);
            out.writeShort(MAP_SIZE);
            out.write(new byte[MAP_SIZE * MAP_SIZE]);
            out.writeByte(0);
            return bytes.toByteArray();
        }

        static void refuse(Reply reply, String text) throws IOException {
            reply.data.writeByte(1);
            reply.data.writeUTF(text);
        }

        int read() throws IOException {
            int b = in.readUnsignedByte();
            if (key != null) {
                b = (b ^ key[readPos]) & 0xFF;
                readPos = (readPos + 1) % key.length;
            }
            return b;
        }

        int mask(int b) {
            if (key == null) {
                return b & 0xFF;
            }
            b = (b ^ key[writePos]) & 0xFF;
            writePos = (writePos + 1) % key.length;
            return b;
        }

        synchronized void send(Reply reply) throws IOException {
            byte[] body = reply.bytes.toByteArray();
            if (key != null && body.length > 0xFFFF) {
                out.write(mask(0x80));
                out.write(mask(reply.op));
                int k3 = mask(0);
                int k2 = mask(0);
                int k1 = mask(0);
                int k0 = mask(0);
                out.write((body.length >>> 24 ^ k0) & 0xFF);
                out.write((body.length >>> 16 ^ k1) & 0xFF);
                out.write((body.length >>> 8 ^ k2) & 0xFF);
                out.write((body.length ^ k3) & 0xFF);
            } else {
                out.write(mask(reply.op));
                out.write(mask(body.length >> 8));
                out.write(mask(body.length));
            }
            for (int i = 0; i < body.length; i++) {
                out.write(mask(body[i]));
            }
            out.flush();
        }
    }

    /** A reply being built: its opcode and body. */
    static final class Reply {
        final int op;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream data = new DataOutputStream(bytes);

        Reply(int op) {
            this.op = op;
        }
    }
}
