package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * The character-creation form, opened from the character list (NewCharacterAction): the name box
 * (nameBox), then the class, the gender and the element (hệ), each changed with left and right;
 * up and down move between the lines. The classes, the elements and the start table come from
 * the login reply (readTable). The left and the centre key send the form (NameSubmitAction,
 * op 14); the right key deletes the last letter of the name, or goes back to the list
 * (BackToCharacterListTask) once the name is empty.
 */
final class CharacterCreateScreen extends Screen {
   /** The open form, or null. */
   static CharacterCreateScreen instance;
   /** The classes the server offers, by class index. */
   static String[] classNames = new String[0];
   /** The elements the server offers, by element index. */
   static String[] elementNames = new String[0];
   /** The start table, stats[element][class]; NameSubmitAction sends the chosen entry's value. */
   static StartStat[][] stats = new StartStat[0][0];
   /**
    * Indexed by charGender, which change() keeps at 0 or 1.
    */
   static final String[] genderNames = {"Nam", "Nữ"};
   /** The class and the gender chosen: 0 male, 1 female. */
   static int classIndex;
   static int charGender;
   /** The name box. */
   ChatInputBox nameBox = new ChatInputBox();
   /** The element chosen, a row of stats. */
   int elementIndex;
   /** The line the keys act on: 0 the name, 1 the class, 2 the gender, 3 the element. */
   private int line;
   private final MenuItem backItem = new MenuItem("Trở về", new BackToCharacterListTask());

   CharacterCreateScreen() {
      this.nameBox.width = 90;
      this.nameBox.height = FontRenderer.fonts[0].height + 4;
      super.leftItem = new MenuItem("Tạo", new NameSubmitAction(this));
      super.centerItem = super.leftItem;
   }

   /**
    * Reads the creation table: a byte count of classes and their UTF names, a byte count of
    * elements and their UTF names, then for each element and each class its byte start value.
    */
   static void readTable(DataInputStream in) throws IOException {
      // readByte is signed, so a count of 128 or more reads as negative and the array creation
      // throws NegativeArraySizeException.
      String[] classes = new String[in.readByte()];
      for (int i = 0; i < classes.length; i++) {
         classes[i] = in.readUTF();
      }
      String[] elements = new String[in.readByte()];
      // Sized once both counts are known. The start values follow all the names.
      StartStat[][] table = new StartStat[elements.length][classes.length];
      for (int i = 0; i < elements.length; i++) {
         elements[i] = in.readUTF();
      }
      for (int i = 0; i < elements.length; i++) {
         for (int j = 0; j < classes.length; j++) {
            table[i][j] = new StartStat();
            table[i][j].baseValue = in.readByte();
         }
      }
      // The statics are replaced only after the whole table is read, so an IOException leaves the
      // old table in place.
      classNames = classes;
      elementNames = elements;
      stats = table;
   }

   /** Shows the form with the name box taking the keys. */
   public final void activate() {
      // Every opening starts on the name line.
      this.line = 0;
      super.activate();
   }

   public final boolean onKey(int code) {
      // All keys go to the name box, which takes them only while line is 0.
      return this.nameBox.handleKey(code);
   }

   public final void update() {
      this.nameBox.update();
      this.nameBox.focused = this.line == 0;
      // The right key deletes a letter while the name has one, and leaves the form once it is
      // empty.
      super.rightItem = this.nameBox.text.length() > 0 ? this.nameBox.centerItem : this.backItem;
      ServerMenu.getInstance().update();
   }

   public final void handleKeys() {
      if (GameCanvas.wasKeyPressed(2)) {
         this.line = (this.line + 3) % 4;
      } else if (GameCanvas.wasKeyPressed(8)) {
         this.line = (this.line + 1) % 4;
      } else if (GameCanvas.wasKeyPressed(4)) {
         this.change(-1);
      } else if (GameCanvas.wasKeyPressed(6)) {
         this.change(1);
      }
      super.handleKeys();
   }

   /** Steps the choice on the current line by one, round the list. */
   private void change(int step) {
      if (this.line == 1 && classNames.length > 0) {
         // Adding the length keeps the result non-negative. With 3 classes, 0 stepped by -1 gives
         // (0 - 1 + 3) % 3 = 2. An empty list leaves the index alone.
         classIndex = (classIndex + step + classNames.length) % classNames.length;
      } else if (this.line == 2) {
         charGender = (charGender + step + 2) % 2;
      } else if (this.line == 3 && elementNames.length > 0) {
         this.elementIndex = (this.elementIndex + step + elementNames.length) % elementNames.length;
      }
   }

   /** Draws the map as the server list does and over it the form. */
   public final void paint(Graphics g) {
      ServerMenu.drawScene(g);
      GameCanvas.resetClip(g);
      int x = GameCanvas.originX - 70;
      int y = GameCanvas.originY - 60;
      Assets.drawFrame(g, x, y, 140, 110);
      FontRenderer.fonts[1].drawString(g, "Tạo nhân vật", GameCanvas.originX, y + 4, 2);
      String[] labels = {"Tên", "Phái", "Giới tính", "Hệ"};
      // The index can be past the end after a smaller table arrives, because classIndex is static.
      // It then shows as empty.
      String[] values = {null, classIndex < classNames.length ? classNames[classIndex] : "",
            genderNames[charGender], this.elementIndex < elementNames.length ? elementNames[this.elementIndex] : ""};
      for (int i = 0; i < 4; i++) {
         int top = y + 24 + i * 20;
         (i == this.line ? FontRenderer.fonts[1] : FontRenderer.fonts[0]).drawString(g, labels[i], x + 6, top + 2, 0);
         if (i == 0) {
            this.nameBox.left = x + 44;
            this.nameBox.top = top;
            this.nameBox.paint(g);
            GameCanvas.resetClip(g);
         } else {
            // The arrows mark the line that left and right change.
            String value = i == this.line ? "< " + values[i] + " >" : values[i];
            FontRenderer.fonts[0].drawString(g, value, x + 89, top + 2, 2);
         }
      }
      super.paint(g);
   }
}
