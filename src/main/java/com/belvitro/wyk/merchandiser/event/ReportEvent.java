/*
 * An event that carries an action code and optional data; the three constants are the codes that
 * ask report lists or detail pages to refresh.
 */
package com.belvitro.wyk.merchandiser.event;

import com.belvitro.wyk.event.BaseEvent;

public class ReportEvent extends BaseEvent {

    public static final int ACTION_REPORT_REFRSH=11;//报告列表刷新
    public static final int ACTION_DETAIL_REFRSH=12;//订单详情页刷新
    public static final int ACTION_QC_DETAIL_REFRSH = 13;//巡检、QC评分详情页刷新

    public ReportEvent(int action) {
        super(action);
    }

    public ReportEvent(int action, Object data) {
        super(action, data);
    }
}
