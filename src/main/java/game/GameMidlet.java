/*
 * Sets the game up in the MIDlet constructor, because startApp, pauseApp and destroyApp are empty.
 * The constructor records the static instance, makes a new canvas current, starts the canvas
 * thread, flags asset loading and starts the key timer. The static helpers serve the rest of the
 * game: fetchText runs a blocking HTTP GET, openUrl passes a URL to the platform through instance
 * and then ends the MIDlet, and sendSms sends a text on its own thread.
 */
package game;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;

import unnamed.WorldScreen;
import unnamed.GameCanvas;
import unnamed.Task;
import unnamed.KeyTimer;
import unnamed.Assets;

public class GameMidlet extends MIDlet {
  public static GameCanvas canvas = null;
  public static GameMidlet instance;
  public static String version = "2.0.9";
  public static String clientPro = "0";
  public static String provider = "-1";
  public static String agent = "-1";
  public static String bonus = "";
  public static int initialValue = 72;
  
  public GameMidlet() {
	instance = this;
    canvas = new GameCanvas();
    Display.getDisplay(this).setCurrent(canvas);
    // started is static, so the canvas thread starts only if no earlier construction has already
    // started one.
    if (!GameCanvas.started) new Thread(canvas).start(); 
    GameCanvas.started = true;
	Assets.loader.startRequested = true;
	WorldScreen.soundLevel = 230;
    KeyTimer.start();
  }
  
  protected void startApp() {}
  
  protected void pauseApp() {}
  
  protected void destroyApp(boolean unconditional) {}
  
  public static String fetchText(String url) {
    try {
      HttpConnection connection;
      (connection = (HttpConnection)Connector.open(url)).setRequestMethod("GET");
      connection.setRequestProperty("Content-Type", "//text plain");
      connection.setRequestProperty("Connection", "close");
      // Any status other than 200 returns null, and so does any IOException.
      if (connection.getResponseCode() != 200)
        return null; 
      String text = "";
      InputStream inputStream = connection.openInputStream();
      int length;
      // getLength returns -1 when the length is not known; the body is then not read and the empty
      // string is returned.
      if ((length = (int)connection.getLength()) != -1) {
        byte[] bytes = new byte[length];
        // keep reading until the whole body is in or the stream ends
        int offset = 0;
        int count;
        while (offset < length && (count = inputStream.read(bytes, offset, length - offset)) > 0)
          offset += count;
        text = new String(bytes, "UTF-8");
      } 
      return text;
    } catch (IOException iOException) {
      return null;
    } 
  }
  
  public static void openUrl(String url) {
    try {
      instance.platformRequest(url);
      instance.notifyDestroyed();
    } catch (Exception exception) {
    }
  }
  
  public static void sendSms(String text, String url, Task task, Task task2) {
     new Thread(new SmsSender(url, text, task, task2)).start();
  }
}
