/*
 * A mutable request body that one class uses for many different calls: search, login codes,
 * profile edits, posts, comments, device registration, identity checks and paging. A request class
 * in ApiRequest creates one instance, fills only the fields its endpoint needs, and passes it to a
 * UserService method as the body. Fields that are never set stay null, because every field is a
 * boxed type or a reference. The one exception is identify, which every new instance starts with.
 */
package com.lorvorio.app.bean;

import java.util.List;

public class BaseRequest {

    /**
     * Default value that the field initializer below copies into identify on each new instance.
     * The static getIDENTIFY also returns it.
     */
    public static final String IDENTIFY = "12345678";

    //搜索关键字
    private String keyword;
    private String phone;
    private String verifyCode;
    /**
     * Starts equal to IDENTIFY for every instance. It stays that way unless setIdentify replaces
     * it for this one request.
     */
    private String identify = IDENTIFY;
    private String requestDate;

    //编辑个人信息、修改信息
    private String userName;
    private String hometown;
    private String hometownCode;
    private String birthday;
    private Integer sex;
    private List<Integer> tagList;

    private String title;
    private String content;
    private String forwardContent;//转发内容
    private String coverImage;
    private List<String> images;
    private String url;//链接
    private String codeKey;
    private String details;
    private Double longitude;
    private Double latitude;
    private String shareCode;
    /**
     * Marked deprecated but still backed by a working getter and setter, so callers that set it
     * still send it.
     */
    @Deprecated
    private Integer newsType;

    //ID
    private Integer id;
    /**
     * UserInfoRequest fills this to pick queryUserInfo over getUserInfo, and AttentUserRequest
     * fills it with the user being followed.
     */
    private Integer userId;
    private Integer parentId;//父评论id
    private Integer infoId;//新闻、问答id
    private Integer infoKind;
    private Integer commentId;//评论ID
    private Integer creatorId;//创建者ID
    private Integer siteId;
    private Integer contentKind;

    //其他
    private List<Integer> businessIds;
    /**
     * RemoveInfoRequest copies its kind here as is, even when that kind is null.
     */
    private Integer kind;
    private Integer type;
    private Integer toUserId;
    /**
     * IdCardVerifyRequest sets this to 2 when it builds the body from an OCR result.
     */
    private Integer verifiedState;//认证状态
    private Integer time;
    private Integer tabId;//新闻的tab
    private String publishDate;
    private String deviceUuid;//设备ID
    /**
     * SaveDeviceRequest always sends 2 here.
     */
    private Integer phoneType;//设备类型
    private String deviceToken;//设备标识
    private List<Integer> infoIds;//删除新闻列表
    private String idGender;//性别
    private String idName;//姓名
    private String identityCard;//身份证号码
    /**
     * AttentUserRequest writes 2 when cancelling and 1 otherwise.
     */
    private Integer operation;//1关注：2取消关注
    private String avatarUrl;

    //分页
    private Integer pageNo;
    private Integer pageSize;
    /**
     * Independent of pageSize: neither setPage nor setPageSize touches it.
     */
    private Integer size;

    /**
     * Static accessor for the constant. It ignores any per-instance value that setIdentify set.
     */
    public static String getIDENTIFY() {
        return IDENTIFY;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public List<Integer> getBusinessIds() {
        return businessIds;
    }

    public String getCodeKey() {
        return codeKey;
    }

    public Integer getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public Integer getContentKind() {
        return contentKind;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public Integer getCreatorId() {
        return creatorId;
    }

    public String getDetails() {
        return details;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public String getForwardContent() {
        return forwardContent;
    }

    public String getHometown() {
        return hometown;
    }

    public String getHometownCode() {
        return hometownCode;
    }

    public Integer getId() {
        return id;
    }

    public String getIdGender() {
        return idGender;
    }

    public String getIdName() {
        return idName;
    }

    /**
     * Returns the per-instance value, which is IDENTIFY unless setIdentify changed it.
     */
    public String getIdentify() {
        return identify;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    /**
     * Returns the stored list itself, so changes made to it also change what this request sends.
     */
    public List<String> getImages() {
        return images;
    }

    public Integer getInfoId() {
        return infoId;
    }

    public List<Integer> getInfoIds() {
        return infoIds;
    }

    public Integer getInfoKind() {
        return infoKind;
    }

    public String getKeyword() {
        return keyword;
    }

    public Integer getKind() {
        return kind;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Integer getNewsType() {
        return newsType;
    }

    public Integer getOperation() {
        return operation;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Integer getParentId() {
        return parentId;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getPhoneType() {
        return phoneType;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public Integer getSex() {
        return sex;
    }

    public String getShareCode() {
        return shareCode;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public Integer getSize() {
        return size;
    }

    public Integer getTabId() {
        return tabId;
    }

    /**
     * InitUserRequest fills this from the session user's likesTypes.
     */
    public List<Integer> getTagList() {
        return tagList;
    }

    public Integer getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public Integer getToUserId() {
        return toUserId;
    }

    public Integer getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public Integer getVerifiedState() {
        return verifiedState;
    }

    public String getVerifyCode() {
        return verifyCode;
    }


    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Stores the caller's list by reference, without a copy. Later edits the caller makes to that
     * list show up in this request.
     */
    public void setBusinessIds(List<Integer> businessIds) {
        this.businessIds = businessIds;
    }

    public void setCodeKey(String codeKey) {
        this.codeKey = codeKey;
    }

    public void setCommentId(Integer commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentKind(Integer contentKind) {
        this.contentKind = contentKind;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setCreatorId(Integer creatorId) {
        this.creatorId = creatorId;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public void setForwardContent(String forwardContent) {
        this.forwardContent = forwardContent;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public void setHometownCode(String hometownCode) {
        this.hometownCode = hometownCode;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIdGender(String idGender) {
        this.idGender = idGender;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    /**
     * Overrides the per-instance identify only. IDENTIFY and getIDENTIFY keep the default value.
     */
    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    /**
     * Keeps the caller's list reference as is, so a null argument clears the images field.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setInfoId(Integer infoId) {
        this.infoId = infoId;
    }

    /**
     * RemoveInfoRequest uses this for every kind except 20, including a null kind.
     */
    public void setInfoIds(List<Integer> infoIds) {
        this.infoIds = infoIds;
    }

    public void setInfoKind(Integer infoKind) {
        this.infoKind = infoKind;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setKind(Integer kind) {
        this.kind = kind;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setNewsType(Integer newsType) {
        this.newsType = newsType;
    }

    /**
     * Pass 1 or 2, matching the values AttentUserRequest uses.
     */
    public void setOperation(Integer operation) {
        this.operation = operation;
    }

    /**
     * Convenience for setting both paging fields at once. The primitive arguments are autoboxed,
     * so after setPage(1, 20) pageNo is 1 and pageSize is 20, and neither can be left null this
     * way.
     */
    public void setPage(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * SaveDeviceRequest calls this with the fixed value 2.
     */
    public void setPhoneType(Integer phoneType) {
        this.phoneType = phoneType;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setTabId(Integer tabId) {
        this.tabId = tabId;
    }

    /**
     * Stores the reference. InitUserRequest may pass null here when the session user has no
     * likesTypes.
     */
    public void setTagList(List<Integer> tagList) {
        this.tagList = tagList;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToUserId(Integer toUserId) {
        this.toUserId = toUserId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Setting this on a request passed to UserInfoRequest has no effect, because that class reads
     * its own userId field instead.
     */
    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * IdCardVerifyRequest writes 2 here on its OCR path.
     */
    public void setVerifiedState(Integer verifiedState) {
        this.verifiedState = verifiedState;
    }

    /**
     * Paired with setPhone by BindPhoneRequest and ChangePhoneCodeRequest.
     */
    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
