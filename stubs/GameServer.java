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
 *                                -> 1: b 0, b n, n x i character id (the account's characters)
 *                                   1: b 1, utf text (no name, no such account, wrong password)
 *   39  register: utf user, utf pass, utf slotA, utf slotB, utf slotC
 *                                -> 39: b 0, utf user (the account is made)
 *                                   39: b 1, utf text (no name or password, name taken)
 *   anything else                -> no reply; the request is logged
 * Account names are kept in lower case, as the client sends them when registering; a login name
 * is looked up in lower case too.
 */
public class GameServer {
    static final byte[] KEY = {0};
    /** Accounts by name. */
    static final Map<String, Account> accounts = new HashMap<String, Account>();

    static final class Account {
        final String pass;
        /** The account's characters, by id. */
        final List<Integer> characters = new ArrayList<Integer>();

        Account(String pass) {
            this.pass = pass;
        }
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
                            reply.data.writeByte(account.characters.size());
                            for (int i = 0; i < account.characters.size(); i++) {
                                reply.data.writeInt(account.characters.get(i));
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
                default:
                    System.out.println("op " + op + ": no reply");
                    break;
            }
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
