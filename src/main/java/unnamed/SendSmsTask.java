package unnamed;

import game.GameMidlet;

final class SendSmsTask implements Task {
    
    private final String message;
    
    private final String number;
    
    SendSmsTask(String message, String number) {
      this.message = message;
      this.number = number;
    }
    
    public final void execute() {
      // GameMidlet.sendSms takes text first and the URL second.
      GameMidlet.sendSms(this.message, (new StringBuffer("sms://")).append(this.number).toString(), new SmsSentTask(), new SmsFailTask());
    }
}
