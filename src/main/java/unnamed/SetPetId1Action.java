/*
 * Stores the record's value and note as pet slot 1's id and name, then announces the name tagged
 * with slot 1.
 */
package unnamed;

final class SetPetId1Action implements Task {
    private final RecordData record;

    SetPetId1Action(RecordData record) {
        this.record = record;
    }

    public final void execute() {
        PlayerStats.pet1Id = this.record.value;
        PlayerStats.pet1Name = this.record.note;
        PlayerStats.say("Đã lấy được idPet " + PlayerStats.pet1Name + " - 1");
    }
}
