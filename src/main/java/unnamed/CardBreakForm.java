package unnamed;

import game.GameMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * The form of "Chọn phá thẻ" (CardBreakToggle), shown by AltScreenSwitchAction: a text field with
 * the names the toggle skips (ServerConfig.breakSkipNames, separated by commas). "OK" keeps the text as
 * the list, "Hủy" puts the list back in the field; either goes back to the game's canvas.
 * CardGiveForm is the same for "Chọn giao thẻ" (ServerConfig.giveSkipNames).
 */
class CardBreakForm implements CommandListener {
    /** The form, for Display.setCurrent. */
    final Form screen;
    private final TextField names;
    /**
     * True edits ServerConfig.breakSkipNames and false edits giveSkipNames. Both list() and
     * commandAction pick the list by this flag.
     */
    private final boolean admins;
    final Command ok = new Command("OK", Command.OK, 1);
    private final Command cancel = new Command("H\u1ee7y", Command.BACK, 2);

    CardBreakForm() {
        this("Ch\u1ecdn ph\u00e1 th\u1ebb", true);
    }

    CardBreakForm(String title, boolean admins) {
        this.admins = admins;
        this.screen = new Form(title);
        // The field starts with the stored list and holds up to 500 characters. MIDP's TextField
        // throws IllegalArgumentException when the initial text is longer than that.
        this.names = new TextField("B\u1ecf qua", this.list(), 500, TextField.ANY);
        this.screen.append(this.names);
        this.screen.addCommand(this.ok);
        this.screen.addCommand(this.cancel);
        this.screen.setCommandListener(this);
    }

    private String list() {
        return this.admins ? ServerConfig.breakSkipNames : ServerConfig.giveSkipNames;
    }

    /**
     * Every command except ok counts as cancel.
     */
    public void commandAction(Command command, Displayable displayable) {
        if (command == this.ok) {
            if (this.admins) {
                ServerConfig.breakSkipNames = this.names.getString();
            } else {
                ServerConfig.giveSkipNames = this.names.getString();
            }
        } else {
            // Each form is built once in CardToggleForms, so unsaved edits would show again on the
            // next opening. Putting the stored list back prevents that.
            this.names.setString(this.list());
        }
        // Both OK and cancel return to the game's canvas.
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.canvas);
    }
}
