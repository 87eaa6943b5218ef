/*
 * A Retrofit service declaration for the app's backend that covers login and registration, profile
 * and avatar uploads, tenant bills, contracts, members and authorisations, notices and activities,
 * meeting room and workstation orders, service provider applications, property reports, visitor
 * invitations, door opening and coupons. Each method names an HTTP verb and a path relative to the
 * base URL of the Retrofit instance that creates it. Every method returns Call<ResponseBody>, so
 * Retrofit does no response conversion and the caller must read and parse the raw body itself.
 * Most methods take a header map that the caller fills on every request, because no headers are
 * declared here. Nothing is sent until the caller runs execute() or enqueue() on the returned
 * Call.
 */
package com.xy.domes.dthttp;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface apiService {


    /**
     * APP端登录
     * body:JSONObject
     * account 手机号码
     * password 密码
     * */
    @POST("login/app/member/ptLogin")
    Call<ResponseBody> login(@Body RequestBody body);



    /**
     * APP端注册
     * body:JSONObject
     * account 手机号码
     * password 密码
     * SMSCode 验证码
     * */
    @POST("login/app/member/register")
    Call<ResponseBody> register(@Body RequestBody body);


    /**
     * APP端刷新个人资料
     * */
    @GET("app/member/refreshMember")
    Call<ResponseBody> getPersonalInformation(@HeaderMap Map<String, String> params);

    /**
     * 检测更新信息
     * */
    @GET("appCommon/android_dt.html")
    Call<ResponseBody> appUpdateInfo();

    /**
     * APP端 首页
     * */
    @GET("app/v2/home/list")
    Call<ResponseBody> home_page(@HeaderMap Map<String, String> params);

    /**
     * 获取验证码
     * phone 手机号码
     * type 类型
     * */
    @GET("app/member/sendSmsCode")
    Call<ResponseBody> sendSmsCode(@QueryMap() Map<String, Object> params);

    /**
     * APP更换头像
     * */
    @Multipart
    @POST("common/base/ueditorImg")
    Call<ResponseBody> Upload_Header(@HeaderMap Map<String, String> params, @Part MultipartBody.Part file);


    @Multipart
    @POST("common/base/ueditorImg")
    Call<ResponseBody> Updata_Images(@HeaderMap Map<String, String> params, @Part List<MultipartBody.Part> file);

    /**
     * APP头像修改用户昵称
     * */
    @POST("app/member/changeMemberName")
    Call<ResponseBody> UploadNickHeader(@HeaderMap Map<String, String> params, @Body RequestBody body);


    /**
     *
     * APP上传人脸
     * */
    @Multipart
    @POST("app/v2/device/mine/upFace")
    Call<ResponseBody> upFace(@HeaderMap Map<String, String> params, @Part MultipartBody.Part file);


    /**
     * APP端注销登录
     * */
    @GET("app/member/logout")
    Call<ResponseBody> login_out(@HeaderMap Map<String, String> params);


    /**
     * 个人信息-账单
     * */
    @GET("app/v2/tenant/bills")
    Call<ResponseBody> getBills(@HeaderMap Map<String, String> params,@QueryMap() Map<String, Object> queryMap);


    /**
     * 个人信息-账单详情
     * */
    @GET("app/v2/tenant/billDetail")
    Call<ResponseBody> billDetails(@HeaderMap Map<String, String> params,@Query("billId") int  billId,
                                   @Query("contractType") int contractType);


    /**
     * 个人信息-合同
     * */
    @GET("app/v2/tenant/contracts")
    Call<ResponseBody> myContracts(@HeaderMap Map<String, String> params,@Query("currTenantId") int currTenantId);

    /**
     * 个人信息-合同详情
     * */
    @GET("app/v2/tenant/contractDetail")
    Call<ResponseBody> contractDetail(@HeaderMap Map<String, String> params,
                                      @Query("contractId") int  contractId,
                                      @Query("contractType") int contractType);

    /**
     * 个人资料-设置模板(乙方)
     * */
    @POST("app/v2/tenant/editManualMemberAuth")
    Call<ResponseBody> editManualMemberAuth(@HeaderMap Map<String, String> params,@Body RequestBody body);

    /**
     * 个人资料-成员手动授权信息
     * */
    @GET("app/v2/tenant/manualAuth")
    Call<ResponseBody> manualAuth(@HeaderMap Map<String, String> params,
                                  @Query("merchantId") int merchantId,
                                  @Query("tenantId") int tenantId,
                                  @Query("memberId") int memberId);

    /**
     * 个人资料-获取授权，记录中心
     * */
    @GET("app/v2/tenant/authinfo")
    Call<ResponseBody> authinfo(@HeaderMap Map<String, String> params,@QueryMap() Map<String, Object> queryMap);


    /**
     * 个人信息-获取合同基本信息
     * */
    @GET("app/v2/building/areaTotalList")
    Call<ResponseBody> areaTotalList(@HeaderMap Map<String, String> params, @Query("merchantId") Integer type,@Query("buildingId") int buildingId);


    /**
     * 个人信息-添加公司基础信息
     * */
    @POST("app/v2/building/crmLeadAdd")
    Call<ResponseBody> crmLeadAdd(@HeaderMap Map<String, String> params,@Body RequestBody body);





    /**
     * 个人信息-首页 -- 切换租赁地址
     * */
    @GET("app/v2/building/buildingListCity")
    Call<ResponseBody> buildingListCity(@HeaderMap Map<String, String> params,@Query("merchantId") int type);


    /**
     * 个人信息-首页 -- 切换租赁地址(根据城市名称)
     * */
    @GET("app/v2/building/buildingListByCity")
    Call<ResponseBody> buildingListByCity(@HeaderMap Map<String, String> params,@QueryMap() Map<String, Object> queryMap);


    /**
     * 切换租赁地址
     * */
    @GET("app/v2/building/getBuildDetails")
    Call<ResponseBody> getBuildDetails(@HeaderMap Map<String, String> params,
                                          @Query("merchantId") Integer merchantId,
                                          @Query("buildingId") int buildingId);





    /**
     * 个人信息-租户信息状态切换
     * */
    @GET("login/app/member/doChangeInvitateCode")
    Call<ResponseBody> doChangeTenantAndBuild(@HeaderMap Map<String, String> params,@Query("invitateCode") String invitateCode,
                                              @Query("memberId") String memberId);


    /**
     * 个人信息-租户信息
     * */
    @GET("login/wechat/member/hasMemberTenants")
    Call<ResponseBody> tenantList(@HeaderMap Map<String, String> params,@Query("memberId") int memberId);



    /**
     * 个人信息-重置密码(通过旧密码)
     * */
    @POST("app/member/forgotPassWord")
    Call<ResponseBody> forgotPassWord(@Body RequestBody body);

    /**
     * 个人信息-我的优惠券
     * */
    @GET("app/v2/coupon/tenantUsedCouPonsPage")
    Call<ResponseBody> tenantUsedCouPonsPage(@HeaderMap Map<String, String> params,
                                             @Query("tenantId") int tenantId,
                                             @Query("pageNo") int pageNo,
                                             @Query("pageSize") int pageSize);



    /**
     * 个人信息-当前租户可授权参数
     * */
    @GET("app/v2/tenant/getMemberHasAuths")
    Call<ResponseBody> getMemberHasAuths(@HeaderMap Map<String, String> params);


    /**
     * 个人信息-租户列表
     * */
    @GET("app/v2/tenant/tenantList")
    Call<ResponseBody> getTenantList(@HeaderMap Map<String, String> params);


    /**
     * 个人信息-租户详情
     * */
    @GET("app/v2/tenant/tenantDetail")
    Call<ResponseBody> tenantDetails(@HeaderMap Map<String, String> params,
                                         @Query("tenantId") int tenantId);

    /**
     * 个人信息-添加授权参数
     * */
    @POST("app/v2/tenant/company/meal/setMemberAuth")
    Call<ResponseBody> setMemberAuth(@HeaderMap Map<String, String> params,@Body RequestBody body);


    /**
     * 个人信息-查询成员
     * */
    @GET("app/v2/tenant/memberDetail")
    Call<ResponseBody> memberList(@HeaderMap Map<String, String> params,
                                  @Query("tenantId") int tenantId,
                                  @Query("pageNo") int pageNo,
                                  @Query("pageSize") int pageSize);

    /**
     * 个人信息-管理员变更
     * */
    @POST("app/v2/tenant/editMemberAdmin")
    Call<ResponseBody> editMemberAdmin(@HeaderMap Map<String, String> params,@Body RequestBody body);

    /**
     * 个人信息-删除成员
     * */
    @POST("app/v2/tenant/memberDel")
    Call<ResponseBody> memberDel(@HeaderMap Map<String, String> params,@Body RequestBody body);


    /**
     * 获取字典类型
     * dictTypeId
     * 类型 7-授权管理 2-服务类型
     * */
    @GET("common/base/merchantDict")
    Call<ResponseBody> merchantDict(@HeaderMap Map<String, String> params, @Query("dictTypeId") int  dictTypeId);

    /**
     * 授权详情
     * */
    @GET("app/v2/tenant/freeDurationUsageRecord")
    Call<ResponseBody> freeDurationUsageRecord(@HeaderMap Map<String, String> params,
                                               @Query("tenantId") int tenantId,
                                               @Query("pageNo") int pageNo,
                                               @Query("pageSize") int pageSize);


    /**
     * 授权详情
     * */
    @GET("app/v2/tenant/company/printer/details")
    Call<ResponseBody> printDetails(@HeaderMap Map<String, String> params,
                                               @Query("tenantId") int tenantId);


    /**
     * 授权详情
     * */
    @GET("app/v2/tenant/company/printer/grantRecord")
    Call<ResponseBody> grantRecord(@HeaderMap Map<String, String> params,
                                        @Query("tenantId") int tenantId,
                                        @Query("pageNo") int pageNo,
                                        @Query("pageSize") int pageSize);

    /**
     * 授权详情
     * */
    @GET("app/v2/tenant/company/printer/printerRecord")
    Call<ResponseBody> printerRecord(@HeaderMap Map<String, String> params,
                                   @Query("tenantId") int tenantId,
                                   @Query("pageNo") int pageNo,
                                   @Query("pageSize") int pageSize);

    /**通知列表**/
    @GET("app/v2/notice/page")
    Call<ResponseBody> noticeList(@HeaderMap Map<String, String> params, @QueryMap() Map<String, Object> queryMap);

    /**通知详情**/
    @GET("app/v2/notice/detail")
    Call<ResponseBody> noticeDetails(@HeaderMap Map<String, String> params,@Query("noticeId") int id);

    /**资讯详情**/
    @GET("app/v2/news/detail")
    Call<ResponseBody> newsDetails(@HeaderMap Map<String, String> params,@Query("newsId") int id);

    /**活动详情**/
    @GET("app/v2/activity/detail")
    Call<ResponseBody> activityDetails(@HeaderMap Map<String, String> params,@Query("activityId") int id);

    /**活动报名**/
    @GET("app/v2/activity/enroll")
    Call<ResponseBody> activity_enroll(@HeaderMap Map<String, String> params,@Query("activityId") int id);

    /**活动报名列表**/
    @GET("app/v2/activity/enrollList")
    Call<ResponseBody> enrollList(@HeaderMap Map<String, String> params,@Query("pageNo") int pageNo,
                                  @Query("pageSize") int pageSize);


    /**会议室删除部分信息*/
    @GET("pad/meetingroom/getMeetingroomPadList")
    Call<ResponseBody> meetList(@QueryMap() Map<String, String> queryMap);



    /**
     * 创建预约会议室订单
     * body:JSONObject
     * memberId
     * meetingRoomId
     * usageDate 2019-02-20
     * startTime 09:00:00
     * endTime 11:00:00 21:00:00
     * numberOfPeople 人数
     * type 1-微信 2-支付宝 3-APP
     * couponId 优惠卷 (需上传优惠劵ID)
     * settleBy 0-积分结算 1-微信 2-支付宝
     * */
    @POST("wechat/meetingorder/create")
    Call<ResponseBody> createMeetingRoomDetailOrder(@HeaderMap Map<String, String> params,@Body RequestBody body);


    /**
     * 后台下单请求
     * */
    @GET("wechat/pay/meetingorder")
    Call<ResponseBody> meetingorder(@HeaderMap Map<String, String> params, @QueryMap() Map<String, Object> queryMap);


    /**
     * 会议室详情
     * roomId 会议室ID
     * reserveDate 预约日期
     * */
    @GET("app/v2/meetingroom/details")
    Call<ResponseBody> getMeetingRoomDetails(@HeaderMap Map<String, String> params,@Query("roomId") int roomId,@Query("reserveDate") String reserveDate);


    /**
     * 取消预约
     * bodyJSONObject
     * userId 用户ID
     * orderId 订单ID
     * */
    @POST("wechat/meetingorder/cancel")
    Call<ResponseBody> meetCancleOrder(@HeaderMap Map<String, String> params, @Body RequestBody body);

    /**
     * 会议室所在城市列表
     * */
    @GET("app/v2/meetingroom/getRoomCitys")
    Call<ResponseBody> getRoomCitys(@HeaderMap Map<String, String> params);

    /**
     * 会议室匹配操作
     * type not null
     * pageNo not null
     * pageSize not null
     * */
    @GET("app/v2/meetingroom/getRecommendMeetingRooms")
    Call<ResponseBody> getRecommendMeetingRooms(@HeaderMap Map<String, String> params,@Query("type") int type,
                                                @Query("pageNo") int pageNo,
                                                @Query("pageSize") int pageSize);



    /**
     * 会议列表
     * orderStatus 状态（0:新创建，1:支付中，2:支付失败，3:支付成功，4:使用中，5:已完成，6:已取消）（空：全部）
     * pageNo 页数
     * pageSize 多少道
     * */
    @GET("wechat/meetingorder/list")
    Call<ResponseBody> orderList(@HeaderMap Map<String, String> params,@Query("status") Integer status,@Query("pageNo") int pageNo,
                                 @Query("pageSize") int pageSize);


    /**
     * 会议详情
     * orderId 订单ID
     * */
    @GET("wechat/meetingorder/details")
    Call<ResponseBody> orderDetails(@HeaderMap Map<String, String> params,@Query("orderId") int orderId);


    /**
     * 获取参数人
     * */
    @GET("app/v2/meetingroom/attendee")
    Call<ResponseBody> peopleList(@HeaderMap Map<String, String> params);


    /**
     * 创建预约工位订单
     * body:JSONObject
     * memberId
     * meetingRoomId
     * usageDate 2019-02-20
     * startTime 09:00:00
     * endTime 11:00:00 21:00:00
     * numberOfPeople 人数
     * type 1-微信 2-支付宝 3-APP
     * couponId 优惠卷 (需上传优惠劵ID)
     * settleBy 0-积分结算 1-微信 2-支付宝
     * */
    @POST("wechat/placeorder/create")
    Call<ResponseBody> createPlaceDetailOrder(@HeaderMap Map<String, String> params,@Body RequestBody body);


    /**
     * 申请列表
     * status 状态（0:新创建，1:支付中，2:支付失败，3:支付成功，4:完成审核，5:审核失败，6:配置中，7:配置完成，8:已取消）（空：全部）
     * pageNo 页数
     * pageSize 多少道
     * */
    @GET("wechat/placeorder/list")
    Call<ResponseBody> placeorderlist(@HeaderMap Map<String, String> params,@Query("status") Integer status, @Query("pageNo") int pageNo,
                                      @Query("pageSize") int pageSize);

    /**
     * 取消预约
     * bodyJSONObject
     * userId 用户ID
     * orderId 订单ID
     * */
    @POST("wechat/placeorder/cancel")
    Call<ResponseBody> placeCancleOrder(@HeaderMap Map<String, String> params, @Body RequestBody body);


    /**
     * 后台下单请求
     * */
    @GET("wechat/pay/placeorder")
    Call<ResponseBody> placeorder(@HeaderMap Map<String, String> params, @QueryMap() Map<String, Object> queryMap);


    /**
     * 工位订单详情
     * orderId 订单ID
     * */
    @GET("wechat/placeorder/details")
    Call<ResponseBody> orderPlaceDetails(@HeaderMap Map<String, String> params,@Query("orderId") int orderId);


    /**
     * 工位详情
     * placeId 工位ID
     * reserveDate 预约日期
     * */
    @GET("app/v2/place/details")
    Call<ResponseBody> getPlaceDetails(@HeaderMap Map<String, String> params,@Query("placeId") int roomId,@Query("reserveDate") String reserveDate);

    /**
     * 工位匹配操作
     * type not null
     * merchantId 可以为空,租赁地址ID
     * buildingId 可以为空,租赁区域ID
     * cityId 可以为空
     * pageNo not null
     * pageSize not null
     * */
    @GET("app/v2/place/getRecommendPlaces")
    Call<ResponseBody> getRecommendPlaces(@HeaderMap Map<String, String> params,@QueryMap() Map<String, Object> queryMap);


    /**
     * 申请人服务提供商列表
     * */
    @GET("app/v2/service/provider/buildingList")
    Call<ResponseBody> buildingList(@HeaderMap Map<String, String> params);


    /**
     * 服务类型列表
     * */
    @GET("app/v2/service/provider/category/list")
    Call<ResponseBody> providerTypeList(@HeaderMap Map<String, String> params);


    /**
     * 服务提供商列表
     * */
    @GET("app/v2/service/provider/list")
    Call<ResponseBody> serviceProvicerList(@HeaderMap Map<String, String> params,
                                           @Query("serviceCode") String serviceCode,
                                           @Query("pageNo") int pageNo,
                                           @Query("pageSize") int pageSize,
                                           @Query("buildingIds") String buildingIds);

    /**
     * 服务提供商详情
     * */
    @GET("app/v2/service/provider/detail")
    Call<ResponseBody> providerDetails(@HeaderMap Map<String, String> params,@Query("id") int id);


    /**
     * 申请服务提供商详情
     * */
    @GET("app/v2/service/provider/apply/detail")
    Call<ResponseBody> applyDetails(@HeaderMap Map<String, String> params);


    /**
     * 申请入驻
     * */
    @POST("app/v2/service/provider/apply/add")
    Call<ResponseBody> appApply(@HeaderMap Map<String, String> params,@Body RequestBody body);

    /**
     * 编辑入驻申请
     * */
    @POST("app/v2/service/provider/apply/edit")
    Call<ResponseBody> editApply(@HeaderMap Map<String, String> params,@Body RequestBody body);


    /**
     * 撤销入驻申请
     * */
    @POST("app/v2/service/provider/apply/revocat")
    Call<ResponseBody> applyRevocat(@HeaderMap Map<String, String> params,@Body RequestBody body);


    /**
     * 添加物业报事
     * */
    @POST("app/v2/property/addProperty")
    Call<ResponseBody> addProperty(@HeaderMap Map<String, String> params,@Body RequestBody body);


    /**
     * APP获取物业报事列表
     * */
    @GET("app/v2/property/list")
    Call<ResponseBody> propertyList(@HeaderMap Map<String, String> params, @Query("type") int  type,
                                    @Query("status") Integer status,
                                    @Query("pageNo") int pageNo,
                                    @Query("pageSize") int pageSize);


    /**
     * APP获取物业报事详情
     * */
    @GET("app/v2/property/detail")
    Call<ResponseBody> propertyDetails(@HeaderMap Map<String, String> params,@Query("propertyId") int  type);


    /**
     * 扫描门禁二维码开门
     * */
    @GET("app/v2/reformer/scanOpenDoor")
    Call<ResponseBody> scanOpenDoor(@HeaderMap Map<String, String> params,@Query("qrcode") String  qrcodeStr,
                                    @Query("openType") int openType,
                                    @Query("memberId") int memberId);



    /**
     * 邀约:发起访客邀约
     * */
    @POST("app/v2/vistor/addInvitation")
    Call<ResponseBody> addInvitation(@HeaderMap Map<String, String> params,@Body RequestBody body);


    /**
     * 邀约:邀约记录
     * */
    @GET("app/v2/vistor/invitationList")
    Call<ResponseBody> invitationList(@HeaderMap Map<String, String> params,
                                      @Query("status") Integer status,
                                      @Query("pageNo") int pageNo,
                                      @Query("pageSize") int pageSize);

    /**
     * 邀约:邀约记录详情
     * */
    @GET("app/v2/vistor/invitationDetail")
    Call<ResponseBody> invitationDetail(@HeaderMap Map<String, String> params,
                                        @Query("id") int id);

    /**
     * 推荐可用优惠券列表
     * */
    @GET("app/v2/coupon/recommendCanUseCoupon")
    Call<ResponseBody> recommendCanUseCoupon(@HeaderMap Map<String, String> params,@QueryMap() Map<String, Object> queryMap);




    /**
     * 获取当前所属分类楼栋列表
     * */
    @GET("app/v2/changeBuilding/buildingList")
    Call<ResponseBody> getBuildingList(@HeaderMap Map<String, String> params);

    /**
     * 获取当前所属分类楼栋列表
     * */
    @GET("app/v2/changeBuilding/getCurrBuildingList")
    Call<ResponseBody> getCurrBuildingList(@HeaderMap Map<String, String> params);

    /**
     * 切换当前所属楼栋
     * */
    @GET("app/v2/changeBuilding/currBuilding")
    Call<ResponseBody> getCurrBuilding(@HeaderMap Map<String, String> params,@QueryMap() Map<String, Object> queryMap);

    /**
     * 打开门禁（成功记录上传）
     * */
    @POST("app/v2/reformer/addDeviceOpenLog")
    Call<ResponseBody> addDeviceOpenLog(@HeaderMap Map<String, String> params,@Body RequestBody body);

    /**
     * 获取离线门禁权限
     * */
    @GET("app/v2/reformer/getOfflinePermissions")
    Call<ResponseBody> getOfflinePermissions(@HeaderMap Map<String, String> params,@Query("memberId") int memberId);


    /**
     * 获取设备提供商类型
     * */
    @GET("wechat/milevia/getDeviceVendorKeyType")
    Call<ResponseBody> getDeviceVendorKeyType(@HeaderMap Map<String, String> params);


    /**
     * 获取可用优惠券
     * */
    @GET("app/v2/coupon/getHasUseCouPons")
    Call<ResponseBody> getHasUseCouPons(@HeaderMap Map<String, String> params,@Query("type") int type);


    /**
     * 获取可用优惠券(按条件)
     * */
    @GET("app/v2/coupon/getHasUseCouPons")
    Call<ResponseBody> getHasUseSelectCouPons(@HeaderMap Map<String, String> params,@QueryMap() Map<String, Object> queryMap);

}
