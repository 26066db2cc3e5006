package unnamed;

/**
 * Stores a chosen record as mount slot 1's pet. The record's fields are read when the task runs,
 * not when it is built.
 */
final class SetMountId1Action implements Task {
    private final RecordData record;

    SetMountId1Action(RecordData record) {
        this.record = record;
    }

    /**
     * Copies the record's value and note into mount slot 1's id and name, then logs the name.
     */
    public final void execute() {
        PlayerStats.mount1Id = this.record.value;
        PlayerStats.mount1Name = this.record.note;
        PlayerStats.say("Đã lấy được id thú" + PlayerStats.mount1Name);
    }
}
