/*
 * Builds an info text for a record and draws it at the record's grid cell; a record whose note is
 * empty draws nothing.
 */
package unnamed;

final class SlotInfoPainter
  implements Task
{
  private SlotPanel player;
  private final RecordData record;
  private final int index;
  
  SlotInfoPainter(SlotPanel player, RecordData record, int index)
  {
    this.player = player;
    this.record = record;
    this.index = index;
  }
  
  public final void execute()
  {
    if (!record.note.equals(""))
    {
      String recordInfo;
      // Kind 0 shows the name with its level; any other kind shows the name and adds the minutes
      // left.
      if (record.kind == 0) {
        recordInfo = new StringBuffer(String.valueOf(Item.wrapLines(new StringBuffer(String.valueOf(record.name)).append(" lv").append(record.level).toString(), "0"))).append(Item.wrapLines(record.note, "0")).toString();
      } else {
        // Elapsed whole minutes, by integer division, come off the duration: 30 minutes with 125
        // seconds gone gives 28; the result can go negative.
        long timeLeft = record.durationMinutes - (System.currentTimeMillis() - record.startTime) / 60000L;
        recordInfo = new StringBuffer(String.valueOf(Item.wrapLines(record.name, "0"))).append(Item.wrapLines(record.note, "0")).append(Item.wrapLines(new StringBuffer("Còn lại: ").append(timeLeft).append(" phút").toString(), "0")).toString();
      }
      SlotPanel.drawText(player, recordInfo, index % player.columns * 18, index / player.columns * 18);
    }
  }
}
