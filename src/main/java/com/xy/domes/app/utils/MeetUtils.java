/*
 * Static helpers that turn numeric or string codes from meeting-room, visitor, billing, feedback,
 * contract and payment data into display text, and some also color a TextView. Times are half-hour
 * slots counted from midnight: slot n is n/2 hours, plus 30 minutes when n is odd. The slot
 * helpers format a single slot or build picker entries, and when the chosen date is today, every
 * slot up to the current half hour is marked unavailable. An int can also be written out as
 * Chinese numerals. The only static state is the two numeral lookup arrays and the two pay-type
 * codes.
 */
package com.xy.domes.app.utils;

import android.content.Context;
import android.util.SparseArray;
import android.widget.TextView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.MeetRoomDetailsBean;
import com.xy.domes.app.bean.PlaceDetilsBean;
import com.xy.domes.dtbase.utils.Utils;
import com.xy.domes.dttimepicker.model.UWTimePickerVo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

/*
  会议室中使用的util方法集合
 */
public class MeetUtils {


    /**
     * 解析会议室订单状态
     *
     * @param status
     * @return
     */

    public static String initStatus(Context context, int status, TextView view) {
        // Maps order status 0–5 to a localized label and, as a side effect, sets a matching text
        // color on view. Any other status returns "" and leaves the color as it was.
        String str = "";
        switch (status) {
            case 0:
                str = context.getString(R.string.nouser);
                view.setTextColor(context.getResources().getColor(R.color.color_CBCACF));
                break;
            case 1:
                str = context.getString(R.string.unpay);
                view.setTextColor(context.getResources().getColor(R.color.color_40A7FF));
                break;
            case 2:
                str = context.getString(R.string.unuse);
                view.setTextColor(context.getResources().getColor(R.color.color_707070));
                break;
            case 3:
                str = context.getString(R.string.using);
                view.setTextColor(context.getResources().getColor(R.color.color_A4A4A4));
                break;
            case 4:
                str = context.getString(R.string.finish_yet);
                view.setTextColor(context.getResources().getColor(R.color.color_A4A4A4));
                break;
            case 5:
                str = context.getString(R.string.cancel_yet);
                view.setTextColor(context.getResources().getColor(R.color.color_BDBDBD));
                break;
        }
        return str;
    }

    /**
     * 访客邀请状态解析
     *
     * @param status
     * @param view
     * @return
     */
    public static String invitationStatus(Context context, int status, TextView view) {
        // Statuses 0 and 1 use the same color resource, and so do 3 and 4, so only the text tells
        // them apart. An unlisted code returns "" and changes no color.
        String str = "";
        switch (status) {
            case 1:
                str = "待签到";
                view.setTextColor(context.getResources().getColor(R.color.color_40A7FF));
                break;
            case 2:
                str = "已签到";
                view.setTextColor(context.getResources().getColor(R.color.color_707070));
                break;
            case 3:
                str = "已完成";
                view.setTextColor(context.getResources().getColor(R.color.color_A4A4A4));
                break;
            case 4:
                str = "已过期";
                view.setTextColor(context.getResources().getColor(R.color.color_A4A4A4));
                break;
            case 0:
                str = "待接受";
                view.setTextColor(context.getResources().getColor(R.color.color_40A7FF));
                break;
        }
        return str;
    }

    /**
     * 会议间状态解析
     *
     * @param status
     * @return
     */
    public static String userType(String status) {
        // Matches the exact text of a bracketed list, so "[2, 1]" or "[1,2]" falls through to "".
        // A null status throws NullPointerException, as a switch on a null String does.
        switch (status) {
            case "[1]":
                return "会议室可用";
            case "[2]":
                return "场地可用";
            case "[1, 2]":
                return "会议室、场地可用";
        }
        return "";
    }

    /**
     * 获取时间是星期几
     *
     * @param time
     * @return
     */
    public static String getWeek(String time) {
        // If parsing fails, the exception is only printed and c keeps the current time, so the
        // weekday of today is returned instead.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String week = "";
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and the chain below maps each
        // value to its Chinese weekday name.
        int weekIndex = c.get(Calendar.DAY_OF_WEEK);
        if (weekIndex == 1) {
            week += ("周日");
        }
        if (weekIndex == 2) {
            week += ("周一");
        }
        if (weekIndex == 3) {
            week += ("周二");
        }
        if (weekIndex == 4) {
            week += ("周三");
        }
        if (weekIndex == 5) {
            week += ("周四");
        }
        if (weekIndex == 6) {
            week += ("周五");
        }
        if (weekIndex == 7) {
            week += ("周六");
        }
        return week;
    }

    /**
     * 数字和汉字对应关系
     *
     * @param key
     * @return
     */
    public static String transitionWeek(String key) {
        // Maps a weekday digit "1"–"7" to a Chinese numeral followed by a list separator, with "7"
        // giving Sunday's character. Other keys return "", and a null key throws.
        String result = "";
        switch (key) {
            case "1":
                result = "一、";
                break;
            case "2":
                result = "二、";
                break;
            case "3":
                result = "三、";
                break;
            case "4":
                result = "四、";
                break;
            case "5":
                result = "五、";
                break;
            case "6":
                result = "六、";
                break;
            case "7":
                result = "日、";
                break;
        }
        return result;
    }

    /*
     * 构造时间提供器数据
     */
    private static void getTimeSelectMap(LinkedHashMap<String, ArrayList<String>> timeSelectMap, int startTime, int endTime) {

        // Groups half-hour slots in [startTime, endTime) by hour. Slot time belongs to hour time/2
        // and shows "00" when even and "30" when odd. Example: startTime 17 and endTime 20 give
        // {"8": ["30"], "9": ["00", "30"]}. The map is changed in place and keeps insertion order,
        // so ascending slots give ascending hours.
        for (int time = startTime; time < endTime; time++) {
            //时
            int hour = time / 2;
            if (timeSelectMap.containsKey(String.valueOf(hour))) {
                ArrayList<String> str = timeSelectMap.get(String.valueOf(hour));
                str.add((time % 2) == 0 ? "00" : "30");
            } else {
                ArrayList<String> str = new ArrayList<>();
                str.add((time % 2) == 0 ? "00" : "30");
                timeSelectMap.put(String.valueOf(hour), str);
            }
        }
    }


    //根据日期的不同,获取可达范围
    public static ArrayList<UWTimePickerVo> buildPlaceTimePickerData(PlaceDetilsBean.DataBean dataBean, String currentDaya) {
        // The disabled list starts empty and is replaced by the bean's list when that is not null.
        // On today's date the bean's list is appended to directly.
        List<Integer> disabledIntTimes = new ArrayList<>();
        String dateString = Utils.getCurrentDate();
        if (dataBean.getDisabledIntTimes() != null) {
            disabledIntTimes = dataBean.getDisabledIntTimes();
        }
        // The past-slot block below runs only when Utils.getCurrentDate returns the same text as
        // currentDaya, so both must use the same date format.
        if (dateString.equals(currentDaya)) {//只有是今天,时间才表示为不可用
            //今天,则需要计算当前时间是第几个点,
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            int nowTime = calendar.get(Calendar.HOUR_OF_DAY);
            int nowMin = calendar.get(Calendar.MINUTE);

            // Index of the current half-hour slot; the increment makes the count include it.
            // Example: at 14:45 this gives 14*2 + 45/30 = 29, then 30, so slots 0–29 (up to
            // 14:30–15:00) are disabled.
            int value = nowTime * 2 + (nowMin / 30);
            value++;

            // Past slots are added even when already listed, which is harmless because the sparse
            // array below keys each slot by its own value.
            for (int i = 0; i < value; i++) {
                disabledIntTimes.add(i);
            }
        }
        // Keying a SparseArray by slot gives a binary-search lookup for each slot in the loop
        // below. Null entries in the list are skipped.
        SparseArray<Integer> disabledTimes = new SparseArray<>();
        for (int i = 0; i < disabledIntTimes.size(); i++) {
            Integer integer = disabledIntTimes.get(i);
            if (integer != null) {
                disabledTimes.put(integer, integer);
            }
        }
        ArrayList<UWTimePickerVo> uwTimePickerVos = new ArrayList<>();
        // Emits one entry per slot in [startTime, endTime), or none when the end is not after the
        // start. Every entry stores the same time (the start slot) plus its own index, and is
        // flagged unavailable when its slot is disabled.
        for (int j = dataBean.getStartTime(); j < dataBean.getEndTime(); j++) {
            UWTimePickerVo uwTimePickerVo = new UWTimePickerVo();
            uwTimePickerVo.setTime(dataBean.getStartTime());
            uwTimePickerVo.setIndex(j);
            //如果循环出来的index，再稀树中符合
            int index = disabledTimes.indexOfKey(j);
            if (index >= 0) {
                uwTimePickerVo.setIsNoAvailable(true);

            }
            uwTimePickerVos.add(uwTimePickerVo);
        }


        return uwTimePickerVos;
    }


    //根据日期的不同,获取可达范围
    public static ArrayList<UWTimePickerVo> buildTimePickerData(MeetRoomDetailsBean.DataBean dataBean, String currentDaya) {

        // Same steps as buildPlaceTimePickerData, except that the disabled list is used without a
        // null check, so the bean must supply a non-null list.
        List<Integer> disabledIntTimes = dataBean.getDisabledIntTimes();
        String dateString = Utils.getCurrentDate();

        if (dateString.equals(currentDaya)) {//只有是今天,时间才表示为不可用
            //今天,则需要计算当前时间是第几个点,

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            int nowTime = calendar.get(Calendar.HOUR_OF_DAY);
            int nowMin = calendar.get(Calendar.MINUTE);

            int value = nowTime * 2 + (nowMin / 30);
            value++;

            // Same count as in the place version: slots 0 through the current half-hour slot are
            // appended.
            for (int i = 0; i < value; i++) {
                disabledIntTimes.add(i);
            }

        }
        SparseArray<Integer> disabledTimes = new SparseArray<>();
        for (int i = 0; i < disabledIntTimes.size(); i++) {
            Integer integer = disabledIntTimes.get(i);
            if (integer != null) {
                disabledTimes.put(integer, integer);
            }
        }

        ArrayList<UWTimePickerVo> uwTimePickerVos = new ArrayList<>();
        // Same loop as in the place version: one entry per slot, all with the start slot as time
        // and flagged when disabled.
        for (int j = dataBean.getStartTime(); j < dataBean.getEndTime(); j++) {
            UWTimePickerVo uwTimePickerVo = new UWTimePickerVo();
            uwTimePickerVo.setTime(dataBean.getStartTime());
            uwTimePickerVo.setIndex(j);
            //如果循环出来的index，再稀树中符合
            int index = disabledTimes.indexOfKey(j);
            if (index >= 0) {
                uwTimePickerVo.setIsNoAvailable(true);

            }
            uwTimePickerVos.add(uwTimePickerVo);
        }


        return uwTimePickerVos;
    }


    /**
     * time48转时间(半个小时为单位)
     *
     * @param start
     * @return
     */
    public static String buildTimeFrom48(int start) {

        // -1 means no slot and renders as "--:--".
        if ((start) == -1) {
            return String.format("%s:%s", "--", "--");
        }

        //时
        int hour = start / 2;
        //分
        int min = start % 2;
        // Example: 19 gives hour 9 and remainder 1, so "9:30". Hours are not zero-padded, so slot
        // 0 gives "0:00".
        return String.format("%d:%s", hour, min == 0 ? "00" : "30");
    }


    /**
     * Digit characters indexed by digit value.
     */
    static char[] numArray = {'零', '一', '二', '三', '四', '五', '六', '七', '八', '九'};
    /**
     * Place-value suffixes indexed by the number of digits to the right. An int has at most ten
     * digits, so indices above 9 are never reached.
     */
    static String[] units = {"", "十", "百", "千", "万", "十万", "百万", "千万", "亿", "十亿", "百亿", "千亿", "万亿"};

    /**
     * 把阿拉伯数字转换成中文数字
     *
     * @param d
     * @return
     */
    public static String formatInteger(int d) {
        // d must be non-negative, because a leading '-' reaches Integer.valueOf and throws
        // NumberFormatException. Zero alone yields "零".
        String s = String.valueOf(d);
        char[] val = s.toCharArray();
        int len = val.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            String m = val[i] + "";
            int n = Integer.valueOf(m);
            boolean isZero = n == 0;
            String unit = units[(len - 1) - i];
            if (isZero) {
                // A zero is dropped when it follows another zero or when every digit from here to
                // the end is zero; otherwise one zero is written with no unit. Example: 1005 gives
                // 一千零五 and 120 gives 一百二十.
                if (i > 0 && ('0' == val[i - 1] || Integer.valueOf(s.substring(i)) == 0)) {
                    //连续的零和末尾的零不显示
                    continue;
                } else {
                    sb.append(numArray[n]);
                    //不需要添加单位
                    continue;
                }
            }
            sb.append(numArray[n]);
            sb.append(unit);
        }
        return sb.toString();
    }

    /**
     * 套餐开通的各种情况
     */

    //打印机按月套餐  1
    //变更套餐       2
    //追加本月张数   3
    //一次性发放     4
    //关闭打印机套餐  5
    public static String PaperGrantRecord(int type) {
        // Codes 1–5 map to the labels above, and any other code returns "". Case 5 has no break,
        // but it is the last case, so nothing falls through.
        String typeStr = "";
        switch (type) {
            case 1:
                typeStr = "开通按月打印机套餐";
                break;
            case 2:
                typeStr = "变更套餐";
                break;
            case 3:
                typeStr = "追加本月张数";
                break;
            case 4:
                typeStr = "一次性发放";
                break;
            case 5:
                typeStr = "关闭打印机套餐";
        }
        return typeStr;
    }

    /**
     * 账单状态:
     * UNPAY 未付款,1
     * PARTIAL 部分结清,2
     * SETTLE 已结清,3
     * NEEDBACK 待退款,6
     */

    public static String billStatus(int status) {
        // Codes 4 and 5 have no label and return "", like any other unlisted code.
        String str = "";
        switch (status) {
            case 1:
                str = "未付款";
                break;
            case 2:
                str = "部分结清";
                break;
            case 3:
                str = "已结清";
                break;
            case 6:
                str = "待退款";
                break;
        }
        return str;
    }

    /**
     * 信息反馈进度
     *
     * @return
     */
    public static String feedBackStatus(int status) {
        // Feedback progress codes 0–3; any other code returns "".
        String str = "";
        switch (status) {
            case 0:
                str = "待处理";
                break;
            case 1:
                str = "处理中";
                break;
            case 2:
                str = "已处理";
                break;
            case 3:
                str = "已关闭";
                break;
        }
        return str;
    }


    /**
     * 入住状态接待
     *
     * @return
     */
    public static String contractStatus(int status) {
        // Only codes 2–5 are labelled; 0, 1 and any others return "".
        String str = "";
        switch (status) {
            case 2:
                str = "待入驻";
                break;
            case 3:
                str = "在驻";
                break;
            case 4:
                str = "退租中";
                break;
            case 5:
                str = "已退租";
                break;
        }
        return str;
    }


    /**
     * Single no-argument callback, so it can be given as a lambda.
     */
    public interface MeetingUpdate {
        public void update();
    }


    /**
     * Pay-type codes; these fields are not final, so any code can reassign them.
     */
    public static int PAY_TYPE_PERSON = 1;
    public static int PAY_TYPE_COMPANY = 2;


    /**
     * 会议室状态类型
     *
     * @param unitType
     * @return
     */
    public static String meetStatusTimeType(int unitType) {
        // Billing-unit codes 1–4 map to half-hour, hourly, daily and monthly labels, and any other
        // code returns "".
        String unitTimeStr = "";
        switch (unitType) {
            case 1:
                unitTimeStr = "半小时";
                break;
            case 2:
                unitTimeStr = "每小时";
                break;
            case 3:
                unitTimeStr = "每天";
                break;
            case 4:
                unitTimeStr = "每月";
                break;
        }
        return unitTimeStr;
    }


    /**
     * 支付方式
     *
     * @param status
     * @return
     */
    public static String payType(int status) {
        // Code 0 is member payment and 1–3 are the named payment services; any other code returns
        // "".
        String str = "";
        switch (status) {
            case 0:
                str = "会员支付";
                break;
            case 1:
                str = "支付宝";
                break;
            case 2:
                str = "银联";
                break;
            case 3:
                str = "微信";
                break;
        }
        return str;

    }

}
