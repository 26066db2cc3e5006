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
            // Short pause before connecting; an interrupt just cuts it short.
            Thread.sleep(500);
        } catch (InterruptedException e) {
        }
        GameCanvas.prepareConnection();
        PacketSender sender = PacketSender.instance();
        // A type -1 packet with byte 2 goes first, ahead of the login packet.
        DataStream sendData = PacketSender.newPacket((byte) -1);
        try {
            sendData.out.writeByte(2);
        } catch (Exception localException) {
        }
        sender.connection.send(sendData);
        sendData.flush();
        PacketSender loginSender = PacketSender.instance();
        String user = this.username;
        String pass = this.password;
        String gameVer = GameMidlet.version;
        DataStream data = PacketSender.newPacket((byte) 1);
        try {
            data.out.writeUTF(user);
            data.out.writeUTF(pass);
            data.out.writeUTF(gameVer);
            data.out.writeUTF(System.getProperty("microedition.platform"));
            // trim returns a new string, so slotA is sent untrimmed.
            GameMidlet.slotA.trim();
            data.out.writeUTF(GameMidlet.slotA);
            data.out.writeUTF(GameMidlet.slotB);
            data.out.writeUTF(GameMidlet.slotC);
            data.out.writeByte(0);
            data.out.writeShort(GameCanvas.clientVersion);
            // Guests send -1, registered users 0.
            data.out.writeByte(GameCanvas.guest ? -1 : 0);
            // An out-of-range server selection falls back to code 0.
            data.out.writeByte(ServerMenu.selected > ServerMenu.serverCodes.length - 1 ? 0
                    : (int) ServerMenu.serverCodes[ServerMenu.selected]);

            loginSender.connection.send(data);
            data.flush();
        } catch (IOException localIOException) {
        }
        // Cleared even when writing failed, so another attempt can start.
        GameConstants.connecting = false;
    }

    private final String username, password;
}
