/*
 * Holds shared constants for the merchandiser screens: integer codes for sample task details, task
 * status and category strings, and the intent extra keys that the activities here read from their
 * launching intents.
 */
package com.belvitro.wyk.merchandiser;

public final class Contant {

    /**2 签样购样任务详情 不合格*/
    public static int QJG  = 1;
    /**2 签样购样任务详情 补寄购够*/
    public static int BGBL = 2;
    /**2 签样购样任务详情 撤回重新申请*/
    public static int CHZJ = 3;

    /**
     * Task status strings, compared by value; DISPATCHED below sits with them but holds "NEW"
     * rather than its own name.
     */
    public static String CANCEL = "CANCEL";
    public static String FINISHED = "FINISHED";
    public static String DOING = "DOING";
    /**大货任务状态 新派单*/
    public static String DISPATCHED = "NEW";

    public static String INTENT_TARGET = "target";
    /**意向单详情页 任务id*/
    public static String INTENT_TASKID = "taskid";
    public static String INTENT_STATUS = "status";
    /**跟单报告 任务id*/
    public static String INTENT_REPORT_ID = "report_id";
    /**跟单报告页 展示内容集合*/
    public static String INTENT_REPORT_ITEM = "report_item";
    /**添加待检商品 商品集合长度*/
    public static String INTENT_LIST_SIZE = "list_size";
    /**添加待检商品 已检商品总数*/
    public static String INTENT_CHECK_ALL_NUM = "check_all_num";
    /**跟单报告页 是否为编辑  true 代表展示详情内容 不可编辑*/
    public static String INTENT_REPORT_IS_SHOW = "report_is_show";

    /**
     * Lateness and arrival-time flags whose values match their names, followed by two category
     * strings.
     */
    public static String BE_LATE_15 = "BE_LATE_15";
    public static String BE_LATE_30 = "BE_LATE_30";
    public static String CATEGORY_SHIPMENT = "SHIPMENT";
    public static String CATEGORY_START = "START";
    public static String NO_ARRY_TIME = "NO_ARRY_TIME";
    public static String NEXT_DAY_NO_ARRY_TIME = "NEXT_DAY_NO_ARRY_TIME";

    /**
     * BULK_CATEGORY_PROCESS and AGREE_TYPE_PROCESS both hold "PROCESS", so the value alone does
     * not show which group it came from.
     */
    public static String BULK_CATEGORY_PROCESS = "PROCESS";
    public static String BULK_CATEGORY_CONTRACT_FOR_LAM = "CONTRACT_FOR_LAM";
    public static String AGREE_TYPE_BULK_PRODUCTION = "BULK_PRODUCTION";
    public static String AGREE_TYPE_PROCESS = "PROCESS";
    public static String AGREE_TYPE_PURCHASE = "PURCHASE";

}
