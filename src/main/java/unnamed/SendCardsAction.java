/*
 * Sends op -69 for the item selected in ItemSlotScreen, then puts the screen into a waiting state.
 * The codes and values vectors are parallel string lists: entry i of each is sent together.
 */
package unnamed;

import java.util.Vector;

final class SendCardsAction implements Task {

    private final Vector codes;
    private final int slot;
    private UpgradeItemAction owner;
    private final Vector values;
    
    SendCardsAction(UpgradeItemAction owner, Vector cards, int slot, Vector values) {
    	this.owner = owner;
        codes = cards;
        this.slot = slot;
        this.values = values;
    }

    public final void execute() {
    	PacketSender sender = PacketSender.getInstance();
    	short code = ItemSlotScreen.selectedItem.uid;
    	Packet message = PacketSender.createPacket((byte) -69);
    	try {
    		// Packet layout: short item uid, byte slot, byte entry count, then a short code and a
    		// byte value for each entry, ending with byte -1.
    		message.stream.writeShort(code);
    		message.stream.writeByte(slot);
    		message.stream.writeByte(codes.size());
    		for (int i = 0; i < codes.size(); i++) {
    			// A string that does not parse, or a values vector shorter than codes, throws. The
    			// catch below then skips the send.
    			short value = Short.parseShort((String) codes.elementAt(i));
    			message.stream.writeShort(value);
    			message.stream.writeByte(Byte.parseByte((String) values.elementAt(i)));
    		}
    		message.stream.writeByte(-1);
    		sender.connection.send(message);
    	} catch (Exception e) {}
        // The waiting text and the lock on selection are set even when sending failed.
        owner.screen.showMessage = true;
    	owner.screen.messageText = "Xin chờ";
    	ItemSlotScreen.canSelect = false;
    	GameCanvas.showMessage("Xin chờ", true);
    }
}
