/*
 * Counts down the time left to accept a ride alert and rewrites the holder's third slot once per
 * second with the playing text, with the remaining duration shown in bold. When the countdown
 * ends, it shows the finished text and passes the accept information to the adapter's callback.
 * The timer does nothing until start() is called on it.
 */
package app.ride.alert;

import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.talrador.baseapp.View.model.RideAlertUIModel;

import date.DateUtils;
import kotlin.jvm.functions.Function1;

import java.util.Arrays;
import java.util.Locale;

public final class RideAcceptCountdownTimer extends CountDownTimer {
   public final RideAlertUIModel.RideAcceptInformationUIModel acceptInfo;
   public final RideAcceptTimerHolder holder;
   public final RideAlertAdapter presenter;

   public RideAcceptCountdownTimer(long millisInFuture, RideAlertUIModel.RideAcceptInformationUIModel acceptInfo, RideAcceptTimerHolder holder, RideAlertAdapter presenter) {
      // The 1000 ms interval gives one onTick per second until millisInFuture runs out.
      super(millisInFuture, 1000L);
      this.acceptInfo = acceptInfo;
      this.holder = holder;
      this.presenter = presenter;
   }

   /**
    * The finished text is set before the callback runs, so the row shows it even if the callback
    * replaces the list.
    */
   @Override
   public void onFinish() {
      ((TextView)this.holder.binding.thirdSlot).setText(this.acceptInfo.getTimerFinishedText());
      ((Function1)this.presenter.getCallback()).invoke(this.acceptInfo);
   }

   @Override
   public void onTick(long millisUntilFinished) {
      Locale locale = DateUtils.locale;
      Object[] args = new Object[]{DateUtils.formatDuration(millisUntilFinished)};
      // The playing text is a format pattern that takes the formatted duration as its only
      // argument.
      CharSequence text = String.format(this.acceptInfo.getTimerPlayingTextValue(), Arrays.copyOf(args, args.length));
      SpannableStringBuilder builder = new SpannableStringBuilder(text);
      String duration = (String)args[0];
      // Show the remaining time in bold inside the formatted text.
      if (duration != null) {
         String plainText = text.toString();
         // indexOf finds the first match, so the bold span lands on the earliest occurrence of the
         // duration string in the text.
         int start = plainText.indexOf(duration);
         // The result is -1 when the pattern places no duration in the text; the text is then
         // shown without bold.
         if (start != -1) {
            // StyleSpan(1) is Typeface.BOLD, and 33 is SPAN_EXCLUSIVE_INCLUSIVE; for "Accept in
            // 00:45" with duration "00:45", start is 10 and the span covers 10 to 15.
            builder.setSpan(new StyleSpan(1), start, duration.length() + start, 33);
         }
      }

      ((TextView)this.holder.binding.thirdSlot).setText(builder);
   }
}
