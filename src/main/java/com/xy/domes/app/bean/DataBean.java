/*
 * General-purpose mutable item record with public fields. Its many constructors each fill a
 * different subset of fields and leave the rest at Java defaults: null, 0 or false. Static helpers
 * build fixed sample lists through those constructors and produce random hex colour strings. The
 * getters and setters shown cover only the read and expanded flags, so the other fields are read
 * and written directly.
 */
package com.xy.domes.app.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Java serialization covers every field here. A list passed as imageUrls must itself be
 * serializable for that to succeed.
 */
public class DataBean implements Serializable {
    public boolean isRead;//是否已读
    public int maxprogress;
    public int progress;
    public int order_status;
    /**
     * Boxed so it stays null when a String-image constructor was used. Callers can tell a resource
     * image from an imageUrl that way.
     */
    public Integer imageRes;
    /**
     * Left at 0 by constructors that take no viewType.
     */
    public int viewType;
    public String title;
    public String shopName;
    public String frendScontance;
    public String rabbitB;
    public String subTitle;
    public String orderNum;
    public String imageUrl;
    public String time;
    public String secendtitle;
    public boolean isfous;
    public boolean isExpand;  //是否展开
    public List<String> imageUrls;
    public String videourl;

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    /**
     * A bare null first argument is ambiguous between this and the String overload below and will
     * not compile; cast it to pick one.
     */
    public DataBean(Integer imageRes, String title, int viewType) {
        this.imageRes = imageRes;
        this.title = title;
        this.viewType = viewType;
    }

    public DataBean(String imageUrl, String title, int viewType) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.viewType = viewType;
    }


    /**
     * Only this constructor and the one taking read state set time, and only this one sets
     * order_status.
     */
    public DataBean(String title, String subTitle, String imageUrl, int order_status, String time) {

        this.order_status = order_status;
        this.time = time;
        this.imageUrl = imageUrl;
        this.title = title;
        this.subTitle = subTitle;
    }

    /**
     * Takes imageUrl first, while the three-String and four-argument boolean overloads take title
     * first. Swapping the argument order silently fills the wrong fields.
     */
    public DataBean(String imageUrl, String title, String subTitle, String secendtitle) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.subTitle = subTitle;
        this.secendtitle = secendtitle;
    }
    public DataBean(String title, String subTitle, List<String> imageUrls, String imageUrl, String videourl, boolean isfous, int viewType) {
        this.title = title;
        this.subTitle = subTitle;
        this.imageUrls = imageUrls;
        this.viewType = viewType;
        this.imageUrl = imageUrl;
        this.videourl = videourl;
        this.isfous = isfous;
    }

    public DataBean(String title, String subTitle, boolean isfous) {
        this.title = title;
        this.subTitle = subTitle;
        this.isfous = isfous;
    }

    public DataBean(String title, String subTitle, String imageUrl, boolean isfous) {
        this.title = title;
        this.subTitle = subTitle;
        this.isfous = isfous;
        this.imageUrl = imageUrl;
    }

    public DataBean(String title, String subTitle, String imageUrl) {
        this.title = title;
        this.subTitle = subTitle;
        this.imageUrl = imageUrl;

    }
    public DataBean(String imageUrl, String title, String subTitle, int order_status) {
        this.title = title;
        this.subTitle = subTitle;
        this.imageUrl = imageUrl;
    }
    /**
     * Fills the record-style fields: time, rabbitB, frendScontance, shopName, orderNum, expanded
     * state and viewType. No image is set.
     */
    public DataBean(String title, String time, String rabbitB, String frendScontance, String shopName, String orderNum, boolean isExpand, int viewType) {
        this.title = title;
        this.time = time;
        this.rabbitB = rabbitB;
        this.frendScontance = frendScontance;
        this.shopName = shopName;
        this.orderNum = orderNum;
        this.isExpand = isExpand;
        this.viewType = viewType;

    }

    /**
     * Holds a progress value next to its maximum. No check ties progress to the range
     * 0..maxprogress.
     */
    public DataBean(String imageUrl, int progress, int maxprogress) {
        this.imageUrl = imageUrl;
        this.progress = progress;
        this.maxprogress = maxprogress;
    }

    public DataBean(String title) {
        this.title = title;
    }

    public DataBean(Integer imageRes, String title, String subtitle, String time, int viewType, boolean isRead) {
        this.imageRes = imageRes;
        this.title = title;
        this.subTitle = subtitle;
        this.time = time;
        this.viewType = viewType;
        this.isRead = isRead;
    }


    /**
     * Four items built with the (title, subTitle, imageUrl, isfous) constructor. isfous alternates
     * true, false, true, false.
     */
    public static List<DataBean> getRecordData() {
        List<DataBean> recodList = new ArrayList<>();
        recodList.add(new DataBean("生活能力L3-羽毛…", "Demo.user", "https://img.zcool.cn/community/013de756fb63036ac7257948747896.jpg",true));
        recodList.add(new DataBean("生活能力L3-石头记", "Tester", "https://img.zcool.cn/community/01639a56fb62ff6ac725794891960d.jpg",false));
        recodList.add(new DataBean("生活能力L3-恐龙…", "Tester", "https://img.zcool.cn/community/01639a56fb62ff6ac725794891960d.jpg",true));
        recodList.add(new DataBean("达利艺术班-1-食物…", "Tester", "https://img.zcool.cn/community/013de756fb63036ac7257948747896.jpg",false));
        return recodList;
    }

    /**
     * Same four titles as getRecordData, but with isfous false on every item.
     */
    public static List<DataBean> getRecordData2() {
        List<DataBean> recodList = new ArrayList<>();
        recodList.add(new DataBean("生活能力L3-羽毛…", "Demo.user", "https://img.zcool.cn/community/013de756fb63036ac7257948747896.jpg",false));
        recodList.add(new DataBean("生活能力L3-石头记", "Tester", "https://img.zcool.cn/community/01639a56fb62ff6ac725794891960d.jpg",false));
        recodList.add(new DataBean("生活能力L3-恐龙…", "Tester", "https://img.zcool.cn/community/013de756fb63036ac7257948747896.jpg",false));
        recodList.add(new DataBean("达利艺术班-1-食物…", "Tester", "https://img.zcool.cn/community/013de756fb63036ac7257948747896.jpg",false));
        return recodList;
    }

    /**
     * Six items with order_status 1 through 6. time is set on items 3, 5 and 6 and left null on
     * the others.
     */
    public static List<DataBean> getOrder_ListData() {
        List<DataBean> orderlist = new ArrayList<>();
        orderlist.add(new DataBean("96课节包", "24节课包（含1种教具包）", "https://img.zcool.cn/community/01639a56fb62ff6ac725794891960d.jpg", 1, null));
        orderlist.add(new DataBean("96课节包", "24节课包（含1种教具包）", "https://img.zcool.cn/community/01639a56fb62ff6ac725794891960d.jpg", 2, null));
        orderlist.add(new DataBean("96课节包", "24节课包（含1种教具包）", "https://img.zcool.cn/community/013de756fb63036ac7257948747896.jpg", 3, "2020-12-07"));
        orderlist.add(new DataBean("96课节包", "24节课包（含1种教具包）", "https://img.zcool.cn/community/01639a56fb62ff6ac725794891960d.jpg", 4, null));
        orderlist.add(new DataBean("96课节包", "24节课包（含1种教具包）", "https://img.zcool.cn/community/01639a56fb62ff6ac725794891960d.jpg", 5, "2020-12-07"));
        orderlist.add(new DataBean("96课节包", "24节课包（含1种教具包）", "https://img.zcool.cn/community/013de756fb63036ac7257948747896.jpg", 6, "2020-12-07"));
        return orderlist;
    }

    /**
     * Returns count independent random colours. A count of zero or less gives an empty list.
     */
    public static List<String> getColors(int count) {
        List<String> bgColors = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            bgColors.add(getRandColor());
        }
        return bgColors;
    }

    /**
     * Each channel is a random value from 0 to 255, turned into upper-case hex and left-padded to
     * two digits. For example, 10, 200 and 255 become "0A", "C8" and "FF", giving "#0AC8FF".
     */
    public static String getRandColor() {
        String mRed;
        String mGreen;
        String mBlue;
        // A new Random is created on every call instead of sharing one.
        Random random = new Random();
        mRed = Integer.toHexString(random.nextInt(256)).toUpperCase();
        mGreen = Integer.toHexString(random.nextInt(256)).toUpperCase();
        mBlue = Integer.toHexString(random.nextInt(256)).toUpperCase();
        mRed = mRed.length() == 1 ? "0" + mRed : mRed;
        mGreen = mGreen.length() == 1 ? "0" + mGreen : mGreen;
        mBlue = mBlue.length() == 1 ? "0" + mBlue : mBlue;
        return "#" + mRed + mGreen + mBlue;
    }


}
