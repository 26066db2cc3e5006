package unnamed;

final class SetPetId4Action implements Task {
    private final RecordData record;

    SetPetId4Action(RecordData record) {
        this.record = record;
    }

    /**
     * Copies the record's value and note into thu slot 1's id and name, then logs the name.
     */
    public final void execute() {
        PlayerStats.mount1Id = this.record.value;
        PlayerStats.mount1Name = this.record.note;
        PlayerStats.say("Đã lấy được id thú" + PlayerStats.mount1Name);
    }
}
