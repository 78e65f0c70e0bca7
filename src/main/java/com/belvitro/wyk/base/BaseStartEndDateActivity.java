package com.belvitro.wyk.base;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.utils.DateUtils;

import java.util.Calendar;

/**
 * Search screens with a start/end date range. Subclasses find mStartDateTv and mEndDateTv, set
 * mStartTime and mEndTime (0 = not set) and call initStartEndTime(); tapping either date view
 * opens a date picker. The start time is the beginning of its day, the end time the end of its day.
 */
public class BaseStartEndDateActivity extends BaseActivity {

    protected TextView mStartDateTv;
    protected TextView mEndDateTv;
    protected long mStartTime;
    protected long mEndTime;

    /**
     * Shows the current times in the date views (empty when 0) and opens the pickers on tap.
     */
    protected void initStartEndTime() {
        bindStartDate(mStartTime);
        bindEndDate(mEndTime);
        if (mStartDateTv != null) {
            mStartDateTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker(true);
                }
            });
        }
        if (mEndDateTv != null) {
            mEndDateTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker(false);
                }
            });
        }
    }

    protected void bindStartDate(long time) {
        mStartTime = time;
        if (mStartDateTv != null) {
            // 0 or a negative time means not set and shows empty text.
            mStartDateTv.setText(time > 0 ? DateUtils.getDateYMD(time) : "");
        }
    }

    protected void bindEndDate(long time) {
        mEndTime = time;
        if (mEndDateTv != null) {
            mEndDateTv.setText(time > 0 ? DateUtils.getDateYMD(time) : "");
        }
    }

    /**
     * 默认开始时间: the start of the day one month ago.
     */
    protected long getDefaultStartTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtils.getTodayTimeStamp());
        // Calendar.add clamps the day to the target month, so from a 31st the result is the last
        // day of the shorter month.
        calendar.add(Calendar.MONTH, -1);
        return calendar.getTimeInMillis();
    }

    private void showDatePicker(final boolean isStart) {
        long time = isStart ? mStartTime : mEndTime;
        final Calendar calendar = Calendar.getInstance();
        // An unset time opens the picker on today.
        if (time > 0) {
            calendar.setTimeInMillis(time);
        }
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // clear() drops the time of day, so the picked date starts at midnight in the
                // default time zone.
                picked.clear();
                picked.set(year, month, dayOfMonth);
                if (isStart) {
                    bindStartDate(picked.getTimeInMillis());
                } else {
                    // the whole end day is included
                    picked.add(Calendar.DAY_OF_MONTH, 1);
                    // Day D gives D 00:00:00.000, plus one day, minus 1 ms, which is D
                    // 23:59:59.999. Adding a calendar day rather than a fixed 86 400 000 ms keeps
                    // this right on days with a clock change.
                    bindEndDate(picked.getTimeInMillis() - 1);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }
}
