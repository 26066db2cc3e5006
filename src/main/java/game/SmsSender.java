/*
 * Sends one text message on its own thread. It opens a message connection at url, addresses a new
 * text message to that same url, sends the text and then runs onSent. An exception from any of
 * these steps, including one from onSent itself, runs onFail.
 */
package game;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import unnamed.Task;

final class SmsSender implements Runnable {
    
    private final String url;

    
    private final String text;

    
    private final Task onSent;

    
    private final Task onFail;

    
    SmsSender(String url, String text, Task onSent, Task onFail) {
      this.url = url;
      this.text = text;
      this.onSent = onSent;
      this.onFail = onFail;
    }
    
    public final void run() {
      try {
        MessageConnection messageConnection;
        TextMessage textMessage = (TextMessage)(messageConnection = (MessageConnection)Connector.open(this.url)).newMessage("text");
        textMessage.setAddress(this.url);
        textMessage.setPayloadText(this.text);
        messageConnection.send(textMessage);
        this.onSent.execute();
        return;
      } catch (Exception exception) {
        this.onFail.execute();
      } 
    }
  }
