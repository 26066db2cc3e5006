package unnamed;

final class SetPetId5Action implements Task {
    private final RecordData record;

    SetPetId5Action(RecordData record) {
        this.record = record;
    }

    /**
     * Copies the record's value and note into thu slot 2's id and name, then logs the name.
     */
    public final void execute() {
        PlayerStats.mount2Id = this.record.value;
        PlayerStats.mount2Name = this.record.note;
        PlayerStats.say("Đã lấy được id thú" + PlayerStats.mount2Name);
    }
}
