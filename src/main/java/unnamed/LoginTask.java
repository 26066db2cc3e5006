/*
 * Runnable that logs in: after a half-second pause it prepares the connection, sends a one-byte
 * packet of type -1, then a type-1 login packet with the credentials, client and device details,
 * guest flag and server flag. Write failures are swallowed, and connecting is cleared at the end
 * whatever happened.
 */
package unnamed;

import game.GameMidlet;

import java.io.IOException;

final class LoginTask implements Runnable {

    LoginTask(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public final void run() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
        }
        GameCanvas.prepareConnection();
        PacketSender sender = PacketSender.getInstance();
        Packet sendData = PacketSender.createPacket((byte) -1);
        try {
            sendData.stream.writeByte(2);
        } catch (Exception localException) {
        }
        // This packet is sent even if its write failed, since the send sits outside the try.
        sender.connection.send(sendData);
        sendData.close();
        PacketSender loginSender = PacketSender.getInstance();
        Packet data = PacketSender.createPacket((byte) 1);
        try {
            data.stream.writeUTF(this.username);
            data.stream.writeUTF(this.password);
            data.stream.writeUTF(GameMidlet.version);
            data.stream.writeUTF(System.getProperty("microedition.platform"));
            // trim returns a new string, so clientPro is sent untrimmed.
            GameMidlet.clientPro.trim();
            data.stream.writeUTF(GameMidlet.clientPro);
            data.stream.writeUTF(GameMidlet.provider);
            data.stream.writeUTF(GameMidlet.agent);
            data.stream.writeByte(0);
            data.stream.writeShort(GameCanvas.clientVersion);
            data.stream.writeByte(GameCanvas.guest ? -1 : 0);
            // An out-of-range selection sends 0: with three flags, selected 3 gives 3 > 2, so 0 is
            // written.
            data.stream.writeByte(ServerMenu.selected > ServerMenu.serverFlags.length - 1 ? 0
                    : (int) ServerMenu.serverFlags[ServerMenu.selected]);

            // An IOException while writing skips this send, yet connecting is still reset below.
            loginSender.connection.send(data);
            data.close();
        } catch (IOException localIOException) {
        }
        WorldScreen.connecting = false;
    }

    private final String username, password;
}
