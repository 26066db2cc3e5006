package unnamed;

import java.io.IOException;

final class ChatSendCommand
implements Task {
    private ChatScreen screen;
    ChatSendCommand(ChatScreen chatScreen) {
        this.screen = chatScreen;
    }

    public final void execute() {
        ChatScreen chatScreen = this.screen;
        ChatInputBox chatInputBox = chatScreen.input;
        // Empty input sends nothing and keeps the box as is.
        if (chatInputBox.text.equals("")) return;
        System.currentTimeMillis();
        // The guild channel goes out as a raw packet of type -18 and is not echoed locally; other
        // channels are echoed with the player id and then sent by name.
        if (chatScreen.channel.name.equals("Bang hội")) {
            PacketSender packetSender = PacketSender.getInstance();
            chatInputBox = chatScreen.input;
            String text = chatInputBox.text;
            ConnectionRequest dataStream = PacketSender.newPacket((byte) -18);
            try {
                dataStream.stream.writeUTF(text);
            }
            catch (IOException iOException) {}
            packetSender.outQueue.add(dataStream);
        } else {
            ChatChannel chatChannel = chatScreen.channel;
            chatInputBox = chatScreen.input;
            chatScreen.addMessage(new StringBuffer(String.valueOf(GameCanvas.hud.player.id)).append(": ").append(chatInputBox.text).toString(), chatChannel.name);
            PacketSender packetSender = PacketSender.getInstance();
            chatChannel = chatScreen.channel;
            chatInputBox = chatScreen.input;
            packetSender.sendChat(chatChannel.name, chatInputBox.text);
        }
        // The box is cleared only after a send, never when the text was empty.
        chatInputBox = chatScreen.input;
        chatInputBox.setText("");
    }
}
