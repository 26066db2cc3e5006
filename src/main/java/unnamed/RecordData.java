package unnamed;

/**
 * One entry of the character's list of pets and mounts (the answer to the pet list request, op
 * 87): its kind (1 a pet, 2 a mount ("thú"), 0 an item-like entry shown with its level), the id
 * the server knows it by (value, what a pet slot keeps and ChangePetAction sends), its name and
 * level, a note (its own name, which a pet slot keeps) and, for the timed kinds, when it was
 * given (startTime, ms) and for how many minutes (SlotInfoPainter shows the minutes left).
 */
final class RecordData {
   byte kind;
   short value;
   String name;
   int level;
   String note;
   long startTime;
   long durationMinutes;

   /** Reads one entry: b kind, s id, utf name, b level, utf note, i minutes (from now). */
   static RecordData read(java.io.DataInputStream in) throws java.io.IOException {
      RecordData record = new RecordData();
      record.kind = in.readByte();
      record.value = in.readShort();
      record.name = in.readUTF();
      // The level is a signed byte widened to int, so levels above 127 read as negative.
      record.level = in.readByte();
      record.note = in.readUTF();
      record.durationMinutes = in.readInt();
      // The duration counts from now, so startTime is stamped with the local clock when the entry
      // is read.
      record.startTime = System.currentTimeMillis();
      return record;
   }
}
