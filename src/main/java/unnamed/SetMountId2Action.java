package unnamed;

final class SetMountId2Action implements Task {
    private final RecordData record;

    SetMountId2Action(RecordData record) {
        this.record = record;
    }

    /**
     * Copies the record's value and note into mount slot 2's id and name, then logs the name.
     */
    public final void execute() {
        PlayerStats.thu2Id = this.record.value;
        PlayerStats.thu2Name = this.record.note;
        PlayerStats.showName("Đã lấy được id thú" + PlayerStats.thu2Name);
    }
}
