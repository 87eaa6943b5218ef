/*
 * Wraps each remote call the app makes in a static method, covering account and SMS calls, detail
 * pages, door opening, meeting-room and parking bookings, property reports, tenants, members,
 * contracts, bills, coupons, notices and provider applications. Each method builds its parameters
 * and calls the matching method on ServerUtil.getInstance().getServer(). The parameters are
 * usually the map from HttpParamsBuilder.defaultParams, plus either separate arguments, an extra
 * Object map, or a bean that BaseUrl.getBody2 turns into a body. The returned call goes with the
 * tag and lister to Server_Response.getResponse. Every method returns void, so a caller sees
 * results only through what getResponse does with the lister. The class keeps no state of its own,
 * but some methods read merchantId or memberId from SPUtils, so those values should be stored
 * first or the defaults 0 and "" are used.
 */
package com.xy.domes.dthttp;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.xy.domes.dthttp.molder.AddAplyRusultBean;
import com.xy.domes.dthttp.molder.AddRepartBean;
import com.xy.domes.dthttp.molder.ComfimSqBean;
import com.xy.domes.dthttp.molder.CreateMeetOderBean;
import com.xy.domes.dthttp.molder.CurrBuildBena;
import com.xy.domes.dthttp.molder.DeleteMemberBean;
import com.xy.domes.dthttp.molder.EditorMangerBean;
import com.xy.domes.dthttp.molder.ForgotPassowrdBean;
import com.xy.domes.dthttp.molder.HardwarePermissonBean;
import com.xy.domes.dthttp.molder.LoginBean;
import com.xy.domes.dthttp.molder.MeetCancleOrderBean;
import com.xy.domes.dthttp.molder.OpenDoorBean;
import com.xy.domes.dthttp.molder.RegisterBean;
import com.xy.domes.dthttp.molder.UpdataHeaderBean;
import com.xy.domes.dthttp.molder.addInvitionBean;
import com.xy.domes.dthttp.utils.SPUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Every member is a static method and there are no fields, so callers never need an instance, and
 * no value is shared between calls apart from what SPUtils storage holds.
 */
public class NetUtils {

        /**
         * 请求短信验证码
         *
         * @param mobile
         * @param tag
         * @param lister
         */
        public static void sendSmsCode(final String mobile, final Object tag, final Server_Response.OnGetSeverLister lister) {
            // The body here is a plain map with Object values rather than a bean, and smsAppType
            // is always sent as the integer 1, whatever mobile number is given.
            Map<String, Object> map = new HashMap<>();
            map.put("mobile", mobile);
            map.put("smsAppType", 1);
            // No default parameter map is built here, and getResponse is called in its
            // three-argument form without a Context; register, login and forgotPassWord below
            // follow the same pattern.
            Server_Response.getResponse(ServerUtil.getInstance().getServer().sendSmsCode(map), tag, lister);
        }

        /**
         * 注册*/
        public static void register(final String invitateCode,
                                    final String userName,
                                    final String smsCode,
                                    final String password,
                                    final Object tag, final Server_Response.OnGetSeverLister lister) {
            // Only the four setters below are called, so any other property of RegisterBean keeps
            // its default value when BaseUrl.getBody2 turns the bean into the request body.
            RegisterBean bean = new RegisterBean();
            bean.setUserName(userName);
            bean.setPassword(password);
            bean.setInvitateCode(invitateCode);
            bean.setSmsCode(smsCode);
            Server_Response.getResponse(ServerUtil.getInstance().getServer().register(BaseUrl.getBody2(bean)), tag, lister);
        }


        /**
         * 登录
         */
        public static void login(final String userName,
                                 final String password,
                                 final Object tag,
                                 final Server_Response.OnGetSeverLister lister) {
            // The credentials travel in the bean body rather than in a map, and, as with register,
            // no default parameter map goes with the request.
            LoginBean bean = new LoginBean();
            bean.setUserName(userName);
            bean.setPassword(password);

            Server_Response.getResponse(ServerUtil.getInstance().getServer().login(BaseUrl.getBody2(bean)), tag, lister);
        }


        /**
         * 忘记（修改）密码
         *
         * @param mobile
         * @param smsCode
         * @param password
         * @param tag
         * @param lister
         */
        public static void forgotPassWord(final String mobile, final String password, final String smsCode, final Object tag,
                                          final Server_Response.OnGetSeverLister lister) {
            // The parameter order is mobile, password, smsCode, which differs from the javadoc
            // order above; a caller that passes the SMS code second would have it sent as the
            // password.
            ForgotPassowrdBean bean = new ForgotPassowrdBean();
            bean.setMobile(mobile);
            bean.setPassword(password);
            bean.setSmsCode(smsCode);
            Server_Response.getResponse(ServerUtil.getInstance().getServer().forgotPassWord(BaseUrl.getBody2(bean)), tag, lister);
        }



    /**
     * 首页*/
    public static void getHomePage(final Object tag,final Server_Response.OnGetSeverLister lister, Context context) {
        // Every context-taking method below except appVersonInfo starts from the map
        // HttpParamsBuilder.defaultParams returns for the given context and passes it as the first
        // argument of the server call.
        Map<String,String> map = HttpParamsBuilder.defaultParams(context);
        // This is the four-argument getResponse overload, which also receives the context, unlike
        // the account calls at the top of the class.
        Server_Response.getResponse(ServerUtil.getInstance().getServer().home_page(map),tag,lister,context);

    }

    /**
     * 活动详情
     * */
    public static void getActivityDeatails(final int id , final Object tag,final Server_Response.OnGetSeverLister lister,Context context){
        Map<String,String> map = HttpParamsBuilder.defaultParams(context);
        // The id is passed as its own argument next to the default map rather than being put
        // inside it; getNewsDetails below works the same way.
        Server_Response.getResponse(ServerUtil.getInstance().getServer().activityDetails(map,id),tag,lister,context);
    }


    /**
     * 新闻详情
     * */
    public static void getNewsDetails(final int id , final Object tag,final Server_Response.OnGetSeverLister lister,Context context){
        Map<String,String> map = HttpParamsBuilder.defaultParams(context);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().newsDetails(map,id),tag,lister,context);
    }

    /**
     * 获取用户信息详情
     * */
    public static void getPersonalInformation(final Object tag,final Server_Response.OnGetSeverLister lister,Context context){
        Map<String,String> map = HttpParamsBuilder.defaultParams(context);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().getPersonalInformation(map),tag,lister,context);
    }

    /**
     * 获取离线权限
     * */
    public static void getOfflinePermissions(final int merchantId,final Object tag,final Server_Response.OnGetSeverLister lister,Context context){
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // merchantId comes from the caller here, whereas buildingListCity, buildingListByCity,
        // getBuildDetails and areaTotalList read it from SPUtils storage.
        Server_Response.getResponse(ServerUtil.getInstance().getServer().getOfflinePermissions(map,merchantId),tag,lister,context);
    }

    /**
     * 扫一扫开门
     * */
    public static void scanOpenDoor(final String mac,final int VendorKeyType,final int optFrom,final Object tag,final Server_Response.OnGetSeverLister lister,Context context){
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // The order changes on the way: the service method receives mac, optFrom, then
        // VendorKeyType, while this method's own parameters list VendorKeyType before optFrom, so
        // callers must follow this method's signature.
        Server_Response.getResponse(ServerUtil.getInstance().getServer().scanOpenDoor(map,mac,optFrom,VendorKeyType),tag,lister,context);
    }

    /**
     * 获取设备的制造商开门类型
     * */
    public static void getDeviceVendorKeyType(final Object tag,final Server_Response.OnGetSeverLister lister,Context context){
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().getDeviceVendorKeyType(map),tag,lister,context);
    }
    /**
     * 注销登录
     * */
    public static void loginOut(final Object tag,final Server_Response.OnGetSeverLister lister,Context context){
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().login_out(map),tag,lister,context);
    }
    /**
     * 房源-订单-楼城市列表*/
    public static void buildingListCity(Object tag, Server_Response.OnGetSeverLister lister, Context context){
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // SPUtils.get is given 0 as the default, so when no merchantId has been stored the request
        // goes out with merchant 0; the cast unboxes the returned Object, which therefore has to
        // be an Integer.
        int merchantId = (int) SPUtils.get(context,"merchantId",0);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().buildingListCity(map,merchantId),tag,lister,context);
    }

    /**
     * 按城市获取该城市楼
     * */
    public static void buildingListByCity(String name, Object tag, Server_Response.OnGetSeverLister lister, Context context){
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        int merchantId = (int) SPUtils.get(context,"merchantId",0);
        // The query values go in a second map with Object values that is passed beside the default
        // map, so the two sets of parameters stay separate.
        Map<String,Object> mapMap = new HashMap<>();
        mapMap.put("merchantId",merchantId);
        // TextUtils.isEmpty is true for both null and "", so either leaves cityCode out and the
        // map holds merchantId alone; any non-empty name is sent unchanged under the key cityCode.
        if(!TextUtils.isEmpty(name)){
            mapMap.put("cityCode",name);
        }
        Server_Response.getResponse(ServerUtil.getInstance().getServer().buildingListByCity(map,mapMap),tag,lister,context);
    }

    /**
     * 获取现在所处的位置（定位城市）*/
    public static void getRoomCitys(Object tag, Server_Response.OnGetSeverLister lister ,Context context){
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().getRoomCitys(map),tag,lister,context);
    }

    /**
     *获取推荐的会议室列表
     * */
    public static void getRecommendMeetingRooms(int buildingId , int pageNo, int pageSize, Object tag, Server_Response.OnGetSeverLister lister , Context context){
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // pageNo and pageSize are passed through as the caller gives them; unlike the order and
        // record lists further down, this method does not fix the page size.
        Server_Response.getResponse(ServerUtil.getInstance().getServer().getRecommendMeetingRooms(map,buildingId,pageNo,pageSize),tag,lister,context);
    }

    /**
     *获取查询会议室基本信息
     * */
    public static void getMeetingRoomDetails(int id , String date, Object tag, Server_Response.OnGetSeverLister lister , Context context){
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // date is forwarded as an unparsed string, so its format is entirely up to the caller.
        Server_Response.getResponse(ServerUtil.getInstance().getServer().getMeetingRoomDetails(map,id,date),tag,lister,context);
    }

    /**
     * 预定会议室/创建会议室订单
     * */
    public static void createMeetingRoomDetailOrder(String participantIds ,
                                                    int roomId,
                                                    String reserveDate,
                                                    String startTime,
                                                    String endTime,
                                                    int payType,
                                                    BigDecimal allMoney,
                                                    List<Integer>ids,
                                                    Object tag,
                                                    Server_Response.OnGetSeverLister lister, Context context){
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // Only orderFrom is fixed, always 1 for orders created here; every other field set below
        // comes from the caller.
        CreateMeetOderBean bean = new CreateMeetOderBean();
        bean.setRoomId(roomId);
        bean.setReserveDate(reserveDate);
        bean.setStartTime(startTime);
        bean.setEndTime(endTime);
        bean.setPayType(payType);
        bean.setAllDurationHour(allMoney);
        bean.setOrderFrom(1);
        // ids must not be null, because size() is called on it; an empty list leaves couponIds
        // unset on the bean instead of sending an empty list.
        if(ids.size()!=0){
            bean.setCouponIds(ids);
        }
        // A null or empty participantIds leaves the field unset, so an order with no participants
        // carries no participant value in the body.
        if(!TextUtils.isEmpty(participantIds)){
            bean.setParticipantIds(participantIds);
        }
        Server_Response.getResponse(ServerUtil.getInstance().getServer().createMeetingRoomDetailOrder(map,BaseUrl.getBody2(bean)),tag,lister,context);
    }

    /**
     * 获取会议室订单列表
     * */
    public static void getOrderList(Integer type, int pageNo, Object tag, Server_Response.OnGetSeverLister lister, Context context){
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // The page size is fixed at 20 for meeting-room orders, so pageNo 3 asks for the third
        // page of 20 entries.
        Server_Response.getResponse(ServerUtil.getInstance().getServer().orderList(map,type,pageNo,20),tag,lister,context);
    }

    /**
     * 获取存车订单列表
     * */
    public static void getPlaceOrderList(Integer type, int pageNo, Object tag, Server_Response.OnGetSeverLister lister, Context context){
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // Same fixed page size of 20 as getOrderList, but sent to the parking order list.
        Server_Response.getResponse(ServerUtil.getInstance().getServer().placeorderlist(map,type,pageNo,20),tag,lister,context);
    }

    /**
     * 获取订单详情
     * */
    public static void getOrderDeatils(int id, Object tag, Server_Response.OnGetSeverLister lister, Context context){
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // Only the order id goes with the default map; getPlaceOrderDeatils below does the same
        // for parking orders.
        Server_Response.getResponse(ServerUtil.getInstance().getServer().orderDetails(map,id),tag,lister,context);
    }

    /**
     * 获取暂存车订单详情
     * */
    public static void getPlaceOrderDeatils(int id, Object tag, Server_Response.OnGetSeverLister lister, Context context){
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().orderPlaceDetails(map,id),tag,lister,context);
    }

    /**
     * 会议室订单详情取消订单*/
    public static void meetCancleOrder(int orderId , int payType, Object tag, Server_Response.OnGetSeverLister lister, Context context){
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // Both cancel methods reuse MeetCancleOrderBean with payFrom always 1; only orderId and
        // payType come from the caller.
        MeetCancleOrderBean bean = new MeetCancleOrderBean();
        bean.setOrderId(orderId);
        bean.setPayType(payType);
        bean.setPayFrom(1);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().meetCancleOrder(map,BaseUrl.getBody2(bean)),tag,lister,context);
    }

    /**
     * 暂存车详情取消订单*/
    public static void placeCancleOrder(int orderId, int payType, Object tag, Server_Response.OnGetSeverLister lister, Context context){
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // This builds the same bean, with the same fixed payFrom of 1, as meetCancleOrder; only
        // the server method differs, so a change to one body shape should be checked against the
        // other.
        MeetCancleOrderBean bean = new MeetCancleOrderBean();
        bean.setOrderId(orderId);
        bean.setPayType(payType);
        bean.setPayFrom(1);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().placeCancleOrder(map,BaseUrl.getBody2(bean)),tag,lister,context);
    }

    /**
     * 添加开门记录*/
    public static void addDeviceOpenLog(String mac, int status, Object tag, Server_Response.OnGetSeverLister lister, Context context){
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // optFrom is fixed at 1 here, while scanOpenDoor takes optFrom from its caller; status is
        // recorded exactly as given.
        OpenDoorBean bean = new OpenDoorBean();
        bean.setMac(mac);
        bean.setOptFrom(1);
        bean.setStatus(status);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().addDeviceOpenLog(map,BaseUrl.getBody2(bean)),tag,lister,context);
    }

    /**
     * 活动报名*/
    public static void activity_enroll(int id, Object tag, Server_Response.OnGetSeverLister lister, Context context){
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // The activity id is the only argument besides the default map.
        Server_Response.getResponse(ServerUtil.getInstance().getServer().activity_enroll(map,id),tag,lister,context);
    }

    /**
     * 更新头像*/
    public static void updataHeader(File file, Object tag, Server_Response.OnGetSeverLister lister, Context context){
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // OkHttp's RequestBody.create(MediaType, File) reads the file when the body is written,
        // not here, so the file has to exist and stay readable until the upload actually runs.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The form field is named "file" and the filename sent is file.getName(), the last segment
        // of the path; a null file fails before any request is made.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file",file.getName(),requestBody);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().Upload_Header(map,part),tag,lister,context);
    }

    /**
     * 反馈页面上传图片可多张*/
    public static void updataImages(List<String> paths, Object tag, Server_Response.OnGetSeverLister lister, Context context){
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // One part is built per path, all under the same form field name "file"; an empty paths
        // list sends an empty part list, and a null list throws NullPointerException in the loop.
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (String path : paths) {
            // Paths are wrapped in File objects without any check that they exist; a missing file
            // only shows up when the body is written.
            File file =  new File(path);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file",file.getName(),requestBody);
            parts.add(part);
        }
        Server_Response.getResponse(ServerUtil.getInstance().getServer().Updata_Images(map,parts),tag,lister,context);
    }

    /**
     * 修改昵称头像*/
    public static void UploadNickHeader(String name, String file, Object tag, Server_Response.OnGetSeverLister lister, Context context){
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // name goes into realName and the file string into fileName; no file content is uploaded
        // by this method, only the string the caller passes.
        UpdataHeaderBean bean = new UpdataHeaderBean();
        bean.setRealName(name);
        bean.setFileName(file);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().UploadNickHeader(map,BaseUrl.getBody2(bean)),tag,lister,context);
    }

    /**
     * 获取推荐停车位列表
     * */
    public static void getRecommendPlaces(int type, Integer pageNo, Object tag, Server_Response.OnGetSeverLister lister, Context context){
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // pageSize is fixed at 30, so with type 1 and pageNo 2 the map holds type 1, pageNo 2 and
        // pageSize 30; pageNo is an Integer, and a null one is stored as a null value.
        Map<String,Object> mapMap = new HashMap<>();
        mapMap.put("type",type);
        mapMap.put("pageNo",pageNo);
        mapMap.put("pageSize",30);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().getRecommendPlaces(map,mapMap),tag,lister,context);
    }

    /**
     * 获取查询车位基本信息
     * */
    public static void getPlaceDetails(int id,String times, Object tag, Server_Response.OnGetSeverLister lister , Context context){
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // times is forwarded as an unparsed string next to the place id.
        Server_Response.getResponse(ServerUtil.getInstance().getServer().getPlaceDetails(map,id,times),tag,lister,context);
    }

    /**
     *根据商户及经纬度自动推荐最近楼宇
     * 传一个经纬度，传一个楼宇或园区的id
     *
     * */
    public static void getCurrBuilding(int type,Integer buildOrParkId,BigDecimal longitude, BigDecimal latitude, Object tag, Server_Response.OnGetSeverLister lister , Context context){
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // Only type is always present. buildOrParkId, longitude and latitude are each added only
        // when non-null, so type 1 with id 5 and no coordinates sends {type=1, buildOrParkId=5}.
        Map<String,Object> mapMap = new HashMap<>();
        mapMap.put("type",type);
        if(buildOrParkId!=null){
            mapMap.put("buildOrParkId",buildOrParkId);
        }
        if(longitude!=null){
            mapMap.put("longitude",longitude);
        }
        if(latitude!=null){
            mapMap.put("latitude",latitude);
        }
        CurrBuildBena bena = new CurrBuildBena();
        bena.setType(type);
        bena.setBuildOrParkId(buildOrParkId);
        bena.setLongitude(longitude);
        bena.setLatitude(latitude);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().getCurrBuilding(map,mapMap),tag,lister,context);
    }

    /**
     *
     * 预定车位/创建车位订单
     * @param placeId 停车位id
     * @param reserveDate  预定日期
     * @param startTime startTime 起始时间
     * @param endTime endTime 结束时间
     * @param payType 支付方式
     * @param couponIds 代金券id
     * */
    public static void createPlaceDetailOrder(int placeId,
                                                    String reserveDate,
                                                    String startTime,
                                                    String endTime,
                                                    int payType,
                                                    List<Integer>couponIds,
                                                    Object tag,
                                                    Server_Response.OnGetSeverLister lister, Context context){
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // Parking orders reuse the meeting-room order bean, setting placeId where
        // createMeetingRoomDetailOrder sets roomId; no amount or participant value is set.
        CreateMeetOderBean bean = new CreateMeetOderBean();
        bean.setPlaceId(placeId);//停车位id
        bean.setReserveDate(reserveDate);
        bean.setStartTime(startTime);//起始时间
        bean.setEndTime(endTime);//结束时间
        bean.setPayType(payType);//支付方式
        bean.setOrderFrom(1);
        // couponIds must be non-null because size() is called on it; an empty list leaves the
        // bean's coupon ids unset.
        if(couponIds.size()!=0) {
            bean.setCouponIds(couponIds);
        }
        Server_Response.getResponse(ServerUtil.getInstance().getServer().createPlaceDetailOrder(map,BaseUrl.getBody2(bean)),tag,lister,context);
    }



    /**
     * 获取推荐列表
     * */
    public static void getBuildingList( Object tag, Server_Response.OnGetSeverLister lister, Context context){
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().getBuildingList(map),tag,lister,context);
    }

    /**
     * 查看物业楼宇信息
     * */
    public static void getBuildDetails( int builderId, Object tag, Server_Response.OnGetSeverLister lister, Context context){
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // merchantId is read from storage with default 0, as in buildingListCity, and is passed
        // before builderId.
        int merchantId = (int) SPUtils.get(context,"merchantId",0);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().getBuildDetails(map, merchantId, builderId),tag,lister,context);
    }

    /**
     * 面积筛选
     */
    public static void areaTotalList(int builderId,Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // This uses the same stored merchantId lookup and pairs it with the caller's building id.
        int merchantId = (int) SPUtils.get(context,"merchantId",0);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().areaTotalList(map,merchantId,builderId), tag, lister, context);
    }

    /**
     * 确认申请
     */
    public static void crmLeadAdd(int buildingId,
                                   String buildingName,
                                   String demandContent,
                                   String intentionVal,
                                   String planDate,
                                   String rentTerm,
                                   String linkMan,
                                   String mobile,
                                   Object tag, Server_Response.OnGetSeverLister lister , Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // intentionVal and rentTerm arrive as strings and are converted below; the other fields
        // are copied unchanged, with linkMan going into setLinkman.
        ComfimSqBean bean = new ComfimSqBean();
        bean.setBuildingId(buildingId);
        bean.setBuildingName(buildingName);
        bean.setDemandContent(demandContent);
        // new BigDecimal keeps the exact decimal text, so "12.50" stays 12.50 with scale 2. A null
        // string throws NullPointerException and an empty or non-numeric one throws
        // NumberFormatException, both before any request is sent.
        bean.setIntentionVal(new BigDecimal(intentionVal));
        bean.setPlanDate(planDate);
        // Integer.parseInt accepts only a whole number, turning "12" into 12; "12.5", "" or null
        // throws NumberFormatException and the request is never made.
        bean.setRentTerm(Integer.parseInt(rentTerm));
        bean.setLinkman(linkMan);
        bean.setMobile(mobile);

        Server_Response.getResponse(ServerUtil.getInstance().getServer().crmLeadAdd(map,BaseUrl.getBody2(bean)), tag, lister, context);
    }


    /**
     * 访客邀请列表
     */
    public static void invitationList(Integer status,Integer pageNo,Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // types ends up either null or equal to status; the null on this line is only its starting
        // value.
        Integer types = null;
        // status is unboxed for the comparison, so a null status throws NullPointerException.
        // Status 5 is replaced by null, while any other value, such as 2, is sent as 2.
        if(status == 5){
            types = null;
        }else {
            types = status;
        }
        // The page size is fixed at 30 for this list.
        Server_Response.getResponse(ServerUtil.getInstance().getServer().invitationList(map,types,pageNo,30), tag, lister, context);
    }

    /**
     * 当前楼宇*/
    public static void getCurrBuildingList(Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().getCurrBuildingList(map), tag, lister, context);
    }

    /**
     * 新增访客邀请
     */


    public static void addInvitation(String personName,
                                     String mobile,
                                     int buildingId,
                                     String buildingName,
                                     String reasonTitle,
                                     String time,
                                     String startTime,
                                     String endTime,
                                     Object tag, Server_Response.OnGetSeverLister lister , Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // Parameter names differ from the bean's: personName becomes visitorName, mobile becomes
        // visitorMobile, reasonTitle becomes reason and time becomes appointDate; startTime and
        // endTime keep their names.
        addInvitionBean bean = new addInvitionBean();
        bean.setVisitorName(personName);
        bean.setVisitorMobile(mobile);
        bean.setBuildingId(buildingId);
        bean.setBuildingName(buildingName);
        bean.setReason(reasonTitle);
        bean.setAppointDate(time);
        bean.setStartTime(startTime);
        bean.setEndTime(endTime);


        Server_Response.getResponse(ServerUtil.getInstance().getServer().addInvitation(map,BaseUrl.getBody2(bean)), tag, lister, context);
    }


    /**
     * 访客邀请详情
     */
    public static void invitationDetail(int id,Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().invitationDetail(map,id), tag, lister, context);
    }

    /**
     * 需求报事
     */
    public static void merchantDict(int builderId,Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // builderId is the only argument passed beside the default map.
        Server_Response.getResponse(ServerUtil.getInstance().getServer().merchantDict(map,builderId), tag, lister, context);
    }

    /**
     * 添加物业报事/物业投诉
     *
     * */
    public static void addProperty(String title,
                                    int type,
                                    String url,
                                    String describe,
                                    int buildingId,
                                    String buildingName,
                                    String phone,
                                    String address,
                                    String mardictType,
                                    String mardictTypeText,
                                    Integer tenantId,
                                    String tenantName,
                                    Object tag, Server_Response.OnGetSeverLister lister , Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // Several fields are renamed on the way into the bean: url becomes image, describe becomes
        // remark, phone becomes submitMobile, mardictType becomes dictCode and mardictTypeText
        // becomes dictName.
        AddRepartBean bean = new AddRepartBean();
        bean.setTitle(title);
        bean.setType(type);
        bean.setImage(url);
        bean.setRemark(describe);
        bean.setBuildingId(buildingId);
        bean.setBuildingName(buildingName);
        bean.setSubmitMobile(phone);
        bean.setAddress(address);
        bean.setDictCode(mardictType);
        bean.setDictName(mardictTypeText);
        bean.setTenantId(tenantId);
        bean.setTenantName(tenantName);

        Server_Response.getResponse(ServerUtil.getInstance().getServer().addProperty(map,BaseUrl.getBody2(bean)), tag, lister, context);
    }

    /**
     * 物业报修/投诉列表
     * */
    public static void propertyList(int type,Integer status,int pageNo,Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // type and pageNo are primitives, while status is an Integer passed unchanged; the page
        // size is fixed at 30.
        Server_Response.getResponse(ServerUtil.getInstance().getServer().propertyList(map,type,status,pageNo,30), tag, lister, context);
    }

    /**
     * 物业报事/报修 详情
     * */
    public static void propertyDetails(int id,Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().propertyDetails(map,id), tag, lister, context);
    }

    /**
     * 获取第三方服务商
     * */
    public static void serviceProvicerList(String typeCode,String keyword,Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // Page 1 with a page size of 200 is always requested, so callers cannot page through
        // providers; typeCode and keyword are forwarded unchanged.
        Server_Response.getResponse(ServerUtil.getInstance().getServer().serviceProvicerList(map,typeCode,1,200,keyword), tag, lister, context);
    }

    /**
     * 第三服务商楼宇
     * */
    public static void buildingList(Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().buildingList(map), tag, lister, context);
    }

    /**
     * 服务商类型
     * @param tag
     * @param lister
     * @param context
     */
    public static void providerTypeList(Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().providerTypeList(map), tag, lister, context);
    }

    /**
     * 服务商详情
     * @param id
     * @param tag
     * @param lister
     * @param context
     */
    public static void providerDetails(int id,Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().providerDetails(map, id), tag, lister, context);
    }

    /**
     * 版本信息
     * @param tag
     * @param lister
     * @param context
     */
    public static void appVersonInfo(Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        // Unlike every other context-taking method here, this one goes through getDownServer,
        // sends no default parameter map and gives the service method no arguments; the context is
        // only handed to getResponse.
        Server_Response.getResponse(ServerUtil.getInstance().getDownServer().appUpdateInfo(), tag, lister, context);
    }

    /**
     * 商户详情
     * @param id
     * @param tag
     * @param lister
     * @param context
     */
    public static void tenantDetails(int id,Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().tenantDetails(map, id), tag, lister, context);
    }

    /**
     * 商户列表
     * @param tag
     * @param lister
     * @param context
     */
    public static void tenantList(Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // memberId is stored as a String with default "", so Integer.parseInt throws
        // NumberFormatException when nothing is stored; a stored "42" is sent as 42. The String
        // cast also fails if a non-String value is stored under that key.
        String appMembers = (String) SPUtils.get(context,"memberId","");
        Server_Response.getResponse(ServerUtil.getInstance().getServer().tenantList(map, Integer.parseInt(appMembers)), tag, lister, context);
    }

    /**
     * 商户楼宇切换
     * @param id
     * @param tag
     * @param lister
     * @param context
     */
    public static void doChangeTenantAndBuild(String id,Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // Here the stored memberId is passed on as a String without parsing, so the empty default
        // goes out as "" instead of throwing as it would in tenantList.
        String appMember = (String) SPUtils.get(context,"memberId","");
        Server_Response.getResponse(ServerUtil.getInstance().getServer().doChangeTenantAndBuild(map, id, appMember), tag, lister, context);
    }

    /**
     * 选择商户时 查询列表
     * @param tag
     * @param lister
     * @param context
     */
    public static void getTenantList(Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().getTenantList(map), tag, lister, context);
    }

    /**
     * 权限信息
     * @param tag
     * @param lister
     * @param context
     */
    public static void getMemberHasAuths(Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().getMemberHasAuths(map), tag, lister, context);
    }

    /**
     * 上传人脸照片
     * @param file
     * @param tag
     * @param lister
     * @param context
     */
    public static void upFace(File file,Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // The upload is built the same way as in updataHeader, as a "file" form field carrying the
        // file's name, with the content read when the request body is written.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"),file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file",file.getName(), fileBody);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().upFace(map, part), tag, lister, context);
    }

    /**
     * 活动报名列表
     * @param id
     * @param tag
     * @param lister
     * @param context
     */
    public static void enrollList(int id,Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // A fixed 30 is passed after the activity id, and no page number is given.
        Server_Response.getResponse(ServerUtil.getInstance().getServer().enrollList(map, id,30), tag, lister, context);
    }

    /**
     * 我的合同列表
     * @param id
     * @param tag
     * @param lister
     * @param context
     */
    public static void myContracts(int id,Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // The caller's id is the only argument beside the default map.
        Server_Response.getResponse(ServerUtil.getInstance().getServer().myContracts(map, id), tag, lister, context);
    }

    /**
     * 合同详情
     * @param contractId
     * @param contractType
     * @param tag
     * @param lister
     * @param context
     */
    public static void contractDetail(int contractId,int contractType,Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // Both ids are forwarded in the order contractId, then contractType.
        Server_Response.getResponse(ServerUtil.getInstance().getServer().contractDetail(map, contractId,contractType), tag, lister, context);
    }


    /**
     * 账单列表
     * */
    public static void getBills(Integer contractId, Integer billStatus, Integer contractType, Integer tenantId,Object tag, Server_Response.OnGetSeverLister lister, Context context) {

       int merchantId =(int) SPUtils.get(context,"merchantId",0);
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        Map<String,Object> mapMap = new HashMap<>();
        // Only non-null filters go into the map, so null for both sends an empty map beside the
        // default parameters, while contractId 8 with billStatus 1 sends {contractId=8,
        // billStatus=1}.
        if(contractId!=null){
            mapMap.put("contractId",contractId);
        }
        if(billStatus!=null){
            mapMap.put("billStatus",billStatus);
        }


        Server_Response.getResponse(ServerUtil.getInstance().getServer().getBills(map, mapMap), tag, lister, context);
    }

    /**
     * 账单详情
     * */
    public static void billDetails(int billId, int contractType,Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // billId and contractType are forwarded in that order.
        Server_Response.getResponse(ServerUtil.getInstance().getServer().billDetails(map, billId,contractType), tag, lister, context);
    }

    /**
     * 商户成员
     * */
    public static void memberList(int tenantId, int pageNo,Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // The page size is fixed at 30 for the member list.
        Server_Response.getResponse(ServerUtil.getInstance().getServer().memberList(map, tenantId,pageNo, 30), tag, lister, context);
    }

    /**
     * 商户删除成员
     * */
    public static void memberDel(int tenantId, int memberId,Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // The body takes a list of members, so the single memberId is wrapped in a one-element
        // list; removing several members means calling this method once per member.
        List<Integer> memberIds = new ArrayList<>();
        memberIds.add(memberId);
        DeleteMemberBean bean = new DeleteMemberBean();
        bean.setTenantId(tenantId);
        bean.setDelMember(memberIds);

        Server_Response.getResponse(ServerUtil.getInstance().getServer().memberDel(map, BaseUrl.getBody2(bean)), tag, lister, context);
    }

    /**
     * 手动授权
     * */
    public static void manualAuth(int merchantId, int tenantId,int memberId,Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().manualAuth(map, merchantId,tenantId,memberId), tag, lister, context);
    }
    /**
     * 编辑商户管理员手动授权员工
     * */
    public static void editManualMemberAuth(Object bean, Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);

        // The bean is an untyped Object forwarded without inspection, so the caller alone decides
        // the body that BaseUrl.getBody2 produces from it.
        Server_Response.getResponse(ServerUtil.getInstance().getServer().editManualMemberAuth(map, BaseUrl.getBody2(bean)), tag, lister, context);
    }
    /**
     * 添加/取消成为商户管理员
     * */
    public static void editMemberAdmin(int memberId, boolean authManager ,int tenantId,Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // As in memberDel, the single id is wrapped in a one-element list to fit the bean's list
        // fields.
        List<Integer> membeerId = new ArrayList<>();
        membeerId.add(memberId);
        EditorMangerBean bean = new EditorMangerBean();
        bean.setTenantId(tenantId);
        // Exactly one list is set: true puts the member in addAdmin, false puts it in delAdmin,
        // and the other list keeps the bean's default.
        if(authManager){
            bean.setAddAdmin(membeerId);
        }else {
            bean.setDelAdmin(membeerId);
        }

        Server_Response.getResponse(ServerUtil.getInstance().getServer().editMemberAdmin(map, BaseUrl.getBody2(bean)), tag, lister, context);
    }
    /**
     * 查看用户权限
     * */
    public static void authinfo(int merchantId, int tenantId,int memberId,Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // The three ids travel in a map here, while manualAuth passes the same three as separate
        // arguments.
        Map<String,Object> mapMap = new HashMap<>();
        mapMap.put("merchantId",merchantId);
        mapMap.put("tenantId",tenantId);
        mapMap.put("memberId",memberId);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().authinfo(map, mapMap), tag, lister, context);
    }
    /**
     * 授权硬件使用权限
     * isUsagePrinter 是否使用免费打印机 是否授权:0否，1是
     * isUsageFree 是否使用有免费时长权限(个人) 是否授权:0否，1是
     * isUsageCoupon 是否继承商户代金券(个人) 是否授权:0否，1是
     * */

    public static void setMemberAuth(int memberId, int tenantId,Integer isUsagePrinter,Integer isUsageFree,Integer isUsageCoupon,Object tag ,Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // memberId and tenantId are always set, and the three flags below are optional.
        HardwarePermissonBean bean = new HardwarePermissonBean();
        bean.setMemberId(memberId);
        bean.setTenantId(tenantId);
        // Each flag is set only when non-null, so null leaves it at the bean's default; printer 1,
        // free null and coupon 0 sets the printer and coupon flags but not the free-time flag.
        if(isUsagePrinter!=null){
            bean.setIsUsagePrinter(isUsagePrinter);
        }
        if(isUsageFree!=null){
            bean.setIsUsageFree(isUsageFree);
        }
        if(isUsageCoupon!=null){
            bean.setIsUsageCoupon(isUsageCoupon);
        }
        Server_Response.getResponse(ServerUtil.getInstance().getServer().setMemberAuth(map,BaseUrl.getBody2(bean)), tag, lister, context);
    }

    /**
     * 使用免费时长记录
     * */
    public static void freeDurationUsageRecord(int tenantId, int pageNo,Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);

        // tenantId, the caller's page and a fixed size of 30 are sent; printerRecord, grantRecord
        // and tenantUsedCouPonsPage below use the same fixed size.
        Server_Response.getResponse(ServerUtil.getInstance().getServer().freeDurationUsageRecord(map, tenantId,pageNo, 30), tag, lister, context);
    }

    /**
     * 打印机记录
     * */
    public static void printerRecord(int tenantId, int pageNo,Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);

        Server_Response.getResponse(ServerUtil.getInstance().getServer().printerRecord(map, tenantId,pageNo, 30), tag, lister, context);
    }

    /**
     * 发放记录
     * */
    public static void grantRecord(int tenantId, int pageNo,Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);

        Server_Response.getResponse(ServerUtil.getInstance().getServer().grantRecord(map, tenantId,pageNo, 30), tag, lister, context);
    }
    /**
     * 打印详情
     * */
    public static void printDetails(int id, Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);

        // Only the record id is passed beside the default map.
        Server_Response.getResponse(ServerUtil.getInstance().getServer().printDetails(map, id), tag, lister, context);
    }
    /**
     * 代金券记录（使用）
     * */
    public static void tenantUsedCouPonsPage(int tenantId,int pageNo,Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().tenantUsedCouPonsPage(map, tenantId,pageNo, 30), tag, lister, context);
    }
    /**
     * 是否有代金券可以使用
     * */
    public static void getHasUseCouPons(int id,Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // The id is forwarded as the only argument beside the default map.
        Server_Response.getResponse(ServerUtil.getInstance().getServer().getHasUseCouPons(map, id), tag, lister, context);
    }
    /**
     * 选择代金券
     * */
    public static void getHasUseSelectCouPons(int buildingId ,int voucherPurpose,String useDate,BigDecimal deductionAmount,Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // type is always 1 here; the other four values come from the caller, and deductionAmount
        // keeps its BigDecimal form in the map.
        Map<String,Object> mapMap = new HashMap<>();
        mapMap.put("type",1);
        mapMap.put("buildingId",buildingId);
        mapMap.put("voucherPurpose",voucherPurpose);
        mapMap.put("useDate",useDate);
        mapMap.put("deductionAmount",deductionAmount);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().getHasUseSelectCouPons(map, mapMap), tag, lister, context);
    }

    /**
     * 推荐使用代金券
     * */
    public static void recommendCanUseCoupon(int buildingId ,int voucherPurpose,String useDate,BigDecimal deductionAmount,Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // The same keys as getHasUseSelectCouPons are put here, except type, which this map never
        // gets.
        Map<String,Object> mapMap = new HashMap<>();

        mapMap.put("buildingId",buildingId);
        mapMap.put("voucherPurpose",voucherPurpose);
        mapMap.put("useDate",useDate);
        mapMap.put("deductionAmount",deductionAmount);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().recommendCanUseCoupon(map, mapMap), tag, lister, context);
    }


    /**
     * 公告详情
     * */
    public static void noticeDetails(int id,Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().noticeDetails(map, id), tag, lister, context);
    }

    /**
     * 公告列表
     * */
    public static void noticeList(Integer buildId, Integer parkId,Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // buildId and parkId are each optional, so with both null only the two paging keys are
        // sent.
        Map<String,Object> mapMap = new HashMap<>();
        if(buildId!=null){
            mapMap.put("buildId",buildId);
        }
        if(parkId!=null){
            mapMap.put("parkId",parkId);
        }

        // Paging is fixed at page 1 with 30 entries, so callers cannot ask for later notices.
        mapMap.put("pageNo",1);
        mapMap.put("pageSize",30);

        Server_Response.getResponse(ServerUtil.getInstance().getServer().noticeList(map, mapMap), tag, lister, context);
    }


    /**
     * 申请状态
     * */
    public static void applyDetails(Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().applyDetails(map), tag, lister, context);
    }


    /**
     * 申请入驻
     * */
    public static void appApply(AddAplyRusultBean bean, Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // appApply and editApply send the same bean type, serialized the same way, to two
        // different server methods.
        Server_Response.getResponse(ServerUtil.getInstance().getServer().appApply(map, BaseUrl.getBody2(bean)), tag, lister, context);
    }

    /**
     * 重新申请
     * */
    public static void editApply(AddAplyRusultBean bean, Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().editApply(map, BaseUrl.getBody2(bean)), tag, lister, context);
    }

    /**
     * 撤销申请
     * */
    public static void applyRevocat(int id, Object tag, Server_Response.OnGetSeverLister lister, Context context) {
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        Map<String,Object> mapMap = new HashMap<>();
        mapMap.put("providerApplyId",id);
        // fastjson serializes the one-entry map, so id 7 gives {"providerApplyId":7}; that string
        // goes through BaseUrl.getBody rather than getBody2, and this is the only call to that
        // variant in the class.
        String json = JSONObject.toJSONString(mapMap);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().applyRevocat(map, BaseUrl.getBody(json)), tag, lister, context);
    }


    /**
     * 创建会议室订单支付
     * */
    public static void meetingorder(int id, Object tag, Server_Response.OnGetSeverLister lister, Context context){
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        // payFrom is fixed at 1 and payType at 5, and only orderId comes from the caller;
        // placeOrder below builds the same map for parking orders.
        Map<String,Object> mapMap = new HashMap<>();
        mapMap.put("orderId",id);
        mapMap.put("payFrom",1);
        mapMap.put("payType",5);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().meetingorder(map,mapMap), tag, lister, context);
    }

    /**
     * 创建停车位订单支付
     * */
    public static void placeOrder(int id, Object tag, Server_Response.OnGetSeverLister lister, Context context){
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        Map<String,Object> mapMap = new HashMap<>();
        // This is the same three-key map as meetingorder, with the same fixed payFrom and payType,
        // sent to the parking order payment call instead.
        mapMap.put("orderId",id);
        mapMap.put("payFrom",1);
        mapMap.put("payType",5);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().placeorder(map,mapMap), tag, lister, context);
    }
    /**
     * 我的联系人*/
    public static void peopleList(Object tag, Server_Response.OnGetSeverLister lister, Context context){
        Map<String, String> map = HttpParamsBuilder.defaultParams(context);
        Server_Response.getResponse(ServerUtil.getInstance().getServer().peopleList(map), tag, lister, context);
    }

}
