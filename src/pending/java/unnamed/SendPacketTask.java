package unnamed;

import java.io.IOException;

/**
 * Applies a pending cursor selection, sends a type-12 packet and refreshes the game.
 */
final class SendPacketTask implements Task {
    
    private WorldScreen game;
    
    SendPacketTask(WorldScreen game) {
      this.game = game;
    }
    
    public final void execute() {
      GameCanvas.world.unlock();
      this.game.pendingAction = null;
      // A cursor counts as set unless both coordinates are -1.
      if (this.game.cursorX != -1 || this.game.cursorY != -1) {
        this.game.selectIndex(this.game.cursorX);
        (new StringBuffer("KIEM TRA = ")).append(this.game.cursorX);
      } 
      // The world is unlocked only while the selection is applied, then locked again before
      // sending.
      GameCanvas.world.lock();
      PacketSender packetSender = this.game.sender;
      byte packetType = 12;
      Packet packet = PacketSender.newPacket(packetType);
      try {
        // Payload is three shorts: -500, 0, 0.
        packet.stream.writeShort(-500);
        packet.stream.writeShort(0);
        packet.stream.writeShort(0);
        packetSender.net.send(packet);
        packet.close();
      } catch (IOException iOException) {}
      try {
        // Reset and refresh errors are ignored so the task always returns normally.
        WorldScreen.handleReset(this.game);
        this.game.refresh();
        return;
      } catch (Exception exception) {
        return;
      } 
    }
  }
