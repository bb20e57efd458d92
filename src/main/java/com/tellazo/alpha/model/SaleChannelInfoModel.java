/*
 * Holds the details of one sales channel: an id, a channel code, name, prefix, phone, logo,
 * welcome text, sort order, link, QR code, two timestamps and free poster and text. Each field has
 * a plain setter and getter with no checks or conversion. Values arrive through the setters or by
 * reflection and are read back unchanged.
 */
package com.tellazo.alpha.model;

public class SaleChannelInfoModel {

    /**
     * Uses the boxed Long, unlike the int sort, so it can be null when absent. Callers that unbox
     * it must null-check it first.
     */
    private Long id;
    private String channel_id;
    private String name;
    private String prefix;
    private String phone;
    private String logo;
    private String welcome;
    /**
     * A primitive int, so it reads 0 when unset.
     */
    private int sort;
    private String url;
    private String qrcode;
    /**
     * Boxed Long timestamps that may be null. UserModel.SaleChannel keeps its matching times as
     * strings, so copying between the two types needs conversion.
     */
    private Long create_time;
    private Long update_time;
    private String free_poster;
    private String free_text;

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }

    public void setFree_poster(String free_poster) {
        this.free_poster = free_poster;
    }

    public void setFree_text(String free_text) {
        this.free_text = free_text;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }

    public Long getId() {
        return id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getName() {
        return name;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getPhone() {
        return phone;
    }

    public String getLogo() {
        return logo;
    }

    public String getWelcome() {
        return welcome;
    }

    public int getSort() {
        return sort;
    }

    public String getUrl() {
        return url;
    }

    public String getQrcode() {
        return qrcode;
    }

    public Long getCreate_time() {
        return create_time;
    }

    public Long getUpdate_time() {
        return update_time;
    }

    public String getFree_poster() {
        return free_poster;
    }

    public String getFree_text() {
        return free_text;
    }
}
