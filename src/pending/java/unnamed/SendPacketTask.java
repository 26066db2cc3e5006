/*
 * The world is unlocked while the selection is applied and locked again before the packet goes
 * out. Send failures are ignored, and the reset and refresh still run.
 */
package unnamed;

import java.io.IOException;

/**
 * Applies a pending cursor selection, sends a type-12 packet and refreshes the world.
 */
final class SendPacketTask implements Task {
    
    private WorldScreen world;
    
    SendPacketTask(WorldScreen world) {
      this.world = world;
    }
    
    public final void execute() {
      GameCanvas.world.unlock();
      this.world.pendingAction = null;
      // A selection counts as pending when either coordinate is not -1, but only cursorX is
      // applied.
      if (this.world.cursorX != -1 || this.world.cursorY != -1) {
        this.world.selectIndex(this.world.cursorX);
        (new StringBuffer("KIEM TRA = ")).append(this.world.cursorX);
      } 
      GameCanvas.world.lock();
      PacketSender packetSender = this.world.sender;
      byte packetType = 12;
      Packet packet = PacketSender.newPacket(packetType);
      try {
        packet.stream.writeShort(-500);
        packet.stream.writeShort(0);
        packet.stream.writeShort(0);
        packetSender.net.send(packet);
        packet.close();
      } catch (IOException iOException) {}
      try {
        // Any exception from the reset or the refresh silently ends the task.
        WorldScreen.handleReset(this.world);
        this.world.refresh();
        return;
      } catch (Exception exception) {
        return;
      } 
    }
  }
