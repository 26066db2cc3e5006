package game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.Task;

/** The host sends no text message, so a registration or top-up by SMS ends in the fail task. */
public class SmsSenderTest {
  private final StringBuffer ran = new StringBuffer();

  private Task mark(final String name) {
    return new Task() {
      public void execute() {
        ran.append(name);
      }
    };
  }

  @Test
  public void unsentMessageRunsOnlyTheFailTask() {
    // The buffer reads "fail" only if the fail task ran alone; the sent task running too would add
    // "sent".
    new SmsSender("sms://+8100", "DK user", mark("sent"), mark("fail")).run();
    assertEquals("fail", ran.toString());
  }
}
