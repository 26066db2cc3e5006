/*
 * Checks the typed character name, then sends a create-character packet built from the creation
 * screen's choices and waits for the reply.
 */
package unnamed;

import java.io.IOException;

final class NameSubmitAction implements Task {
	private CharacterCreateScreen context;

	NameSubmitAction(CharacterCreateScreen context) {
		this.context = context;
	}

	public final void execute() {
		// Length 4 to 15 inclusive; a 3-character name skips sending and shows the length message
		// instead.
		if(context.nameBox.text.length() >= 4 && context.nameBox.text.length() <= 15) {
			PacketSender sender = PacketSender.getInstance();
			Packet message = PacketSender.createPacket((byte)14);
			try {
				message.stream.writeUTF(context.nameBox.text);
				message.stream.writeByte(context.elementIndex);
				// Base stat is looked up by element index, then class index.
				message.stream.writeByte(CharacterCreateScreen.stats[context.elementIndex][CharacterCreateScreen.classIndex].baseValue);
				message.stream.writeByte(CharacterCreateScreen.classIndex);
				message.stream.writeByte(CharacterCreateScreen.charGender);
				message.stream.writeByte(ServerMenu.serverFlags[ServerMenu.selected]);
				sender.connection.send(message);
				message.close();
			} catch (IOException e) {
			}
			// Shown after the try block, so it appears even when writing throws.
			GameCanvas.showMessage("Xin chờ", true);
		} else {
			GameCanvas.showMessage("Tên nhân vật phải từ 4 đến 15 ký tự");
		}
	}
}
