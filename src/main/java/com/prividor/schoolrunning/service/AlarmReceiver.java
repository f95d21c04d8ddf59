package com.prividor.schoolrunning.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prividor.common.start.StartActivity;
import com.prividor.schoolrunning.ui.RunningTActivity;

/**
 * Receives the taps and dismissals of the check-in alarm notification (CallAlarmUtil). Either
 * one stops the looping vibration. A tap also opens the running screen with the check-in extras
 * when it exists, otherwise the start screen.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CallAlarmUtil.getInstance().stopAlarmNotify();
        if (!"action_click".equals(intent.getAction())) {
            return;
        }
        Intent open;
        if (RunningTActivity.Companion.isReady()) {
            open = new Intent(context, RunningTActivity.class);
            open.putExtra("capture_option", intent.getIntExtra("capture_option", 0));
            open.putExtra("trackDotList", intent.getStringExtra("trackDotList"));
            open.putExtra("taskId", intent.getStringExtra("taskId"));
            open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        } else {
            open = new Intent(context, StartActivity.class);
            open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(open);
    }
}
