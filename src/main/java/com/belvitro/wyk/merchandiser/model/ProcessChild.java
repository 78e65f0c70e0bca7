/*
 * Holds one JSON payload as plain mutable Java objects, which Gson fills by matching JSON keys to
 * field names or to each @SerializedName value. The outer object groups one design record, one
 * cover image and one size image, plus lists of images, materials, crafts, sizes and quotation
 * styles. The nested static classes give the shape of each list element, and some nest a further
 * list such as price sections or proportions. No method computes anything: every getter returns
 * its field and every setter replaces it, so data enters only through deserialization or setters
 * and leaves through getters. Nothing is synchronized, and lists are shared by reference between
 * an instance and its callers.
 */
package com.belvitro.wyk.merchandiser.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProcessChild {

    /**
     * sizeimg and coverimg each hold one object, not a list. If the payload sends a JSON array
     * under either key, Gson rejects it with a type mismatch and does not take the first element.
     */
    private SizeimgBean sizeimg;
    /**
     * designinfo holds a single DesigninfoBean. It stays null when the payload omits the key, so a
     * caller reading a nested value such as the title must check it for null first.
     */
    private DesigninfoBean designinfo;
    private CoverimgBean coverimg;
    /**
     * The wildcard element type gives Gson no class to bind to, so each element arrives as a
     * generic value. A JSON object becomes a map, and strings, booleans and lists keep their
     * types. Any number becomes a Double by default, so code reading these elements must test the
     * runtime type before casting.
     */
    private List<?> factory;
    /**
     * mainimg and detailimg use separate element classes with identical fields. An element of one
     * list therefore cannot be added to the other, even though the JSON shape is the same.
     */
    private List<MainimgBean> mainimg;
    /**
     * fabrics and accessories share CommonBean as their element type, so both lists read the same
     * keys, including each element's nested proportions list. A field added to CommonBean takes
     * effect for both lists.
     */
    private List<CommonBean> fabrics;
    /**
     * teches and specialteches share CraftBean as their element type, and the examples inside each
     * element are bound to ExampleBean objects.
     */
    private List<CraftBean> teches;
    /**
     * Each SizesBean element carries its own count and odr values. The list keeps the order of the
     * JSON array, and nothing here sorts it by odr.
     */
    private List<SizesBean> sizes;
    private List<DetailimgBean> detailimg;
    private List<CommonBean> accessories;//辅料
    private List<CraftBean> specialteches;
    /**
     * Each style carries its own list of section prices. Reaching a section price means walking
     * this list and then that style's sectionPrices.
     */
    private List<StylesBean> styles;//报价单款式列表

    /**
     * Getters in this class return the stored reference itself, not a copy. A caller that changes
     * a list it got back therefore changes the list held in this object.
     */
    public SizeimgBean getSizeimg() {
        return sizeimg;
    }

    /**
     * Setters store the argument as given. Passing null clears the field, and no setter checks or
     * copies its input.
     */
    public void setSizeimg(SizeimgBean sizeimg) {
        this.sizeimg = sizeimg;
    }

    public DesigninfoBean getDesigninfo() {
        return designinfo;
    }

    public void setDesigninfo(DesigninfoBean designinfo) {
        this.designinfo = designinfo;
    }

    public CoverimgBean getCoverimg() {
        return coverimg;
    }

    public void setCoverimg(CoverimgBean coverimg) {
        this.coverimg = coverimg;
    }

    /**
     * Returns the raw list, which is null when the key was absent. Its elements have no fixed
     * type, as explained at the field.
     */
    public List<?> getFactory() {
        return factory;
    }

    public void setFactory(List<?> factory) {
        this.factory = factory;
    }

    /**
     * Can return null as well as an empty list. Gson yields an empty list for "[]" but leaves the
     * field null when the key is missing, so callers must handle both cases.
     */
    public List<MainimgBean> getMainimg() {
        return mainimg;
    }

    public void setMainimg(List<MainimgBean> mainimg) {
        this.mainimg = mainimg;
    }

    public List<CommonBean> getFabrics() {
        return fabrics;
    }

    /**
     * Stores the caller's list itself. Anything the caller later adds to that list is also visible
     * through getFabrics.
     */
    public void setFabrics(List<CommonBean> fabrics) {
        this.fabrics = fabrics;
    }

    public List<CraftBean> getTeches() {
        return teches;
    }

    public void setTeches(List<CraftBean> teches) {
        this.teches = teches;
    }

    public List<SizesBean> getSizes() {
        return sizes;
    }

    public void setSizes(List<SizesBean> sizes) {
        this.sizes = sizes;
    }

    public List<DetailimgBean> getDetailimg() {
        return detailimg;
    }

    public void setDetailimg(List<DetailimgBean> detailimg) {
        this.detailimg = detailimg;
    }

    public List<CommonBean> getAccessories() {
        return accessories;
    }

    public void setAccessories(List<CommonBean> accessories) {
        this.accessories = accessories;
    }

    public List<CraftBean> getSpecialteches() {
        return specialteches;
    }

    public void setSpecialteches(List<CraftBean> specialteches) {
        this.specialteches = specialteches;
    }

    /**
     * Returns the style list by reference, in the order of the JSON array.
     */
    public List<StylesBean> getStyles() {
        return styles;
    }

    public void setStyles(List<StylesBean> styles) {
        this.styles = styles;
    }

    public static class StylesBean {

        /**
         * id, userid and targetid are long, so ids beyond the int range still parse. A number with
         * a fractional part under any of these keys makes Gson throw; it is never truncated.
         */
        @SerializedName("id")
        private long id;
        @SerializedName("userid")
        private long userid;
        @SerializedName("targetid")
        private long targetid;
        /**
         * aid is typed Object, so Gson stores whatever JSON type arrives: null, a string, a
         * boolean, a map, a list, or a Double for any number by default. Comparing aid with a long
         * id therefore needs a type check and a conversion first.
         */
        @SerializedName("aid")
        private Object aid;
        /**
         * status is a plain int and statusshow is a separate string. This class never derives one
         * from the other, so setting one leaves the other unchanged.
         */
        @SerializedName("status")
        private int status;
        @SerializedName("title")
        private String title;
        @SerializedName("path")
        private String path;
        /**
         * price is an int, so a JSON value such as 12.5 fails the whole parse instead of rounding.
         * pricesshow is a separate string that is never recomputed from price.
         */
        @SerializedName("price")
        private int price;
        @SerializedName("unit")
        private String unit;
        @SerializedName("statusshow")
        private String statusshow;
        /**
         * totalstock and stock are two independent ints, and nothing here keeps them consistent.
         * An absent key leaves either one at 0, which looks the same as a 0 the payload actually
         * sent.
         */
        @SerializedName("totalstock")
        private int totalstock;
        /**
         * nickname, minprice and maxprice are Object here, while DesigninfoBean types its fields
         * of the same names. A numeric minprice in a style therefore arrives as a Double, not an
         * int.
         */
        @SerializedName("nickname")
        private Object nickname;
        @SerializedName("minprice")
        private Object minprice;
        @SerializedName("maxprice")
        private Object maxprice;
        /**
         * createdate is kept as the raw string from the payload, with no parsing or format check.
         */
        @SerializedName("createdate")
        private String createdate;
        @SerializedName("stock")
        private int stock;
        @SerializedName("pricesshow")
        private String pricesshow;
        /**
         * sectionPrices is the only camel-case key in this class. Gson matches keys
         * case-sensitively, so a payload that sent "sectionprices" would leave this list null.
         */
        @SerializedName("sectionPrices")
        private List<SectionPricesBean> sectionPrices;

        /**
         * Returns aid in whatever runtime type Gson chose; the possible types are listed at the
         * field.
         */
        public Object getAid() {
            return aid;
        }

        public void setAid(Object aid) {
            this.aid = aid;
        }

        public String getCreatedate() {
            return createdate;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }

        /**
         * Returns the stored long. An id absent from the payload reads as 0, so a value of 0 does
         * not prove the payload held an id.
         */
        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public Object getMaxprice() {
            return maxprice;
        }

        public void setMaxprice(Object maxprice) {
            this.maxprice = maxprice;
        }

        public Object getMinprice() {
            return minprice;
        }

        public void setMinprice(Object minprice) {
            this.minprice = minprice;
        }

        public Object getNickname() {
            return nickname;
        }

        public void setNickname(Object nickname) {
            this.nickname = nickname;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        /**
         * Returns the stored int. A value of 0 means either that the payload sent zero or that the
         * key was missing.
         */
        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getPricesshow() {
            return pricesshow;
        }

        public void setPricesshow(String pricesshow) {
            this.pricesshow = pricesshow;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusshow() {
            return statusshow;
        }

        public void setStatusshow(String statusshow) {
            this.statusshow = statusshow;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public long getTargetid() {
            return targetid;
        }

        public void setTargetid(long targetid) {
            this.targetid = targetid;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Accepts null and empty strings alike, with no trimming or checking.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public int getTotalstock() {
            return totalstock;
        }

        public void setTotalstock(int totalstock) {
            this.totalstock = totalstock;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public long getUserid() {
            return userid;
        }

        public void setUserid(long userid) {
            this.userid = userid;
        }

        /**
         * Returns the nested list by reference, or null when the key was absent. The order is that
         * of the JSON array; the list is not sorted by minsection.
         */
        public List<SectionPricesBean> getSectionPrices() {
            return sectionPrices;
        }

        /**
         * Replaces the field with the caller's list itself. The old list is not cleared, so any
         * other holder of it keeps its contents.
         */
        public void setSectionPrices(List<SectionPricesBean> sectionPrices) {
            this.sectionPrices = sectionPrices;
        }

        /**
         * Maps one element of a style's sectionPrices. styleid is read from the payload like every
         * other field, and nothing here links it to the id of the StylesBean that owns the list.
         */
        public static class SectionPricesBean {

            @SerializedName("id")
            private long id;
            /**
             * title is Object here but String in StylesBean. A JSON string still arrives as a
             * String, but callers must cast it.
             */
            @SerializedName("title")
            private Object title;
            @SerializedName("styleid")
            private long styleid;
            /**
             * section is a string, while minsection and maxsection are ints stored alongside it.
             * The setters store each value as given, so nothing keeps the string in step with the
             * two numbers or checks that minsection does not exceed maxsection. A payload with
             * minsection 100 and maxsection 50 is kept as sent.
             */
            @SerializedName("section")
            private String section;
            @SerializedName("minsection")
            private int minsection;
            @SerializedName("maxsection")
            private int maxsection;
            /**
             * price is the int for this section. platformprice is Object, so a numeric value comes
             * back as a Double and must be converted before comparing it with price.
             */
            @SerializedName("price")
            private int price;
            @SerializedName("platformprice")
            private Object platformprice;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            /**
             * Returns 0 when the key was missing, the same value as a 0 sent in the payload.
             */
            public int getMaxsection() {
                return maxsection;
            }

            public void setMaxsection(int maxsection) {
                this.maxsection = maxsection;
            }

            public int getMinsection() {
                return minsection;
            }

            public void setMinsection(int minsection) {
                this.minsection = minsection;
            }

            /**
             * Returns the raw Object. Before comparing it with getPrice, a caller must convert it;
             * for example, a Double of 12.0 becomes the int 12 only after an explicit conversion.
             */
            public Object getPlatformprice() {
                return platformprice;
            }

            public void setPlatformprice(Object platformprice) {
                this.platformprice = platformprice;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public String getSection() {
                return section;
            }

            public void setSection(String section) {
                this.section = section;
            }

            public long getStyleid() {
                return styleid;
            }

            public void setStyleid(long styleid) {
                this.styleid = styleid;
            }

            public Object getTitle() {
                return title;
            }

            public void setTitle(Object title) {
                this.title = title;
            }
        }
    }

    /**
     * Has the same keys as CraftBean but different field types. specialintroduce is String here
     * but Object in CraftBean, while location, method and line are Object here but String there,
     * and examples is an untyped list here. Because the two classes are separate, code written
     * against one does not compile against the other.
     */
    public static class SpecialtechesBean {

        @SerializedName("category")
        private int category;
        @SerializedName("specialintroduce")
        private String specialintroduce;
        /**
         * designid and id are longs stored as sent. Nothing in this class checks designid against
         * DesigninfoBean's id.
         */
        @SerializedName("designid")
        private long designid;
        @SerializedName("id")
        private long id;
        @SerializedName("categoryshow")
        private String categoryshow;
        /**
         * The wildcard list gives Gson no element type, so each example arrives as a map of its
         * keys, not as an ExampleBean. To read a value such as path, cast the element to Map and
         * look up the "path" key.
         */
        @SerializedName("examples")
        private List<?> examples;
        /**
         * requirement, location, method, line and style are Object, so each holds whatever JSON
         * type the payload sent, including a Double for any number.
         */
        @SerializedName("requirement")
        private Object requirement;
        @SerializedName("location")
        private Object location;
        @SerializedName("method")
        private Object method;
        @SerializedName("line")
        private Object line;
        @SerializedName("style")
        private Object style;

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        /**
         * categoryshow is a string kept apart from the int category, and nothing here maps one to
         * the other.
         */
        public String getCategoryshow() {
            return categoryshow;
        }

        public void setCategoryshow(String categoryshow) {
            this.categoryshow = categoryshow;
        }

        public long getDesignid() {
            return designid;
        }

        public void setDesignid(long designid) {
            this.designid = designid;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public Object getLine() {
            return line;
        }

        public void setLine(Object line) {
            this.line = line;
        }

        public Object getLocation() {
            return location;
        }

        public void setLocation(Object location) {
            this.location = location;
        }

        public Object getMethod() {
            return method;
        }

        public void setMethod(Object method) {
            this.method = method;
        }

        public Object getRequirement() {
            return requirement;
        }

        public void setRequirement(Object requirement) {
            this.requirement = requirement;
        }

        public String getSpecialintroduce() {
            return specialintroduce;
        }

        public void setSpecialintroduce(String specialintroduce) {
            this.specialintroduce = specialintroduce;
        }

        public Object getStyle() {
            return style;
        }

        public void setStyle(Object style) {
            this.style = style;
        }

        /**
         * Returns the untyped list by reference. Its elements are maps, as explained at the field.
         */
        public List<?> getExamples() {
            return examples;
        }

        public void setExamples(List<?> examples) {
            this.examples = examples;
        }
    }

    /**
     * Maps one material entry and has its own nested ProportionsBean type. Compared with
     * CommonBean, it adds color, shape, texture, modelnum, specs and func, lacks yarnnum,
     * component and conversionunit, and types snapshootid as Object instead of long.
     */
    public static class AccessoriesBean {

        /**
         * mainorsupplement, iscustom, ischange and isunpublish are ints, not booleans, so a JSON
         * true or false under any of these keys makes Gson throw. Integers are kept as they
         * arrive, with no range limit.
         */
        @SerializedName("mainorsupplement")
        private int mainorsupplement;
        @SerializedName("color")
        private String color;
        @SerializedName("shape")
        private String shape;
        @SerializedName("iscustom")
        private int iscustom;
        @SerializedName("ischange")
        private int ischange;
        @SerializedName("texture")
        private String texture;
        @SerializedName("modelnum")
        private String modelnum;
        @SerializedName("isunpublish")
        private int isunpublish;
        /**
         * materialid, designid and id are longs. designid is only a stored number; nothing here
         * checks it against any DesigninfoBean.
         */
        @SerializedName("materialid")
        private long materialid;
        @SerializedName("title")
        private String title;
        @SerializedName("path")
        private String path;
        @SerializedName("itemnum")
        private String itemnum;
        @SerializedName("customtitle")
        private String customtitle;
        @SerializedName("supplier")
        private String supplier;
        @SerializedName("designid")
        private long designid;
        @SerializedName("id")
        private long id;
        @SerializedName("specs")
        private String specs;
        @SerializedName("unit")
        private String unit;
        @SerializedName("func")
        private String func;
        @SerializedName("category")
        private int category;
        @SerializedName("brand")
        private String brand;
        /**
         * The list binds to AccessoriesBean.ProportionsBean, which is a different class from
         * CommonBean.ProportionsBean even though the fields are identical. Elements cannot move
         * between the two kinds of list without being copied field by field.
         */
        @SerializedName("proportions")
        private List<ProportionsBean> proportions;
        /**
         * snapshootid is Object here, so a numeric value arrives as a Double. Turning it into a
         * long id needs an explicit cast and conversion, unlike the long snapshootid in
         * CommonBean.
         */
        @SerializedName("snapshootid")
        private Object snapshootid;

        public Object getSnapshootid() {
            return snapshootid;
        }

        public void setSnapshootid(Object snapshootid) {
            this.snapshootid = snapshootid;
        }

        public int getMainorsupplement() {
            return mainorsupplement;
        }

        public void setMainorsupplement(int mainorsupplement) {
            this.mainorsupplement = mainorsupplement;
        }

        /**
         * color, shape and texture are free strings; no allowed set of values is enforced here.
         */
        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getShape() {
            return shape;
        }

        public void setShape(String shape) {
            this.shape = shape;
        }

        public int getIscustom() {
            return iscustom;
        }

        public void setIscustom(int iscustom) {
            this.iscustom = iscustom;
        }

        public int getIschange() {
            return ischange;
        }

        public void setIschange(int ischange) {
            this.ischange = ischange;
        }

        public String getTexture() {
            return texture;
        }

        public void setTexture(String texture) {
            this.texture = texture;
        }

        public String getModelnum() {
            return modelnum;
        }

        public void setModelnum(String modelnum) {
            this.modelnum = modelnum;
        }

        public int getIsunpublish() {
            return isunpublish;
        }

        public void setIsunpublish(int isunpublish) {
            this.isunpublish = isunpublish;
        }

        /**
         * Returns 0 when materialid was absent from the payload.
         */
        public long getMaterialid() {
            return materialid;
        }

        public void setMaterialid(long materialid) {
            this.materialid = materialid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getItemnum() {
            return itemnum;
        }

        public void setItemnum(String itemnum) {
            this.itemnum = itemnum;
        }

        public String getSpecs() {
            return specs;
        }

        public void setSpecs(String specs) {
            this.specs = specs;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getFunc() {
            return func;
        }

        public void setFunc(String func) {
            this.func = func;
        }

        public String getCustomtitle() {
            return customtitle;
        }

        public void setCustomtitle(String customtitle) {
            this.customtitle = customtitle;
        }

        public String getSupplier() {
            return supplier;
        }

        public void setSupplier(String supplier) {
            this.supplier = supplier;
        }

        public long getDesignid() {
            return designid;
        }

        public void setDesignid(long designid) {
            this.designid = designid;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        /**
         * Returns the nested list by reference, or null when the key was missing.
         */
        public List<ProportionsBean> getProportions() {
            return proportions;
        }

        public void setProportions(List<ProportionsBean> proportions) {
            this.proportions = proportions;
        }

        /**
         * Maps one proportion entry of an accessory. designstyleids and designstyles are plain
         * strings, and this class neither splits nor parses them.
         */
        public static class ProportionsBean {

            @SerializedName("category")
            private int category;
            /**
             * consumption is an int, so a fractional JSON value such as 1.5 makes the parse fail
             * instead of rounding.
             */
            @SerializedName("consumption")
            private int consumption;
            @SerializedName("designid")
            private long designid;
            @SerializedName("designmaterialid")
            private long designmaterialid;
            @SerializedName("designstyleids")
            private String designstyleids;
            @SerializedName("designstyles")
            private String designstyles;
            @SerializedName("fabricstyle")
            private String fabricstyle;
            /**
             * fabricstyleid is a long stored next to the fabricstyle string. Nothing keeps the two
             * in step.
             */
            @SerializedName("fabricstyleid")
            private long fabricstyleid;
            @SerializedName("id")
            private long id;
            @SerializedName("materialid")
            private long materialid;
            @SerializedName("materialtitle")
            private String materialtitle;
            @SerializedName("path")
            private String path;
            @SerializedName("position")
            private String position;
            @SerializedName("unit")
            private String unit;

            public int getCategory() {
                return category;
            }

            public void setCategory(int category) {
                this.category = category;
            }

            public int getConsumption() {
                return consumption;
            }

            public void setConsumption(int consumption) {
                this.consumption = consumption;
            }

            public long getDesignid() {
                return designid;
            }

            public void setDesignid(long designid) {
                this.designid = designid;
            }

            public long getDesignmaterialid() {
                return designmaterialid;
            }

            public void setDesignmaterialid(long designmaterialid) {
                this.designmaterialid = designmaterialid;
            }

            public String getDesignstyleids() {
                return designstyleids;
            }

            public void setDesignstyleids(String designstyleids) {
                // Stores the string as given, with no format check.
                this.designstyleids = designstyleids;
            }

            public String getDesignstyles() {
                return designstyles;
            }

            public void setDesignstyles(String designstyles) {
                this.designstyles = designstyles;
            }

            public String getFabricstyle() {
                return fabricstyle;
            }

            public void setFabricstyle(String fabricstyle) {
                this.fabricstyle = fabricstyle;
            }

            public long getFabricstyleid() {
                return fabricstyleid;
            }

            public void setFabricstyleid(long fabricstyleid) {
                this.fabricstyleid = fabricstyleid;
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public long getMaterialid() {
                return materialid;
            }

            public void setMaterialid(long materialid) {
                this.materialid = materialid;
            }

            public String getMaterialtitle() {
                return materialtitle;
            }

            public void setMaterialtitle(String materialtitle) {
                this.materialtitle = materialtitle;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }
    }

    /**
     * Has the same fourteen keys as MainimgBean, CoverimgBean, SizeimgBean and ExampleBean, but
     * each is a separate type. Code that handles all of them needs overloads or copying; no single
     * parameter type accepts them all.
     */
    public static class DetailimgBean {

        @SerializedName("createdate")
        private String createdate;
        @SerializedName("createuser")
        private String createuser;
        @SerializedName("fileext")
        private String fileext;
        @SerializedName("filename")
        private String filename;
        /**
         * filesize is an int, so a value above 2147483647 makes Gson throw rather than wrap
         * around.
         */
        @SerializedName("filesize")
        private int filesize;
        @SerializedName("id")
        private long id;
        /**
         * md5 is kept as the string sent; nothing here computes or compares it.
         */
        @SerializedName("md5")
        private String md5;
        /**
         * odr is stored as given. Lists holding these elements keep the JSON order and are not
         * sorted by odr.
         */
        @SerializedName("odr")
        private int odr;
        /**
         * opath and path are independent strings. Neither is derived from the other or from
         * filename and fileext.
         */
        @SerializedName("opath")
        private String opath;
        @SerializedName("path")
        private String path;
        @SerializedName("purpose")
        private int purpose;
        @SerializedName("remark")
        private String remark;
        @SerializedName("status")
        private int status;
        /**
         * targetid is a long stored as sent, and nothing here links it to any other object's id.
         */
        @SerializedName("targetid")
        private long targetid;

        public String getCreatedate() {
            return createdate;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }

        public String getCreateuser() {
            return createuser;
        }

        public void setCreateuser(String createuser) {
            this.createuser = createuser;
        }

        public String getFileext() {
            return fileext;
        }

        public void setFileext(String fileext) {
            this.fileext = fileext;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public int getFilesize() {
            return filesize;
        }

        public void setFilesize(int filesize) {
            this.filesize = filesize;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public int getOdr() {
            return odr;
        }

        public void setOdr(int odr) {
            this.odr = odr;
        }

        public String getOpath() {
            return opath;
        }

        public void setOpath(String opath) {
            this.opath = opath;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getPurpose() {
            return purpose;
        }

        public void setPurpose(int purpose) {
            this.purpose = purpose;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getTargetid() {
            return targetid;
        }

        public void setTargetid(long targetid) {
            this.targetid = targetid;
        }
    }

    /**
     * Maps one size entry. putsizepath is Object, while the other fields are typed.
     */
    public static class SizesBean {

        /**
         * count is an int that stays 0 when its key is absent. A caller summing counts over the
         * sizes list therefore gets 15 for counts of 10, absent and 5.
         */
        @SerializedName("count")
        private int count;
        @SerializedName("id")
        private long id;
        @SerializedName("odr")
        private int odr;
        /**
         * putsizepath is Object: a string path comes back as a String, but a JSON object comes
         * back as a map, so check the type before use.
         */
        @SerializedName("putsizepath")
        private Object putsizepath;
        @SerializedName("sizename")
        private String sizename;
        @SerializedName("targetid")
        private long targetid;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getOdr() {
            return odr;
        }

        public void setOdr(int odr) {
            this.odr = odr;
        }

        /**
         * Returns the untyped value as Gson produced it.
         */
        public Object getPutsizepath() {
            return putsizepath;
        }

        public void setPutsizepath(Object putsizepath) {
            this.putsizepath = putsizepath;
        }

        public String getSizename() {
            return sizename;
        }

        public void setSizename(String sizename) {
            this.sizename = sizename;
        }

        public long getTargetid() {
            return targetid;
        }

        public void setTargetid(long targetid) {
            this.targetid = targetid;
        }
    }

    public static class ExampleBean {

        private String createdate;
        private String createuser;
        private String fileext;
        private String filename;
        /**
         * filesize, odr, purpose and status are ints that stay 0 when their keys are missing. A
         * JSON number beyond the int range under any of them makes the parse fail.
         */
        private int filesize;
        private long id;
        private String md5;
        private int odr;
        private String opath;
        private String path;
        private int purpose;
        private String remark;
        private int status;
        private long targetid;

        public String getCreatedate() {
            return createdate;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }

        public String getCreateuser() {
            return createuser;
        }

        public void setCreateuser(String createuser) {
            this.createuser = createuser;
        }

        public String getFileext() {
            return fileext;
        }

        public void setFileext(String fileext) {
            this.fileext = fileext;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public int getFilesize() {
            return filesize;
        }

        public void setFilesize(int filesize) {
            this.filesize = filesize;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public int getOdr() {
            return odr;
        }

        public void setOdr(int odr) {
            this.odr = odr;
        }

        public String getOpath() {
            return opath;
        }

        public void setOpath(String opath) {
            this.opath = opath;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getPurpose() {
            return purpose;
        }

        public void setPurpose(int purpose) {
            this.purpose = purpose;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getTargetid() {
            return targetid;
        }

        public void setTargetid(long targetid) {
            this.targetid = targetid;
        }
    }

    /**
     * Maps each element of teches and specialteches. requirement, specialintroduce and style are
     * Object, while location, method and line are String, so a numeric JSON value under one of the
     * String fields is read as its text; 12 becomes "12".
     */
    public static class CraftBean {

        @SerializedName("category")
        private int category;
        @SerializedName("specialintroduce")
        private Object specialintroduce;
        @SerializedName("designid")
        private long designid;
        @SerializedName("requirement")
        private Object requirement;
        @SerializedName("id")
        private long id;
        @SerializedName("location")
        private String location;
        @SerializedName("method")
        private String method;
        @SerializedName("line")
        private String line;
        @SerializedName("style")
        private Object style;
        @SerializedName("categoryshow")
        private String categoryshow;
        /**
         * Each element is bound to an ExampleBean, matched by field name because that class has no
         * annotations.
         */
        @SerializedName("examples")
        private List<ExampleBean> examples;

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getCategoryshow() {
            return categoryshow;
        }

        public void setCategoryshow(String categoryshow) {
            this.categoryshow = categoryshow;
        }

        public long getDesignid() {
            return designid;
        }

        public void setDesignid(long designid) {
            this.designid = designid;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getLine() {
            return line;
        }

        public void setLine(String line) {
            this.line = line;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public Object getRequirement() {
            return requirement;
        }

        public void setRequirement(Object requirement) {
            this.requirement = requirement;
        }

        public Object getSpecialintroduce() {
            return specialintroduce;
        }

        public void setSpecialintroduce(Object specialintroduce) {
            this.specialintroduce = specialintroduce;
        }

        public Object getStyle() {
            return style;
        }

        public void setStyle(Object style) {
            this.style = style;
        }

        /**
         * Returns the examples list by reference, or null when the key was absent.
         */
        public List<ExampleBean> getExamples() {
            return examples;
        }

        public void setExamples(List<ExampleBean> examples) {
            this.examples = examples;
        }
    }

    /**
     * Maps each element of fabrics and accessories. snapshootid is a long here, so a non-numeric
     * JSON string under that key fails the parse.
     */
    public static class CommonBean {

        @SerializedName("mainorsupplement")
        private int mainorsupplement;
        @SerializedName("iscustom")
        private int iscustom;
        @SerializedName("ischange")
        private int ischange;
        @SerializedName("snapshootid")
        private long snapshootid;
        @SerializedName("isunpublish")
        private int isunpublish;
        @SerializedName("materialid")
        private long materialid;
        @SerializedName("title")
        private String title;
        @SerializedName("path")
        private String path;
        /**
         * yarnnum, itemnum and component are free strings. conversionunit is an int and is not
         * applied to any quantity in this class.
         */
        @SerializedName("yarnnum")
        private String yarnnum;
        @SerializedName("itemnum")
        private String itemnum;
        @SerializedName("conversionunit")
        private int conversionunit;
        @SerializedName("customtitle")
        private String customtitle;
        @SerializedName("supplier")
        private String supplier;
        @SerializedName("unit")
        private String unit;
        @SerializedName("designid")
        private long designid;
        @SerializedName("id")
        private long id;
        @SerializedName("category")
        private int category;
        @SerializedName("brand")
        private String brand;
        @SerializedName("component")
        private String component;
        /**
         * Uses CommonBean.ProportionsBean, a separate class from the one nested in
         * AccessoriesBean.
         */
        @SerializedName("proportions")
        private List<ProportionsBean> proportions;

        public long getSnapshootid() {
            return snapshootid;
        }

        public void setSnapshootid(long snapshootid) {
            this.snapshootid = snapshootid;
        }

        public int getMainorsupplement() {
            return mainorsupplement;
        }

        public void setMainorsupplement(int mainorsupplement) {
            this.mainorsupplement = mainorsupplement;
        }

        public int getIscustom() {
            return iscustom;
        }

        public void setIscustom(int iscustom) {
            this.iscustom = iscustom;
        }

        public int getIschange() {
            return ischange;
        }

        public void setIschange(int ischange) {
            this.ischange = ischange;
        }

        public int getIsunpublish() {
            return isunpublish;
        }

        public void setIsunpublish(int isunpublish) {
            this.isunpublish = isunpublish;
        }

        public long getMaterialid() {
            return materialid;
        }

        public void setMaterialid(long materialid) {
            this.materialid = materialid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getYarnnum() {
            return yarnnum;
        }

        public void setYarnnum(String yarnnum) {
            this.yarnnum = yarnnum;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getItemnum() {
            return itemnum;
        }

        public void setItemnum(String itemnum) {
            this.itemnum = itemnum;
        }

        /**
         * Returns the stored int; 0 also stands for an absent key.
         */
        public int getConversionunit() {
            return conversionunit;
        }

        public void setConversionunit(int conversionunit) {
            this.conversionunit = conversionunit;
        }

        public String getComponent() {
            return component;
        }

        public void setComponent(String component) {
            this.component = component;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getCustomtitle() {
            return customtitle;
        }

        public void setCustomtitle(String customtitle) {
            this.customtitle = customtitle;
        }

        public String getSupplier() {
            return supplier;
        }

        public void setSupplier(String supplier) {
            this.supplier = supplier;
        }

        public long getDesignid() {
            return designid;
        }

        public void setDesignid(long designid) {
            this.designid = designid;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public List<ProportionsBean> getProportions() {
            return proportions;
        }

        public void setProportions(List<ProportionsBean> proportions) {
            this.proportions = proportions;
        }

        /**
         * Has the same fields and keys as AccessoriesBean.ProportionsBean, but the two classes are
         * separate. A key changed in one leaves the other still reading the old key.
         */
        public static class ProportionsBean {

            @SerializedName("category")
            private int category;
            /**
             * consumption is an int, so a fractional JSON value makes the parse fail here too.
             */
            @SerializedName("consumption")
            private int consumption;
            @SerializedName("designid")
            private long designid;
            @SerializedName("designmaterialid")
            private long designmaterialid;
            @SerializedName("designstyleids")
            private String designstyleids;
            @SerializedName("designstyles")
            private String designstyles;
            @SerializedName("fabricstyle")
            private String fabricstyle;
            @SerializedName("fabricstyleid")
            private long fabricstyleid;
            @SerializedName("id")
            private long id;
            @SerializedName("materialid")
            private long materialid;
            @SerializedName("materialtitle")
            private String materialtitle;
            @SerializedName("path")
            private String path;
            @SerializedName("position")
            private String position;
            @SerializedName("unit")
            private String unit;

            public int getCategory() {
                return category;
            }

            public void setCategory(int category) {
                this.category = category;
            }

            public int getConsumption() {
                return consumption;
            }

            public void setConsumption(int consumption) {
                this.consumption = consumption;
            }

            public long getDesignid() {
                return designid;
            }

            public void setDesignid(long designid) {
                this.designid = designid;
            }

            public long getDesignmaterialid() {
                return designmaterialid;
            }

            public void setDesignmaterialid(long designmaterialid) {
                this.designmaterialid = designmaterialid;
            }

            public String getDesignstyleids() {
                return designstyleids;
            }

            public void setDesignstyleids(String designstyleids) {
                this.designstyleids = designstyleids;
            }

            public String getDesignstyles() {
                return designstyles;
            }

            public void setDesignstyles(String designstyles) {
                this.designstyles = designstyles;
            }

            public String getFabricstyle() {
                return fabricstyle;
            }

            public void setFabricstyle(String fabricstyle) {
                this.fabricstyle = fabricstyle;
            }

            public long getFabricstyleid() {
                return fabricstyleid;
            }

            public void setFabricstyleid(long fabricstyleid) {
                this.fabricstyleid = fabricstyleid;
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public long getMaterialid() {
                return materialid;
            }

            public void setMaterialid(long materialid) {
                this.materialid = materialid;
            }

            public String getMaterialtitle() {
                return materialtitle;
            }

            public void setMaterialtitle(String materialtitle) {
                this.materialtitle = materialtitle;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }
    }

    /**
     * Maps each element of mainimg. Its getters return stored values, and the only defaults are
     * Gson's nulls and zeros.
     */
    public static class MainimgBean {

        @SerializedName("createdate")
        private String createdate;
        @SerializedName("createuser")
        private String createuser;
        @SerializedName("fileext")
        private String fileext;
        @SerializedName("filename")
        private String filename;
        @SerializedName("filesize")
        private int filesize;
        @SerializedName("id")
        private long id;
        @SerializedName("md5")
        private String md5;
        @SerializedName("odr")
        private int odr;
        @SerializedName("opath")
        private String opath;
        @SerializedName("path")
        private String path;
        @SerializedName("purpose")
        private int purpose;
        @SerializedName("remark")
        private String remark;
        @SerializedName("status")
        private int status;
        @SerializedName("targetid")
        private long targetid;

        public String getCreatedate() {
            return createdate;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }

        public String getCreateuser() {
            return createuser;
        }

        public void setCreateuser(String createuser) {
            this.createuser = createuser;
        }

        public String getFileext() {
            return fileext;
        }

        public void setFileext(String fileext) {
            this.fileext = fileext;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public int getFilesize() {
            return filesize;
        }

        public void setFilesize(int filesize) {
            this.filesize = filesize;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public int getOdr() {
            return odr;
        }

        public void setOdr(int odr) {
            this.odr = odr;
        }

        public String getOpath() {
            return opath;
        }

        public void setOpath(String opath) {
            this.opath = opath;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getPurpose() {
            return purpose;
        }

        public void setPurpose(int purpose) {
            this.purpose = purpose;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getTargetid() {
            return targetid;
        }

        public void setTargetid(long targetid) {
            this.targetid = targetid;
        }
    }

    /**
     * Maps the single object under coverimg. When the key is absent, the outer coverimg stays null
     * rather than holding an empty instance.
     */
    public static class CoverimgBean {

        @SerializedName("createdate")
        private String createdate;
        @SerializedName("createuser")
        private String createuser;
        @SerializedName("fileext")
        private String fileext;
        @SerializedName("filename")
        private String filename;
        @SerializedName("filesize")
        private int filesize;
        @SerializedName("id")
        private long id;
        @SerializedName("md5")
        private String md5;
        @SerializedName("odr")
        private int odr;
        @SerializedName("opath")
        private String opath;
        @SerializedName("path")
        private String path;
        @SerializedName("purpose")
        private int purpose;
        @SerializedName("remark")
        private String remark;
        @SerializedName("status")
        private int status;
        @SerializedName("targetid")
        private long targetid;

        public String getCreatedate() {
            return createdate;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }

        public String getCreateuser() {
            return createuser;
        }

        public void setCreateuser(String createuser) {
            this.createuser = createuser;
        }

        public String getFileext() {
            return fileext;
        }

        public void setFileext(String fileext) {
            this.fileext = fileext;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public int getFilesize() {
            return filesize;
        }

        public void setFilesize(int filesize) {
            this.filesize = filesize;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public int getOdr() {
            return odr;
        }

        public void setOdr(int odr) {
            this.odr = odr;
        }

        public String getOpath() {
            return opath;
        }

        public void setOpath(String opath) {
            this.opath = opath;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getPurpose() {
            return purpose;
        }

        public void setPurpose(int purpose) {
            this.purpose = purpose;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getTargetid() {
            return targetid;
        }

        public void setTargetid(long targetid) {
            this.targetid = targetid;
        }
    }

    /**
     * Maps the single designinfo object and mixes typed fields with Object fields. For the Object
     * fields Gson keeps the JSON type as sent, so checkuser1, commitcheckdate, proofday,
     * updatedate and the platform prices need type checks before use.
     */
    public static class DesigninfoBean {

        @SerializedName("applyrole")
        private int applyrole;
        @SerializedName("categoryid")
        private int categoryid;
        @SerializedName("categoryname")
        private String categoryname;
        /**
         * checkuser1 and checkuser2 are untyped, so a numeric id arrives as a Double.
         */
        @SerializedName("checkuser1")
        private Object checkuser1;
        @SerializedName("checkuser2")
        private Object checkuser2;
        @SerializedName("commitcheckdate")
        private Object commitcheckdate;
        @SerializedName("cooperation")
        private int cooperation;
        @SerializedName("createdate")
        private String createdate;
        @SerializedName("deliverysave")
        private int deliverysave;
        @SerializedName("firstordernum")
        private int firstordernum;
        @SerializedName("id")
        private long id;
        @SerializedName("ischooseregionaladmin")
        private int ischooseregionaladmin;
        /**
         * maxprice and minprice are ints, while maxpriceshow and minpriceshow are separate
         * strings. Nothing here keeps a price in step with its shown text or checks minprice
         * against maxprice.
         */
        @SerializedName("maxprice")
        private int maxprice;
        @SerializedName("maxpriceshow")
        private String maxpriceshow;
        @SerializedName("minprice")
        private int minprice;
        @SerializedName("minpriceshow")
        private String minpriceshow;
        @SerializedName("monopolier")
        private Object monopolier;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("others")
        private String others;
        @SerializedName("path")
        private String path;
        /**
         * platformmaxprice and platformminprice are Object, unlike the int maxprice and minprice
         * above. Comparing a platform price with those ints needs a runtime type check and a
         * conversion.
         */
        @SerializedName("platformmaxprice")
        private Object platformmaxprice;
        @SerializedName("platformminprice")
        private Object platformminprice;
        @SerializedName("platformquality")
        private int platformquality;
        /**
         * The four productionnumsection fields are separate ints, not a list. Absent keys leave 0,
         * nothing checks their order, and code that loops over them must call the four getters by
         * name.
         */
        @SerializedName("productionnumsection1")
        private int productionnumsection1;
        @SerializedName("productionnumsection2")
        private int productionnumsection2;
        @SerializedName("productionnumsection3")
        private int productionnumsection3;
        @SerializedName("productionnumsection4")
        private int productionnumsection4;
        @SerializedName("proof")
        private int proof;
        @SerializedName("proofday")
        private Object proofday;
        /**
         * publishdate, publishdate1 and unpublishdate are raw strings kept as sent. createdate is
         * also a string, while updatedate and commitcheckdate are Object.
         */
        @SerializedName("publishdate")
        private String publishdate;
        @SerializedName("publishdate1")
        private String publishdate1;
        @SerializedName("replenishnum")
        private int replenishnum;
        @SerializedName("satisfy")
        private String satisfy;
        @SerializedName("seriesid")
        private long seriesid;
        @SerializedName("seriesshow")
        private String seriesshow;
        @SerializedName("sizetemplateid")
        private long sizetemplateid;
        @SerializedName("snapshootid")
        private long snapshootid;
        @SerializedName("status")
        private int status;
        /**
         * The key here is "statusShow" in camel case, unlike "statusshow" in StylesBean. Gson
         * matches keys case-sensitively, so these two similarly named fields read different keys.
         */
        @SerializedName("statusShow")
        private String statusShow;
        @SerializedName("suitablecrowd")
        private int suitablecrowd;
        @SerializedName("teamid")
        private long teamid;
        @SerializedName("teamsource")
        private int teamsource;
        @SerializedName("title")
        private String title;
        @SerializedName("toporder")
        private int toporder;
        /**
         * toporder and toporder50 are separate ints, and nothing here derives one from the other.
         */
        @SerializedName("toporder50")
        private int toporder50;
        @SerializedName("unpublishdate")
        private String unpublishdate;
        @SerializedName("updatedate")
        private Object updatedate;
        @SerializedName("updateuser")
        private Object updateuser;
        @SerializedName("userid")
        private long userid;
        /**
         * visibletoall, like the other flag-like ints in this class, does not accept a JSON true
         * or false; such a value makes the parse fail.
         */
        @SerializedName("visibletoall")
        private int visibletoall;

        public int getApplyrole() {
            return applyrole;
        }

        public void setApplyrole(int applyrole) {
            this.applyrole = applyrole;
        }

        public int getCategoryid() {
            return categoryid;
        }

        public void setCategoryid(int categoryid) {
            this.categoryid = categoryid;
        }

        public String getCategoryname() {
            return categoryname;
        }

        public void setCategoryname(String categoryname) {
            this.categoryname = categoryname;
        }

        public Object getCheckuser1() {
            return checkuser1;
        }

        public void setCheckuser1(Object checkuser1) {
            this.checkuser1 = checkuser1;
        }

        public Object getCheckuser2() {
            return checkuser2;
        }

        public void setCheckuser2(Object checkuser2) {
            this.checkuser2 = checkuser2;
        }

        public Object getCommitcheckdate() {
            return commitcheckdate;
        }

        public void setCommitcheckdate(Object commitcheckdate) {
            this.commitcheckdate = commitcheckdate;
        }

        public int getCooperation() {
            return cooperation;
        }

        public void setCooperation(int cooperation) {
            this.cooperation = cooperation;
        }

        public String getCreatedate() {
            return createdate;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }

        public int getDeliverysave() {
            return deliverysave;
        }

        public void setDeliverysave(int deliverysave) {
            this.deliverysave = deliverysave;
        }

        public int getFirstordernum() {
            return firstordernum;
        }

        public void setFirstordernum(int firstordernum) {
            this.firstordernum = firstordernum;
        }

        /**
         * Returns 0 when the payload held no id.
         */
        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getIschooseregionaladmin() {
            return ischooseregionaladmin;
        }

        public void setIschooseregionaladmin(int ischooseregionaladmin) {
            this.ischooseregionaladmin = ischooseregionaladmin;
        }

        public int getMaxprice() {
            return maxprice;
        }

        public void setMaxprice(int maxprice) {
            this.maxprice = maxprice;
        }

        public String getMaxpriceshow() {
            return maxpriceshow;
        }

        public void setMaxpriceshow(String maxpriceshow) {
            this.maxpriceshow = maxpriceshow;
        }

        public int getMinprice() {
            return minprice;
        }

        public void setMinprice(int minprice) {
            this.minprice = minprice;
        }

        public String getMinpriceshow() {
            return minpriceshow;
        }

        public void setMinpriceshow(String minpriceshow) {
            this.minpriceshow = minpriceshow;
        }

        public Object getMonopolier() {
            return monopolier;
        }

        public void setMonopolier(Object monopolier) {
            this.monopolier = monopolier;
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

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public Object getPlatformmaxprice() {
            return platformmaxprice;
        }

        public void setPlatformmaxprice(Object platformmaxprice) {
            this.platformmaxprice = platformmaxprice;
        }

        public Object getPlatformminprice() {
            return platformminprice;
        }

        public void setPlatformminprice(Object platformminprice) {
            this.platformminprice = platformminprice;
        }

        public int getPlatformquality() {
            return platformquality;
        }

        public void setPlatformquality(int platformquality) {
            this.platformquality = platformquality;
        }

        public int getProductionnumsection1() {
            return productionnumsection1;
        }

        public void setProductionnumsection1(int productionnumsection1) {
            this.productionnumsection1 = productionnumsection1;
        }

        public int getProductionnumsection2() {
            return productionnumsection2;
        }

        public void setProductionnumsection2(int productionnumsection2) {
            this.productionnumsection2 = productionnumsection2;
        }

        public int getProductionnumsection3() {
            return productionnumsection3;
        }

        public void setProductionnumsection3(int productionnumsection3) {
            this.productionnumsection3 = productionnumsection3;
        }

        public int getProductionnumsection4() {
            return productionnumsection4;
        }

        public void setProductionnumsection4(int productionnumsection4) {
            this.productionnumsection4 = productionnumsection4;
        }

        public int getProof() {
            return proof;
        }

        public void setProof(int proof) {
            this.proof = proof;
        }

        public Object getProofday() {
            return proofday;
        }

        public void setProofday(Object proofday) {
            this.proofday = proofday;
        }

        public String getPublishdate() {
            return publishdate;
        }

        public void setPublishdate(String publishdate) {
            this.publishdate = publishdate;
        }

        public String getPublishdate1() {
            return publishdate1;
        }

        public void setPublishdate1(String publishdate1) {
            this.publishdate1 = publishdate1;
        }

        public int getReplenishnum() {
            return replenishnum;
        }

        public void setReplenishnum(int replenishnum) {
            this.replenishnum = replenishnum;
        }

        public String getSatisfy() {
            return satisfy;
        }

        public void setSatisfy(String satisfy) {
            this.satisfy = satisfy;
        }

        public long getSeriesid() {
            return seriesid;
        }

        public void setSeriesid(long seriesid) {
            this.seriesid = seriesid;
        }

        public String getSeriesshow() {
            return seriesshow;
        }

        public void setSeriesshow(String seriesshow) {
            this.seriesshow = seriesshow;
        }

        public long getSizetemplateid() {
            return sizetemplateid;
        }

        public void setSizetemplateid(long sizetemplateid) {
            this.sizetemplateid = sizetemplateid;
        }

        public long getSnapshootid() {
            return snapshootid;
        }

        public void setSnapshootid(long snapshootid) {
            this.snapshootid = snapshootid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Returns the string as sent. getStatus returns the int on its own, without reference to
         * this string.
         */
        public String getStatusShow() {
            return statusShow;
        }

        public void setStatusShow(String statusShow) {
            this.statusShow = statusShow;
        }

        public int getSuitablecrowd() {
            return suitablecrowd;
        }

        public void setSuitablecrowd(int suitablecrowd) {
            this.suitablecrowd = suitablecrowd;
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getToporder() {
            return toporder;
        }

        public void setToporder(int toporder) {
            this.toporder = toporder;
        }

        public int getToporder50() {
            return toporder50;
        }

        public void setToporder50(int toporder50) {
            this.toporder50 = toporder50;
        }

        public String getUnpublishdate() {
            return unpublishdate;
        }

        public void setUnpublishdate(String unpublishdate) {
            this.unpublishdate = unpublishdate;
        }

        public Object getUpdatedate() {
            return updatedate;
        }

        public void setUpdatedate(Object updatedate) {
            this.updatedate = updatedate;
        }

        public Object getUpdateuser() {
            return updateuser;
        }

        public void setUpdateuser(Object updateuser) {
            this.updateuser = updateuser;
        }

        public long getUserid() {
            return userid;
        }

        public void setUserid(long userid) {
            this.userid = userid;
        }

        public int getVisibletoall() {
            return visibletoall;
        }

        public void setVisibletoall(int visibletoall) {
            this.visibletoall = visibletoall;
        }
    }

    /**
     * Maps the single object under sizeimg. Like CoverimgBean it is never a list here, and its
     * getters return the stored values unchanged.
     */
    public static class SizeimgBean {

        @SerializedName("createdate")
        private String createdate;
        @SerializedName("createuser")
        private String createuser;
        @SerializedName("fileext")
        private String fileext;
        @SerializedName("filename")
        private String filename;
        @SerializedName("filesize")
        private int filesize;
        @SerializedName("id")
        private long id;
        @SerializedName("md5")
        private String md5;
        @SerializedName("odr")
        private int odr;
        @SerializedName("opath")
        private String opath;
        @SerializedName("path")
        private String path;
        @SerializedName("purpose")
        private int purpose;
        @SerializedName("remark")
        private String remark;
        @SerializedName("status")
        private int status;
        @SerializedName("targetid")
        private long targetid;

        public String getCreatedate() {
            return createdate;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }

        public String getCreateuser() {
            return createuser;
        }

        public void setCreateuser(String createuser) {
            this.createuser = createuser;
        }

        public String getFileext() {
            return fileext;
        }

        public void setFileext(String fileext) {
            this.fileext = fileext;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public int getFilesize() {
            return filesize;
        }

        public void setFilesize(int filesize) {
            this.filesize = filesize;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public int getOdr() {
            return odr;
        }

        public void setOdr(int odr) {
            this.odr = odr;
        }

        public String getOpath() {
            return opath;
        }

        public void setOpath(String opath) {
            this.opath = opath;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getPurpose() {
            return purpose;
        }

        public void setPurpose(int purpose) {
            this.purpose = purpose;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Returns 0 when targetid was absent from the payload.
         */
        public long getTargetid() {
            return targetid;
        }

        public void setTargetid(long targetid) {
            this.targetid = targetid;
        }
    }
}
