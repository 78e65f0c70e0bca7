/*
 * Holds one pattern (版型) record as plain fields, each with a getter and a setter, and does no
 * computing, checking or conversion of its own. Each field name matches the key quoted in its
 * comment. Several facts are kept twice, once as a number and once as display text: prices and
 * costs, status, and dates with timestamps. The class never derives one half of a pair from the
 * other, so whoever fills an instance must set both halves. Unset numeric fields read as 0 and
 * unset text fields as null.
 */
package com.belvitro.wyk.buyer.model.programme;

/**
 * There is no equals or hashCode override, so two instances with the same id are still different
 * keys in sets and maps.
 */
public class MaterialProgrammeInfo {
    //        "applyrole":0,对应的版型(申请通过后)角色：1.制版师，2.工艺师，3.样衣师
        //(前置条件：后台有配置角色)
    private int applyrole;

    //        "bulkproductionprice":1000,起批价格
    private long bulkproductionprice;

    //        "bulkproductionpriceshow":"10.00",起批价格 金额显示(元)
    private String bulkproductionpriceshow;

    //        "bust":"1",
    private String bust;

    //        "buyername",
    private String buyername;

    //        "buyerstyleid":264,
    private long buyerstyleid;

    //        "categoryid":1001001002,
    private long categoryid;

    //        "categoryimgtype":1版型图片处理 1.不做处理 2.白底图片
    private int categoryimgtype;

    //        "categoryname":"中式上衣",
    private String categoryname;

    //        "categorysizetype":1,
    private int categorysizetype;

    //        "commitafterpublish":0,可跳过上新直接申请审核
    private int commitafterpublish;

    //        "createdate",
    private String createdate;

    //        "createts",版型创建时间
    private long createts;

    //        "height":"99",建衣规格 穿衣身高
    private String height;

    //        "hipline":"3",
    private String hipline;

    //        "id":268,版型id
    private long id;

    //        "isbulidself":1,版型是否本人建衣  1.是 0.不是(前置条件：当社私下授权的时候有用)
    private int isbulidself;

    //        "materialcost":100,辅助成本
    private int materialcost;

    //        "materialcostshow":"1.00",辅助成本 金额显示(元)
    private String materialcostshow;

    //        "materialdeliverytime":"3",交货日期-美国版
    private String materialdeliverytime;

    //        "myteamproof":1,团队打样
    private int myteamproof;

    //        "nickname":"只有买手能看见",
    private String nickname;

    //        "others":"33",其他部位
    private String others;

    //        "path":"",
    private String path;

    //        "platformproof":1,平台打样
    private int platformproof;

    //        "proccesscost":10,加工成本
    private int proccesscost;

    //        "proccesscostshow":"0.10",加工成本 金额显示(元)
    private String proccesscostshow;

    //        "publishdate",上新时间
    private String publishdate;

    //        "publishts",上新时间
    private long publishts;

    //        "remark":"",备注
    private String remark;

    //        "samplemakeservice":"11",打样制作服务
    private String samplemakeservice;

    //        "sampleprice":20,打样价格
    private long sampleprice;

    //        "samplepriceshow":"1.00",打样单价 金额显示(元)
    private String samplepriceshow;

    //        "shoulder":"2",
    private String shoulder;

    //        "sizenum":"M",版型対应的尺寸 英文尺寸
    private String sizenum;

    //        "snapshootid":1504,快照信息 id
    private long snapshootid;

    //        "specialtech",样衣特殊工艺ID
    private int specialtech;

    //        "status":0,版型状态 0.未发布1.上新2.申请审核中,3.审核失败,4.审核成功,5.邀请审核中，6.售价确认中，7.售价确认通过，8.售价确认失败，9.同步云端中，10.2d建衣中，11.2d建衣成功，12.2d建衣失败，13.3d建衣成功，14.3d建衣失败
    private int status;

    //        "statusshow":"未发布",版型状态 显示
    private String statusshow;

    //        "teamid":281,
    private long teamid;

    //        "teamsource":1,
    private int teamsource;

    //        "thirdproof":1,第三方生产
    private int thirdproof;

    //        "title",
    private String title;

    //        "unpublishdate":"",下新时间
    private String unpublishdate;

    //        "unpublishts":0,下新时间
    private long unpublishts;

    //        "updatedate":"",更新时间
    private String updatedate;

    //        "updatets":0,更新时间
    private long updatets;

    //        "updateuser":"",
    private String updateuser;

    //        "userid",创建人
    private long userid;

    //        "visibletoall":1,可见性 是否所有人可见，0：小范围可见，1：所有人可见
    private int visibletoall;

    //        "waist":"2",
    private String waist;

    //        "weight":"",
    private String weight;

    /**
     * Returns the stored role code as is. The default and the quoted sample are both 0, which is
     * outside the listed codes 1 to 3, and nothing here rejects other values.
     */
    public int getApplyrole() {
        return applyrole;
    }

    /**
     * Accepts any int, including codes outside 1 to 3. No check is made against the roles
     * configured in the back end.
     */
    public void setApplyrole(int applyrole) {
        this.applyrole = applyrole;
    }

    /**
     * The quoted sample pairs 1000 here with "10.00" in bulkproductionpriceshow, so the number is
     * the displayed yuan amount times 100. Keep it in the long and divide only when formatting.
     */
    public long getBulkproductionprice() {
        return bulkproductionprice;
    }

    /**
     * Does not touch bulkproductionpriceshow. For example, after setting 2500 the caller must also
     * set "25.00", or the two fields will disagree.
     */
    public void setBulkproductionprice(long bulkproductionprice) {
        this.bulkproductionprice = bulkproductionprice;
    }

    /**
     * Returns the stored text unchanged. It is never formatted from bulkproductionprice here.
     */
    public String getBulkproductionpriceshow() {
        return bulkproductionpriceshow;
    }

    public void setBulkproductionpriceshow(String bulkproductionpriceshow) {
        this.bulkproductionpriceshow = bulkproductionpriceshow;
    }

    /**
     * Body measurements (bust, hipline, shoulder, waist, height, weight) are kept as text, so both
     * "" (the weight sample) and "99" are valid values. Parse and check before doing any
     * arithmetic.
     */
    public String getBust() {
        return bust;
    }

    public void setBust(String bust) {
        this.bust = bust;
    }

    public String getBuyername() {
        return buyername;
    }

    public void setBuyername(String buyername) {
        this.buyername = buyername;
    }

    public long getBuyerstyleid() {
        return buyerstyleid;
    }

    public void setBuyerstyleid(long buyerstyleid) {
        this.buyerstyleid = buyerstyleid;
    }

    public long getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(long categoryid) {
        this.categoryid = categoryid;
    }

    /**
     * Only 1 and 2 are listed as meaningful. An instance whose value was never set reads 0, which
     * matches neither option.
     */
    public int getCategoryimgtype() {
        return categoryimgtype;
    }

    public void setCategoryimgtype(int categoryimgtype) {
        this.categoryimgtype = categoryimgtype;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public int getCategorysizetype() {
        return categorysizetype;
    }

    public void setCategorysizetype(int categorysizetype) {
        this.categorysizetype = categorysizetype;
    }

    /**
     * Any int is stored. Code testing this flag should compare against a specific value rather
     * than assume it is only 0 or 1.
     */
    public int getCommitafterpublish() {
        return commitafterpublish;
    }

    public void setCommitafterpublish(int commitafterpublish) {
        this.commitafterpublish = commitafterpublish;
    }

    /**
     * createdate and createts are set separately. Setting one leaves the other as it was, so a
     * record can carry a date string with a 0 timestamp.
     */
    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public long getCreatets() {
        return createts;
    }

    public void setCreatets(long createts) {
        this.createts = createts;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHipline() {
        return hipline;
    }

    public void setHipline(String hipline) {
        this.hipline = hipline;
    }

    /**
     * Defaults to 0 until set. A caller cannot tell that default apart from a real id of 0.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * The comment says this flag only matters under private authorisation. The getter returns the
     * stored value whether or not that condition holds.
     */
    public int getIsbulidself() {
        return isbulidself;
    }

    public void setIsbulidself(int isbulidself) {
        this.isbulidself = isbulidself;
    }

    /**
     * This cost is an int while bulkproductionprice and sampleprice are longs. Mixing them in one
     * expression promotes to long, but a sum of int costs alone overflows past 2147483647.
     */
    public int getMaterialcost() {
        return materialcost;
    }

    public void setMaterialcost(int materialcost) {
        this.materialcost = materialcost;
    }

    /**
     * Follows the same ×100 scale as the price pair: the sample 100 here shows as "1.00". This
     * string is not updated when materialcost changes.
     */
    public String getMaterialcostshow() {
        return materialcostshow;
    }

    public void setMaterialcostshow(String materialcostshow) {
        this.materialcostshow = materialcostshow;
    }

    /**
     * Kept as text (sample "3"). This class fixes no unit or format for it.
     */
    public String getMaterialdeliverytime() {
        return materialdeliverytime;
    }

    public void setMaterialdeliverytime(String materialdeliverytime) {
        this.materialdeliverytime = materialdeliverytime;
    }

    /**
     * myteamproof, platformproof and thirdproof are independent ints. Any combination, including
     * all three set at once, can be held.
     */
    public int getMyteamproof() {
        return myteamproof;
    }

    public void setMyteamproof(int myteamproof) {
        this.myteamproof = myteamproof;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    /**
     * The sample is an empty string, so readers should expect both "" and null.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPlatformproof() {
        return platformproof;
    }

    public void setPlatformproof(int platformproof) {
        this.platformproof = platformproof;
    }

    /**
     * Same ×100 scale as materialcost: the sample 10 pairs with "0.10" in proccesscostshow.
     */
    public int getProccesscost() {
        return proccesscost;
    }

    public void setProccesscost(int proccesscost) {
        this.proccesscost = proccesscost;
    }

    public String getProccesscostshow() {
        return proccesscostshow;
    }

    public void setProccesscostshow(String proccesscostshow) {
        this.proccesscostshow = proccesscostshow;
    }

    /**
     * publishdate and publishts are independent fields, like the other date and timestamp pairs.
     */
    public String getPublishdate() {
        return publishdate;
    }

    public void setPublishdate(String publishdate) {
        this.publishdate = publishdate;
    }

    /**
     * Reads 0 when the pattern was never published or the value was never filled in. The class
     * does not distinguish these cases.
     */
    public long getPublishts() {
        return publishts;
    }

    public void setPublishts(long publishts) {
        this.publishts = publishts;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSamplemakeservice() {
        return samplemakeservice;
    }

    public void setSamplemakeservice(String samplemakeservice) {
        this.samplemakeservice = samplemakeservice;
    }

    /**
     * Setting sampleprice does not update samplepriceshow. Keep both in step by hand.
     */
    public long getSampleprice() {
        return sampleprice;
    }

    public void setSampleprice(long sampleprice) {
        this.sampleprice = sampleprice;
    }

    public String getSamplepriceshow() {
        return samplepriceshow;
    }

    public void setSamplepriceshow(String samplepriceshow) {
        this.samplepriceshow = samplepriceshow;
    }

    public String getShoulder() {
        return shoulder;
    }

    public void setShoulder(String shoulder) {
        this.shoulder = shoulder;
    }

    public String getSizenum() {
        return sizenum;
    }

    public void setSizenum(String sizenum) {
        this.sizenum = sizenum;
    }

    public long getSnapshootid() {
        return snapshootid;
    }

    public void setSnapshootid(long snapshootid) {
        this.snapshootid = snapshootid;
    }

    /**
     * Holds a single int id. SampleTechnoType carries its special techniques as a list of strings,
     * so any mapping between the two is up to the caller.
     */
    public int getSpecialtech() {
        return specialtech;
    }

    public void setSpecialtech(int specialtech) {
        this.specialtech = specialtech;
    }

    /**
     * Returns the code only. It is neither checked against the listed range 0 to 14 nor tied to
     * statusshow.
     */
    public int getStatus() {
        return status;
    }

    /**
     * For example, setting 4 leaves statusshow holding whatever text it had, such as the sample
     * "未发布", until setStatusshow is also called.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Plain text, never looked up from status by this class.
     */
    public String getStatusshow() {
        return statusshow;
    }

    public void setStatusshow(String statusshow) {
        this.statusshow = statusshow;
    }

    public long getTeamid() {
        return teamid;
    }

    public void setTeamid(long teamid) {
        this.teamid = teamid;
    }

    public int getTeamsource() {
        return teamsource;
    }

    public void setTeamsource(int teamsource) {
        this.teamsource = teamsource;
    }

    public int getThirdproof() {
        return thirdproof;
    }

    public void setThirdproof(int thirdproof) {
        this.thirdproof = thirdproof;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The sample uses an empty string rather than null, so check for both.
     */
    public String getUnpublishdate() {
        return unpublishdate;
    }

    public void setUnpublishdate(String unpublishdate) {
        this.unpublishdate = unpublishdate;
    }

    /**
     * Reads 0 both by default and in the sample, so 0 alone does not show whether the pattern was
     * ever taken down.
     */
    public long getUnpublishts() {
        return unpublishts;
    }

    public void setUnpublishts(long unpublishts) {
        this.unpublishts = unpublishts;
    }

    public String getUpdatedate() {
        return updatedate;
    }

    public void setUpdatedate(String updatedate) {
        this.updatedate = updatedate;
    }

    /**
     * Independent of updatedate. Neither field is refreshed automatically when another setter
     * runs.
     */
    public long getUpdatets() {
        return updatets;
    }

    public void setUpdatets(long updatets) {
        this.updatets = updatets;
    }

    public String getUpdateuser() {
        return updateuser;
    }

    public void setUpdateuser(String updateuser) {
        this.updateuser = updateuser;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    /**
     * Per its comment, 0 means limited and 1 means everyone. Because 0 is also the default, an
     * instance never given a value reads as limited visibility.
     */
    public int getVisibletoall() {
        return visibletoall;
    }

    public void setVisibletoall(int visibletoall) {
        this.visibletoall = visibletoall;
    }

    public String getWaist() {
        return waist;
    }

    public void setWaist(String waist) {
        this.waist = waist;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
