/*
 * Stores the record's value and note as pet slot 2's id and name, then announces the name tagged
 * with slot 2.
 */
package unnamed;

final class SetPetId2Action implements Task {
    private final RecordData record;

    SetPetId2Action(RecordData record) {
        this.record = record;
    }

    public final void execute() {
        PlayerStats.pet2Id = this.record.value;
        PlayerStats.pet2Name = this.record.note;
        PlayerStats.say("Đã lấy được idPet " + PlayerStats.pet2Name + " - 2");
    }
}
