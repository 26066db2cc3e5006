package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * A second player over its own socket: registers an account, logs in and makes a character.
 * The stand-in's key is 0, so its frames are plain.
 */
final class Peer {
    final Socket socket;
    final String name;
    final DataInputStream in;
    short id;

    Peer(int port, String user, String name) throws IOException {
        this.name = name;
        socket = new Socket("127.0.0.1", port);
        // A 20-second read timeout makes a missing reply fail the test instead of hanging it.
        socket.setSoTimeout(20000);
        in = new DataInputStream(socket.getInputStream());
        // Each request waits for a reply with the same opcode. Frames with other opcodes that
        // arrive first are dropped.
        send(-40, new Object[0]);
        await(-40);
        send(39, new Object[] {user, "secret", "", "", ""});
        await(39);
        send(1, new Object[] {user, "secret", "", "", "", "", ""});
        await(1);
        send(14, new Object[] {name, new byte[] {0, 1, 0, 0, 0}});
        DataInputStream list = await(14);
        // Two bytes come before the new character's id, which is read as an int and cut to a
        // short.
        list.readByte();
        list.readByte();
        id = (short) list.readInt();
    }

    void play() throws IOException {
        send(13, new Object[] {new byte[] {1}, new Integer(id)});
        await(13);
    }

    /**
     * Sends a frame. Fields: an int[] of pairs (size 2 a short, else a byte; value), or an
     * Object[] of String (UTF), byte[] (bytes), Short (short) and Integer (int).
     */
    void send(int op, Object fields) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream body = new DataOutputStream(bytes);
        if (fields instanceof int[]) {
            int[] pairs = (int[]) fields;
            for (int i = 0; i < pairs.length; i += 2) {
                // A size of 2 writes a short. Any other size writes a byte, keeping only the low 8
                // bits of the value.
                if (pairs[i] == 2) {
                    body.writeShort(pairs[i + 1]);
                } else {
                    body.writeByte(pairs[i + 1]);
                }
            }
        } else {
            for (Object field : (Object[]) fields) {
                if (field instanceof String) {
                    body.writeUTF((String) field);
                } else if (field instanceof byte[]) {
                    body.write((byte[]) field);
                } else if (field instanceof Short) {
                    body.writeShort((Short) field);
                } else {
                    // Any other type is cast to Integer, so an unlisted type throws
                    // ClassCastException.
                    body.writeInt((Integer) field);
                }
            }
        }
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        // A frame is an opcode byte, the body length as a 16-bit field (at most 65535) and then
        // the body.
        out.writeByte(op);
        out.writeShort(bytes.size());
        out.write(bytes.toByteArray());
        out.flush();
    }

    /** Reads frames until one with the opcode comes; its body. */
    DataInputStream await(int op) throws IOException {
        while (true) {
            byte got = in.readByte();
            // The body is read in full even when the frame is skipped, so the stream stays aligned
            // on frame starts.
            byte[] body = new byte[in.readUnsignedShort()];
            in.readFully(body);
            if (got == op) {
                return new DataInputStream(new ByteArrayInputStream(body));
            }
        }
    }
}
