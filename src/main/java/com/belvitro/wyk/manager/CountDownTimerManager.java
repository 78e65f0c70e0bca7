/*
 * Runs the send-code countdown on a TextView. It cancels any previous timer, makes the view
 * unclickable while counting, and restores its send-code text and clickability on finish. The
 * caller keeps the returned timer to pass back on the next call.
 */
package com.belvitro.wyk.manager;

import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.utils.CountDownTimer;

public class CountDownTimerManager {
    public static CountDownTimer start(CountDownTimer countDownTimer, final TextView sendCodeTv, boolean isReSend){
        if(countDownTimer != null){
            countDownTimer.cancel();
        }

        long lastSendTime = UserManager.getInstance().getLastSendTime();
        lastSendTime = System.currentTimeMillis() - lastSendTime;
        long timeMillis = 60 * 1000;
        // On resend, the countdown resumes from the stored send time: 25400 ms elapsed gives 25 s,
        // so 35000 ms remain. With a minute or more elapsed, timeMillis stays 60000 and the view
        // is only made clickable.
        if(isReSend && lastSendTime < 60000) {
            timeMillis = (60 - (lastSendTime/1000)) * 1000;
        }
        countDownTimer = new CountDownTimer(timeMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeTv.setText("倒计时" + millisUntilFinished / 1000 + "S");
            }

            @Override
            public void onFinish() {
                sendCodeTv.setClickable(true);
                sendCodeTv.setText(R.string.send_code);
            }
        };

        if(isReSend && timeMillis == 60000){
            sendCodeTv.setClickable(true);
        }else{
            sendCodeTv.setClickable(false);
            countDownTimer.start();
        }
        return countDownTimer;
    }
}
