/*
 * Holds one app user's profile and moves it two ways: across Android components as a Parcelable,
 * and into local key-value storage as Gson JSON through save and get. Parcel transport depends on
 * writeToParcel and the Parcel constructor visiting every field in one fixed sequence, with nested
 * lists handled by the CREATOR of UserTag, UserUniversityVo, UserHometownVo and WorkstageVo.
 * equals and hashCode identify a user by id, falling back to mobile when id is 0. Small helpers
 * derive a display name and the first workstage or job, and static constants name the int codes
 * used by several fields.
 */
package com.brarevio.alwaysnbbusinessbase.beans;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brarevio.alwaysnbbusinessbase.utils.SPUtils;
import com.brarevio.alwaysnbbusinessbase.utils.TextUtil;
import com.brarevio.urhttp.GsonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * app 用户信息model
 */
public class UserVo implements Parcelable {

    /**
     * Android looks up this public static field named CREATOR to rebuild instances from a Parcel,
     * so its name, visibility and static modifier must not change.
     */
    public static final Creator<UserVo> CREATOR = new Creator<UserVo>() {
        @Override
        public UserVo createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which reads the fields back in the
            // same sequence writeToParcel wrote them.
            return new UserVo(in);
        }

        @Override
        public UserVo[] newArray(int size) {
            // The returned array's slots all start as null; Android fills them as it reads
            // elements.
            return new UserVo[size];
        }
    };
    /**
     * AccountAuth为1=认证通过，0=未认证，2待审核（客户端提交，暂时没用到），3信息不合格重新提交（后台自动），4审核为不通过（后台自动）)
     */
    private int accountAuth = 1;
    /**
     * Primary identity for equals and hashCode; 0 counts as no id, and then mobile decides
     * equality and the hash.
     */
    private int id;
    /**
     * username : string
     * realname : string
     * nickname : string
     * email : string
     * mobile : string
     * createAt : 0
     * hasPassowrd : 0
     * ireporter : true
     * manager : string
     * sex : 0
     * birthday : string
     * bloodType : 0
     * cardNumber : string
     * idCardType : 0
     * idCard : string
     * headImage : string
     * enterType : 0
     * ireporterUrl : string
     * strConstellation : string
     * backgroundImg : string
     * backgroundImgUrl : string
     * uuid : string
     * summary : string
     * type : 0
     */
    private String username;
    private String realname;
    private String nickname;
    private String email;
    /**
     * Secondary identity: compared in equals only when both ids are 0, hashed in hashCode when id
     * is 0, and the fallback display text in getUserName and getUserNameVisible.
     */
    private String mobile;
    private long createAt;
    private int hasPassowrd;
    /**
     * member : true
     * constellation : 0
     * strSex : string
     * groupIdentity : 3
     * companyIdentity : 1
     */

    private boolean ireporter;
    private String manager;
    private int sex;
    private String birthday;
    private String bloodType;
    private String cardNumber;
    private int idCardType;
    private String idCard;
    private String headImage;
    private int enterType;
    private String ireporterUrl;
    private String strConstellation;
    private String backgroundImg;
    private String backgroundImgUrl;
    private String uuid;
    private String summary;
    private int type;
    /**
     * Unlike selfSkillTags and selfInterestTags, these two lists start as null on a new object, so
     * callers must null-check them.
     */
    private ArrayList<UserTag> skillTags;
    private ArrayList<UserTag> interestTags;

    /**
     * 主观设置兴趣技能
     */
    private ArrayList<UserTag> selfSkillTags = new ArrayList<>();

    /**
     * 主观设置兴趣技能
     */
    private ArrayList<UserTag> selfInterestTags = new ArrayList<>();

    private ArrayList<UserUniversityVo> userUniversities;
    private ArrayList<UserHometownVo> userHometowns;
    private ArrayList<String> workstageIds;
    /**
     * workstageNames and corpDuties feed hasWorkstage/getWorkstage and hasJob/getJob, which only
     * ever read element 0.
     */
    private ArrayList<String> workstageNames;
    private ArrayList<String> corpDuties;
    /**
     * 用户头像地址
     */
    private String headImageUrl = "";
    private long followCnt;
    private boolean beFollowed;
    private String pinyinRealname;
    private int complete;
    /**
     * Gson serializes every non-static, non-transient field, so the JSON written by save includes
     * this token alongside the profile.
     */
    private String token;
    private boolean member;
    private int constellation;
    private String strSex;
    /**
     * 1白金会员,2是高会
     */
    private int groupIdentity = 3;
    /**
     * 公司身份,1 未认证，2申请中，3已认证
     */
    private int companyIdentity = 1;
    /**
     * 芝麻认证状态 0-未授权,1-芝麻分以上,2-芝麻分以下
     */
    private int zhimaStatus = 0;
    /**
     * 商家类型 0=未认证,1=申请中,2=已驻店 3=旗舰店（显示标记）
     */
    private int flag = 0;
    private String business;
    private String needhelp;
    private int xiuType;
    private String xiuTypeStr;
    /**
     * Defaults to "86" on objects made by the no-arg constructor; Gson keeps this default when the
     * JSON omits the field, while the Parcel constructor always replaces it with the parcelled
     * value.
     */
    private String nationalCode = "86";
    private String corpUserDuties;
    /**
     * 认证状态 0-待申请,1-申请中,2-认证中,3-未通过, 4-已认证, 5-重新认证
     */
    private int isXiu;
    /**
     * Each element is parcelled by WorkstageVo's own writeToParcel and rebuilt through
     * WorkstageVo.CREATOR, which in turn nests a WorkstageBean.
     */
    private ArrayList<WorkstageVo> refStageList;
    private long fansCnt;

    private String faceImg;

    /**
     * 真实姓名为空时返回隐藏部分数字的手机号
     */
    public String getUserName() {
        // TextUtils.isEmpty is true only for null or "", so a realname of " " (one space) counts
        // as present and is returned as the name; only null or "" falls back to the result of
        // TextUtil.getPswMobile.
        if (TextUtils.isEmpty(getRealname())) {
            // The mobile is passed as is, null included, so the result depends entirely on how
            // TextUtil.getPswMobile handles it.
            return TextUtil.getPswMobile(getMobile());
        }
        return getRealname();
    }

    /**
     * 真实姓名为空时返回完整手机号
     */
    public String getUserNameVisible() {
        // Same test as getUserName, but the mobile comes back unchanged, so the result is null
        // when realname is empty and mobile is null.
        if (TextUtils.isEmpty(getRealname())) {
            return getMobile();
        }
        return getRealname();
    }

    public long getFansCnt() {
        return fansCnt;
    }

    public void setFansCnt(long fansCnt) {
        this.fansCnt = fansCnt;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public int getHasPassowrd() {
        return hasPassowrd;
    }

    public void setHasPassowrd(int hasPassowrd) {
        this.hasPassowrd = hasPassowrd;
    }

    public boolean isIreporter() {
        return ireporter;
    }

    public void setIreporter(boolean ireporter) {
        this.ireporter = ireporter;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public int getIdCardType() {
        return idCardType;
    }

    public void setIdCardType(int idCardType) {
        this.idCardType = idCardType;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public String getIreporterUrl() {
        return ireporterUrl;
    }

    public void setIreporterUrl(String ireporterUrl) {
        this.ireporterUrl = ireporterUrl;
    }

    public String getStrConstellation() {
        return strConstellation;
    }

    public void setStrConstellation(String strConstellation) {
        this.strConstellation = strConstellation;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public String getBackgroundImgUrl() {
        return backgroundImgUrl;
    }

    public void setBackgroundImgUrl(String backgroundImgUrl) {
        this.backgroundImgUrl = backgroundImgUrl;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<UserTag> getSkillTags() {
        return skillTags;
    }

    public void setSkillTags(ArrayList<UserTag> skillTags) {
        this.skillTags = skillTags;
    }

    public ArrayList<UserTag> getInterestTags() {
        return interestTags;
    }

    public void setInterestTags(ArrayList<UserTag> interestTags) {
        this.interestTags = interestTags;
    }

    public ArrayList<UserTag> getSelfSkillTags() {
        return selfSkillTags;
    }

    public void setSelfSkillTags(ArrayList<UserTag> selfSkillTags) {
        this.selfSkillTags = selfSkillTags;
    }

    public ArrayList<UserTag> getSelfInterestTags() {
        return selfInterestTags;
    }

    public void setSelfInterestTags(ArrayList<UserTag> selfInterestTags) {
        this.selfInterestTags = selfInterestTags;
    }

    public ArrayList<UserUniversityVo> getUserUniversities() {
        return userUniversities;
    }

    public void setUserUniversities(ArrayList<UserUniversityVo> userUniversities) {
        this.userUniversities = userUniversities;
    }

    public ArrayList<UserHometownVo> getUserHometowns() {
        return userHometowns;
    }

    public void setUserHometowns(ArrayList<UserHometownVo> userHometowns) {
        this.userHometowns = userHometowns;
    }

    public ArrayList<String> getWorkstageIds() {
        return workstageIds;
    }

    public void setWorkstageIds(ArrayList<String> workstageIds) {
        this.workstageIds = workstageIds;
    }

    public ArrayList<String> getWorkstageNames() {
        return workstageNames;
    }

    public void setWorkstageNames(ArrayList<String> workstageNames) {
        this.workstageNames = workstageNames;
    }

    public ArrayList<String> getCorpDuties() {
        return corpDuties;
    }

    public void setCorpDuties(ArrayList<String> corpDuties) {
        this.corpDuties = corpDuties;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public long getFollowCnt() {
        return followCnt;
    }

    public void setFollowCnt(long followCnt) {
        this.followCnt = followCnt;
    }

    /**
     * Returns the same field as isBeFollowed below; both getters read the single beFollowed flag.
     */
    public boolean getBeFollowed() {
        return beFollowed;
    }

    public void setBeFollowed(boolean beFollowed) {
        this.beFollowed = beFollowed;
    }

    public String getPinyinRealname() {
        return pinyinRealname;
    }

    public void setPinyinRealname(String pinyinRealname) {
        this.pinyinRealname = pinyinRealname;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isMember() {
        return member;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    public int getConstellation() {
        return constellation;
    }

    public void setConstellation(int constellation) {
        this.constellation = constellation;
    }

    public String getStrSex() {
        return strSex;
    }

    public void setStrSex(String strSex) {
        this.strSex = strSex;
    }

    public int getGroupIdentity() {
        return groupIdentity;
    }

    public void setGroupIdentity(int groupIdentity) {
        this.groupIdentity = groupIdentity;
    }

    public int getCompanyIdentity() {
        return companyIdentity;
    }

    public void setCompanyIdentity(int companyIdentity) {
        this.companyIdentity = companyIdentity;
    }

    public boolean hasWorkstage() {
        // True only for a non-null list with at least one element: null or an empty list gives
        // false, ["A","B"] gives true.
        return null != workstageNames && workstageNames.size() > 0;
    }

    public String getWorkstage() {
        // Only the first name is used: ["A","B"] gives "A"; null or an empty list gives "" rather
        // than null, so the result can be shown without a null check.
        return hasWorkstage() ? workstageNames.get(0) : "";
    }

    public boolean hasJob() {
        // Same null-and-size test as hasWorkstage, applied to corpDuties.
        return null != corpDuties && corpDuties.size() > 0;
    }

    public String getJob() {
        // First duty only, or "" when corpDuties is null or empty.
        return hasJob() ? corpDuties.get(0) : "";
    }

    /**
     * Two users are equal when their ids match, except that two id-0 users must also share a
     * mobile. Example: ids 5 and 5 are equal whatever the mobiles; ids 0 and 0 with mobiles "a"
     * and "a" are equal, with "a" and "b" they are not; ids 0 and 5 are never equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is false for null, so equals(null) returns false; an instance of a subclass
        // can still compare equal to a UserVo.
        if (!(o instanceof UserVo)) return false;
        UserVo userVo = (UserVo) o;
        if (id == userVo.id) {
            /* 都等于0，需要比较手机号是否相等。*/
            if (id == 0 && userVo.id == 0 && !android.text.TextUtils.equals(mobile, userVo.mobile)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Follows the same rule as equals so that equal objects hash alike: a non-zero id is its own
     * hash (id 42 gives 42); otherwise the mobile's String hash, or 0 when mobile is null.
     */
    @Override
    public int hashCode() {
        return id != 0 ? id : (mobile == null ? 0 : mobile.hashCode());
    }

    public int getAccountAuth() {
        return accountAuth;
    }

    public void setAccountAuth(int accountAuth) {
        this.accountAuth = accountAuth;
    }

    public int getZhimaStatus() {
        return zhimaStatus;
    }

    public void setZhimaStatus(int zhimaStatus) {
        this.zhimaStatus = zhimaStatus;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public boolean isBeFollowed() {
        return beFollowed;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getNeedhelp() {
        return needhelp;
    }

    public void setNeedhelp(String needhelp) {
        this.needhelp = needhelp;
    }

    public int getXiuType() {
        return xiuType;
    }

    public void setXiuType(int xiuType) {
        this.xiuType = xiuType;
    }

    public String getXiuTypeStr() {
        return xiuTypeStr;
    }

    public void setXiuTypeStr(String xiuTypeStr) {
        this.xiuTypeStr = xiuTypeStr;
    }

    public String getNationalCode() {
        return nationalCode;
    }

    public void setNationalCode(String nationalCode) {
        this.nationalCode = nationalCode;
    }

    public String getCorpUserDuties() {
        return corpUserDuties;
    }

    public void setCorpUserDuties(String corpUserDuties) {
        this.corpUserDuties = corpUserDuties;
    }

    public int getIsXiu() {
        return isXiu;
    }

    public void setIsXiu(int isXiu) {
        this.isXiu = isXiu;
    }

    public ArrayList<WorkstageVo> getRefStageList() {
        return refStageList;
    }

    public void setRefStageList(ArrayList<WorkstageVo> refStageList) {
        this.refStageList = refStageList;
    }
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Parcel stores values by position without names, so each write here has a matching read in
     * the Parcel constructor at the same position; adding, removing or reordering a field needs
     * the identical change there, or every later read picks up the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.username);
        dest.writeString(this.realname);
        dest.writeString(this.nickname);
        dest.writeString(this.email);
        dest.writeString(this.mobile);
        // createAt, followCnt and fansCnt are longs and must be read with readLong; an int read
        // here would misalign all later fields.
        dest.writeLong(this.createAt);
        dest.writeInt(this.hasPassowrd);
        // Each boolean is written as one byte, 1 for true and 0 for false; the constructor maps
        // any non-zero byte back to true.
        dest.writeByte(this.ireporter ? (byte) 1 : (byte) 0);
        dest.writeString(this.manager);
        dest.writeInt(this.sex);
        dest.writeString(this.birthday);
        dest.writeString(this.bloodType);
        dest.writeString(this.cardNumber);
        dest.writeInt(this.idCardType);
        dest.writeString(this.idCard);
        dest.writeString(this.headImage);
        dest.writeInt(this.enterType);
        dest.writeString(this.ireporterUrl);
        dest.writeString(this.strConstellation);
        dest.writeString(this.backgroundImg);
        dest.writeString(this.backgroundImgUrl);
        dest.writeString(this.uuid);
        dest.writeString(this.summary);
        dest.writeInt(this.type);
        // writeTypedList writes the list size first and then each element's own writeToParcel, so
        // a null list travels as a marker and is rebuilt as null, not as an empty list.
        dest.writeTypedList(this.skillTags);
        dest.writeTypedList(this.interestTags);
        dest.writeTypedList(this.selfSkillTags);
        dest.writeTypedList(this.selfInterestTags);
        dest.writeTypedList(this.userUniversities);
        dest.writeTypedList(this.userHometowns);
        // String lists are written length-first and rebuilt in the constructor with
        // createStringArrayList.
        dest.writeStringList(this.workstageIds);
        dest.writeStringList(this.workstageNames);
        dest.writeStringList(this.corpDuties);
        dest.writeString(this.headImageUrl);
        dest.writeLong(this.followCnt);
        dest.writeByte(this.beFollowed ? (byte) 1 : (byte) 0);
        dest.writeString(this.pinyinRealname);
        dest.writeInt(this.complete);
        dest.writeString(this.token);
        dest.writeByte(this.member ? (byte) 1 : (byte) 0);
        dest.writeInt(this.constellation);
        dest.writeString(this.strSex);
        // groupIdentity, companyIdentity and accountAuth go out at their current values, so an
        // object that never had them set sends the initializer values 3, 1 and 1.
        dest.writeInt(this.groupIdentity);
        dest.writeInt(this.companyIdentity);
        dest.writeInt(this.accountAuth);
        dest.writeInt(this.zhimaStatus);
        dest.writeInt(this.flag);
        dest.writeString(this.business);
        dest.writeString(this.needhelp);
        dest.writeInt(this.xiuType);
        dest.writeString(this.xiuTypeStr);
        dest.writeString(this.nationalCode);
        dest.writeString(this.corpUserDuties);
        dest.writeInt(this.isXiu);
        dest.writeTypedList(this.refStageList);
        // fansCnt and faceImg are last in both the write and the read sequence.
        dest.writeLong(this.fansCnt);
        dest.writeString(this.faceImg);
    }

    /**
     * Field initializers run in both constructors, but the Parcel constructor overwrites every
     * field, so defaults such as accountAuth = 1, groupIdentity = 3, companyIdentity = 1,
     * headImageUrl = "" and the empty self tag lists survive only on objects built here, including
     * those Gson creates in get for fields the JSON omits.
     */
    public UserVo() {
    }

    /**
     * Must read the fields in writeToParcel's exact sequence with matching types (readInt for
     * writeInt, readLong for writeLong, readString for writeString); any mismatch shifts every
     * later field. It is protected, so code outside the package and its subclasses creates
     * instances through CREATOR.
     */
    protected UserVo(Parcel in) {
        this.id = in.readInt();
        this.username = in.readString();
        this.realname = in.readString();
        this.nickname = in.readString();
        this.email = in.readString();
        this.mobile = in.readString();
        this.createAt = in.readLong();
        this.hasPassowrd = in.readInt();
        // A zero byte means false; any other value means true.
        this.ireporter = in.readByte() != 0;
        this.manager = in.readString();
        this.sex = in.readInt();
        this.birthday = in.readString();
        this.bloodType = in.readString();
        this.cardNumber = in.readString();
        this.idCardType = in.readInt();
        this.idCard = in.readString();
        this.headImage = in.readString();
        this.enterType = in.readInt();
        this.ireporterUrl = in.readString();
        this.strConstellation = in.readString();
        this.backgroundImg = in.readString();
        this.backgroundImgUrl = in.readString();
        this.uuid = in.readString();
        this.summary = in.readString();
        this.type = in.readInt();
        // Each typed list is rebuilt with its element class's CREATOR, which must match the type
        // written at this position; a list written as null comes back null, so selfSkillTags and
        // selfInterestTags can end up null here despite their empty-list initializers.
        this.skillTags = in.createTypedArrayList(UserTag.CREATOR);
        this.interestTags = in.createTypedArrayList(UserTag.CREATOR);
        this.selfSkillTags = in.createTypedArrayList(UserTag.CREATOR);
        this.selfInterestTags = in.createTypedArrayList(UserTag.CREATOR);
        this.userUniversities = in.createTypedArrayList(UserUniversityVo.CREATOR);
        this.userHometowns = in.createTypedArrayList(UserHometownVo.CREATOR);
        this.workstageIds = in.createStringArrayList();
        this.workstageNames = in.createStringArrayList();
        this.corpDuties = in.createStringArrayList();
        this.headImageUrl = in.readString();
        this.followCnt = in.readLong();
        this.beFollowed = in.readByte() != 0;
        this.pinyinRealname = in.readString();
        this.complete = in.readInt();
        this.token = in.readString();
        this.member = in.readByte() != 0;
        this.constellation = in.readInt();
        this.strSex = in.readString();
        this.groupIdentity = in.readInt();
        this.companyIdentity = in.readInt();
        this.accountAuth = in.readInt();
        this.zhimaStatus = in.readInt();
        this.flag = in.readInt();
        this.business = in.readString();
        this.needhelp = in.readString();
        this.xiuType = in.readInt();
        this.xiuTypeStr = in.readString();
        this.nationalCode = in.readString();
        this.corpUserDuties = in.readString();
        this.isXiu = in.readInt();
        // Mirrors the writeTypedList of refStageList in writeToParcel, between the isXiu int and
        // the fansCnt long.
        this.refStageList = in.createTypedArrayList(WorkstageVo.CREATOR);
        this.fansCnt = in.readLong();
        this.faceImg = in.readString();
    }

    /** --------------------------- 用户信息存取 开始 -------------------------- */

    /**
     * 数据
     */
    private static final String USER_INFO = "USER_INFO";

    /**
     * 保存用户信息
     *
     * @param context 上下文
     * @param vo      用户信息
     */
    public static void save(Context context, UserVo vo) {
        // Serializes the whole object, token and lists included, with a fresh default Gson and
        // stores the text under USER_INFO, passed for both SPUtils name arguments; get must read
        // with the same pair. Gson writes fields under their Java names, so renaming a field makes
        // previously saved JSON load without that value.
        SPUtils.put(context, USER_INFO, USER_INFO, new Gson().toJson(vo));
    }

    /**
     * 获取用户信息（未登录为null）
     *
     * @param context 上下文
     */
    public static UserVo get(Context context) {
        // Falls back to "" when nothing is stored; the cast to String requires that whatever sits
        // under this key is a String.
        String json = (String) SPUtils.get(context, USER_INFO, USER_INFO, "");
        // Parses with the shared instance from GsonUtils rather than the fresh Gson used in save,
        // so both must map fields under the same names; with no try/catch, stored text that is not
        // valid JSON makes Gson throw to the caller.
        return GsonUtils.getGson().fromJson(json, UserVo.class);
    }

    /**
     * Exposes the storage key so other code can reach the same SPUtils entry that save and get
     * use.
     */
    public static String getUserInfo() {
        return USER_INFO;
    }
    /** --------------------------- 用户信息存取 结束 -------------------------- */

    public static final int GROUP_GOLD = 1;//白金会员
    public static final int GROUP_MANAGER = 2;//高级会员
    /**
     * Equal to groupIdentity's initial value, so a user whose group was never set reads as this
     * group.
     */
    public static final int GROUP_MEMBER = 3;//普通会员

    public static final int USER_COMPLETE_NO = 0;//个人信息未完成
    public static final int USER_COMPLETE_YES = 1;//个人信息完成

    //入驻状态
    public static final int USER_ENTER_TYPE_CHECKOUT = 0;//退房
    public static final int USER_ENTER_TYPE_NOSETTLED = 1;//未住
    public static final int USER_ENTER_TYPE_TO_BE_SETTLED = 2;//待住
    public static final int USER_ENTER_TYPE_SETTLED = 3;//已住

    //用户来源  0 = 其他 1 = PC 2 = 手机H5 3 = 苹果APP 4 = 安卓APP 5 = 牵梨妈 6 = 太平洋 7 = 老板端
    public static final int USER_LOCAL_OTHER = 0;//其他
    public static final int USER_LOCAL_PC = 1;//PC
    public static final int USER_LOCAL_MOBILE = 2;
    public static final int USER_LOCAL_IOS = 3;
    public static final int USER_LOCAL_ANDROID = 4;
    public static final int USER_LOCAL_QIANLIMA = 5;
    public static final int USER_LOCAL_PCCW = 6;
    public static final int USER_LOCAL_BOSS = 7;

    //用户类型
    public static final int USER_ORDINARY_TYPE = 1;//普通用户
    public static final int USER_OFFICIAL_TYPE = 3;//官方账号

    //证件类型 0=其他证件，1=身份证，2=港澳证件
    public static final int USER_IDCARDTYPE_OTHER = 0;//其他
    public static final int USER_IDCARDTYPE_SFZ = 1;//身份证
    public static final int USER_IDCARDTYPE_HZ = 2;//港澳证件

    //性别类型 0 = 其他 1 = 男 2 = 女
    public static final int USER_SEX_OTHER = 0;//其他
    public static final int USER_SEX_MAN = 1;//男
    public static final int USER_SEX_WOMAN = 2;//女

    /**
     * 芝麻认证未授权
     */
    public static final int USER_ZHIMA_STATUS_UNAUTHORIZED = 0;

    /**
     * 在芝麻分以上
     */
    public static final int USER_ZHIMA_STATUS_GREATER_THAN = 1;

    /**
     * 在芝麻分以下
     */
    public static final int USER_ZHIMA_STATUS_LESS_THAN = 2;

    //血型 0=O型,1=A型,2=B型,3=AB型
    public static final int USER_BLOOD_TYPE_O = 0;//O型
    public static final int USER_BLOOD_TYPE_A = 1;//A型
    public static final int USER_BLOOD_TYPE_B = 2;//B型
    public static final int USER_BLOOD_TYPE_AB = 3;//AB型

}
