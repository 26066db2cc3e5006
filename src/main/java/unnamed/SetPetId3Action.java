/*
 * Stores the record's value and note as pet slot 3's id and name, then announces the name, with no
 * slot number in the message.
 */
package unnamed;

final class SetPetId3Action implements Task {
    private final RecordData record;

    SetPetId3Action(RecordData record) {
        this.record = record;
    }

    public final void execute() {
        PlayerStats.pet3Id = this.record.value;
        PlayerStats.pet3Name = this.record.note;
        PlayerStats.say("Đã lấy được idPet " + PlayerStats.pet3Name);
    }
}
