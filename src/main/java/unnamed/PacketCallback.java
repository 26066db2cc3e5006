/*
 * Sends three requests with opcodes -29, -4 and -5 in that order, each with zero arguments; an
 * exception skips the remaining sends and is printed.
 */
package unnamed;

/**
 * Callback that sends three request packets in turn
 */
final class PacketCallback implements Task
{
    public final void execute() {
        try {
            PacketSender.getInstance().sendOpShortByteInt(-29, (byte) 0, 0);
            PacketSender.getInstance().sendOpShortByteInt(-4, (byte) 0, 0);
            PacketSender.getInstance().sendOpShortByteInt(-5, (byte) 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
