/*
 * Sends the input box's text as op -28 through the world's sender, then closes the menu.
 */
package unnamed;

import java.io.IOException;

final class SendMessageAction implements Task {

    private WorldScreen world;
    private final ChatInputBox input;

    SendMessageAction(WorldScreen world, ChatInputBox input) {
    	this.world = world;
        this.input = input;
    }

    public final void execute() {
    	PacketSender sender = world.sender;
    	String text = input.text;
    	Packet message = PacketSender.createPacket((byte) -28);
    	try {
    		message.stream.writeUTF(text);
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    	sender.connection.send(message);
        GameCanvas.closeMenu();
    }

}
