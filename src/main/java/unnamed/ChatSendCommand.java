/*
 * Sends what the player typed in the chat screen's input box, then clears the box. On the tab
 * labelled "Bang hội" the text goes out as a packet with command byte -18 that carries it as UTF.
 * On any other tab the line is first shown locally and then sent together with the tab's label.
 */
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
        ChatInputBox chatInputBox = chatScreen.chatInput;
        // An empty box ends the task here, so nothing is sent or shown and the box is not cleared.
        if (chatInputBox.text.equals("")) return;
        System.currentTimeMillis();
        if (chatScreen.currentTab.label.equals("Bang hội")) {
            PacketSender packetSender = PacketSender.getInstance();
            chatInputBox = chatScreen.chatInput;
            String text = chatInputBox.text;
            Packet dataStream = PacketSender.createPacket((byte) -18);
            try {
                dataStream.stream.writeUTF(text);
            }
            catch (IOException iOException) {}
            packetSender.connection.send(dataStream);
        } else {
            ChatTab chatChannel = chatScreen.currentTab;
            chatInputBox = chatScreen.chatInput;
            // The local echo reads e.g. "Hero: hi" when displayName is Hero and the text is hi,
            // and it is filed under the current tab's label.
            chatScreen.addMessage(new StringBuffer(String.valueOf(GameCanvas.world.player.displayName)).append(": ").append(chatInputBox.text).toString(), chatChannel.label);
            PacketSender packetSender = PacketSender.getInstance();
            chatChannel = chatScreen.currentTab;
            chatInputBox = chatScreen.chatInput;
            packetSender.sendTwoUtf(chatChannel.label, chatInputBox.text);
        }
        chatInputBox = chatScreen.chatInput;
        chatInputBox.setText("");
    }
}
