package unnamed;

/**
 * Stores a chosen record as mount slot 2's pet. The record's fields are read when the task runs,
 * not when it is built.
 */
final class SetMountId2Action implements Task {
    private final RecordData record;

    SetMountId2Action(RecordData record) {
        this.record = record;
    }

    /**
     * Copies the record's value and note into mount slot 2's id and name, then logs the name.
     */
    public final void execute() {
        PlayerStats.mount2Id = this.record.value;
        PlayerStats.mount2Name = this.record.note;
        PlayerStats.say("Đã lấy được id thú" + PlayerStats.mount2Name);
    }
}
