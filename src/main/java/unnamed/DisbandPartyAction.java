package unnamed;

/**
 * The party menu's "Giải tán": disbands the party, sending id 0 with request type 1 (op -7).
 */
final class DisbandPartyAction implements Task {
  /**
   * Same request as DisbandGroupAction, but sent through the PacketSender instance.
   */
  public final void execute() {
    PacketSender.getInstance().sendOpMinus7ByteShort(0, (byte)1);
  }
}
