/*
 * Holds one user's profile, login, real-name verification, payout and social-count fields as a
 * plain mutable object, with getters and setters and no checks on the values stored. The only
 * logic is canRealName, which maps realNameState to a yes/no answer. Gender codes are exposed both
 * as public constants and as static getters that return them. Several flags have two accessor
 * names that read or write the same field, so a value set through one name is visible through the
 * other.
 */
package com.lorvorio.app.bean;

import java.util.List;

public class UserBean {

    /**
     * Codes meant for the gender field; setGender stores any int, so nothing here keeps gender
     * within these three values.
     */
    public static final int GENDER_MALE = 0;
    public static final int GENDER_FEMALE = 1;
    public static final int GENDER_SECRET = 2;


    /**
     * Returns GENDER_MALE (0); the next two methods do the same for GENDER_FEMALE (1) and
     * GENDER_SECRET (2).
     */
    public static int getGenderMale() {
        return GENDER_MALE;
    }

    public static int getGenderFemale() {
        return GENDER_FEMALE;
    }

    public static int getGenderSecret() {
        return GENDER_SECRET;
    }

    /**
     * TAG is a compile-time constant, so reading it here, above its declaration, is allowed and
     * always yields the same string.
     */
    public static String getTAG() {
        return TAG;
    }

    public static final String TAG = "UserBean";

    //头像
    private String header;

    //名字
    private String name;
    
    /**
     * Kept apart from name; no method in this class copies one into the other.
     */
    private String userName;

    //uid
    private int id;

    //id
    private int userId;

    //token
    private String token;
    
    //是否匿名登录
    private boolean isAnon = true;

    //是否实名认证   0为未审核  1实名认证了  2未实名认证   3审核失败了
    private int realNameState;

    //生日日期
    private long birthday;

    //性别  0：男  1：女  2：保密
    private int gender;

    //家乡
    private String hometown;
    //家乡区号
    private String hometownCode;

    //居住地
    private String homeCode;

    //签名
    private String details;

    //手机号
    private String phone;

    //关注状态  0：未关注，1：已关注(用户详情用到)
    private int attentionState;

    //支付宝
    private String alipay;

    //支付宝账号
    private String alipayName;

    //真实姓名
    private String realName;

    //身份证号
    private String identityCard;

    //过期时间
    private long expireTime;

    //作品数
    private int opusCount;

    //关注数
    private int attentionCount;

    //粉丝数
    private int fansCount;

    //是否已关注
    private boolean isAttention;
    
    //是否为粉丝
    private boolean fans;

    //访客数
    private int visitCount;

    //是否已拉黑  true:是，false:否
    private boolean isBlack;

    //真实名字
    private String idName;

    //喜欢的类型
    private List<Integer> likesTypes;

    //收藏数
    private int favoriteCount;

    //分享数
    private int shareCount;

    //评论数
    private int commentCount;

    //作品被转发数
    private int forwardedCount;

    //转发作品数
    private int forwardCount;

    //新消息数
    private int newMessageCount;

    //获赞数
    private int getLikesCount;

    //点赞数
    private int likeCount;

    //是否有新消息 0：无 1：有
    private int newMessage;

    //期望评论数
    private int qcount;

    //期望回听歌数
    private int wcount;

    /**
     * Returns true only for state 0 (not yet reviewed) and state 3 (review failed). States 1 and 2
     * and any other value fall to the default branch, so for example realNameState 2 gives false.
     */
    public boolean canRealName() {
        switch (realNameState) {
            case 0:
            case 3:
                return true;
            default:
                return false;
        }
    }

    public String getAlipay() {
        return alipay;
    }

    public String getAlipayName() {
        return alipayName;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public int getAttentionState() {
        return attentionState;
    }

    public long getBirthday() {
        return birthday;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getDetails() {
        return details;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public int getForwardCount() {
        return forwardCount;
    }

    public int getForwardedCount() {
        return forwardedCount;
    }

    public int getGender() {
        return gender;
    }

    public int getGetLikesCount() {
        return getLikesCount;
    }

    public String getHeader() {
        return header;
    }

    public String getHomeCode() {
        return homeCode;
    }

    public String getHometown() {
        return hometown;
    }

    public String getHometownCode() {
        return hometownCode;
    }

    public int getId() {
        return id;
    }

    public String getIdName() {
        return idName;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Returns the stored list reference itself, so a caller that changes the list changes what
     * this bean holds; it is null until setLikesTypes is called.
     */
    public List<Integer> getLikesTypes() {
        return likesTypes;
    }

    public String getName() {
        return name;
    }

    public int getNewMessage() {
        return newMessage;
    }

    public int getNewMessageCount() {
        return newMessageCount;
    }

    public int getOpusCount() {
        return opusCount;
    }

    public String getPhone() {
        return phone;
    }

    public int getQcount() {
        return qcount;
    }

    public String getRealName() {
        return realName;
    }

    public int getRealNameState() {
        return realNameState;
    }

    /**
     * Returns the String sex field, which starts as "-1" until setSex runs; it is separate from
     * the int gender field, and neither setter updates the other.
     */
    public String getSex() {
        return sex;
    }

    public int getShareCount() {
        return shareCount;
    }

    public String getToken() {
        return token;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public int getWcount() {
        return wcount;
    }

    /**
     * Reads worksCount, a field separate from opusCount although both carry the same label; each
     * has its own setter and they are never synchronised.
     */
    public int getWorksCount() {
        return worksCount;
    }

    public boolean isAnon() {
        return isAnon;
    }

    /**
     * isAttention (boolean) and attentionState (int) are independent fields, so updating one
     * leaves the other at its old value.
     */
    public boolean isAttention() {
        return isAttention;
    }

    /**
     * isBlack and isIsBlack both return the same field, and setBlack and setIsBlack below both
     * write it, so either pair can be used.
     */
    public boolean isBlack() {
        return isBlack;
    }

    public boolean isFans() {
        return fans;
    }

    public boolean isIsBlack() {
        return isBlack;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }

    /**
     * setAnon and setIsAnon both write isAnon. Because the field starts as true, a new bean counts
     * as anonymous until one of them stores false.
     */
    public void setAnon(boolean anon) {
        isAnon = anon;
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    public void setAttentionState(int attentionState) {
        this.attentionState = attentionState;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setBlack(boolean black) {
        isBlack = black;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setFans(boolean fans) {
        this.fans = fans;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public void setForwardCount(int forwardCount) {
        this.forwardCount = forwardCount;
    }

    public void setForwardedCount(int forwardedCount) {
        this.forwardedCount = forwardedCount;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGetLikesCount(int getLikesCount) {
        this.getLikesCount = getLikesCount;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setHomeCode(String homeCode) {
        this.homeCode = homeCode;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public void setHometownCode(String hometownCode) {
        this.hometownCode = hometownCode;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public void setIsAnon(boolean anon) {
        isAnon = anon;
    }

    public void setIsBlack(boolean black) {
        isBlack = black;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Stores the caller's list without copying it, so later changes the caller makes to that list
     * show through getLikesTypes.
     */
    public void setLikesTypes(List<Integer> likesTypes) {
        this.likesTypes = likesTypes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewMessage(int newMessage) {
        this.newMessage = newMessage;
    }

    public void setNewMessageCount(int newMessageCount) {
        this.newMessageCount = newMessageCount;
    }

    public void setOpusCount(int opusCount) {
        this.opusCount = opusCount;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQcount(int qcount) {
        this.qcount = qcount;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRealNameState(int realNameState) {
        this.realNameState = realNameState;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public void setWcount(int wcount) {
        this.wcount = wcount;
    }

    public void setWorksCount(int worksCount) {
        this.worksCount = worksCount;
    }

    //作品数
    private int worksCount;

    /**
     * Defaults to "-1" rather than null, so getSex returns a non-null string on a freshly built
     * bean.
     */
    private String sex="-1";
}
