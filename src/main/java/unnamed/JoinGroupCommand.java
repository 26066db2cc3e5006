package unnamed;

/**
 * Joins a party: sends sub-command 1 with the id, then fills the party list from the response.
 */
final class JoinGroupCommand implements Task {
    /**
     * The world screen
     */
    private WorldScreen world;
    /**
     * Data stream for request
     */
    private final Packet request;
    /**
     * Id written to the request and stored as the join id
     */
    private final short id;
    /**
     * Name of the first party entry
     */
    private final String name;
    /**
     * Value passed to the first party entry
     */
    private final int level;
    /**
     * Data stream for response
     */
    private final Packet response;
    /**
     * Value stored as the join flag
     */
    private final short flag;

    /**
     * Constructor that sets all required parameters
     */
    JoinGroupCommand(WorldScreen world, Packet request,
            short id, String name, int level,
            Packet response, short flag) {
        this.world = world;
        this.request = request;
        this.id = id;
        this.name = name;
        this.level = level;
        this.response = response;
        this.flag = flag;
    }

    public final void execute() {
        // The request is built, sent and closed before the response is read, and the first member
        // comes from constructor values rather than the response.
        try {
            // Build and send packet
            request.stream.writeByte(1); // Sub-command 1
            request.stream.writeShort(id);

            PacketSender.getInstance().connection.send(request); // Send packet
            request.close();

            // Add party member
            // One byte precedes the member records in the response; without skipping it every
            // following field would be read misaligned.
            response.in.readByte(); // Skip one byte
            MapCharacter.partyMembers.addElement(new PartyMember(id, name, level));

            // Remember the joined id and flag
            world.player.groupId = id;
            world.player.joinFlag = flag;

            // Read additional party members from response
            int count = response.in.available();
            // Members are read until the response is exhausted; an empty remainder adds only the
            // first member. Each record is a short id, a UTF name, a level byte and one skipped
            // byte.
            while (count > 0) {
                // Read member data
                short memberId = response.in.readShort();
                String memberName = response.in.readUTF();
                byte memberLevel = response.in.readByte();
                response.in.readByte(); // Skip one byte
                MapCharacter.partyMembers.addElement(new PartyMember(memberId, memberName, memberLevel));
                count = response.in.available();
            }

            // Show join message
            WorldScreen.say(world.player, "Đã tham gia nhóm", 70);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cleared on both success and failure so the pending command never stays set.
        GameCanvas.dialog = null;
    }
}
