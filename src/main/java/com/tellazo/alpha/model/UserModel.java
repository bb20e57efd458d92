/*
 * Holds a login result: a token, an int expire value, two int status flags and a nested User. User
 * in turn references the SaleChannel and Share types declared below. The top level has only
 * getters. User mixes public fields, which any code can write, with private ones that are mostly
 * read-only, and has setters only for phone and is_complete_info.
 */
package com.tellazo.alpha.model;

public class UserModel {

    /**
     * Has no setter, so it stays null unless filled from inside the class or by reflection.
     */
    private String token;
    /**
     * Independent of User's field of the same name. Nothing here keeps the two in step.
     */
    private int is_complete_info;
    private int is_set_password;
    private int expire;
    private User user;

    public User getUser() {
        return user;
    }

    public String getToken() {
        return token;
    }

    public int getIs_complete_info() {
        return is_complete_info;
    }

    public int getIs_set_password() {
        return is_set_password;
    }

    public int getExpire() {
        return expire;
    }

    /**
     * Most private fields have only getters. Fields such as uid, phone, saleChannel, share and the
     * public int flags can also be written directly by any code.
     */
    public static class User {

        /**
         * Public, so this field can be changed without going through a method. getUid simply
         * returns whatever was last written.
         */
        public String uid;
        public String phone;
        private String nickname;
        private String avatar;
        private String avatar_url;
        private int sex;
        private String birthday;
        private int age;
        private String real_name;
        private String grade;
        private String grade_name;
        private int star_num;
        private String wechat_id;
        private int trophy_num;
        private String channel_id;
        private String channel_name;
        private String channel_pen;
        private int is_teacher;
        private int is_activation;
        private int remaining_day;
        private int first_activate_time;
        private int recent_activate_time;
        private int first_connect_time;
        private int recent_connect_time;
        private String reg_time;
        private int has_pwd;
        private int totalScore;
        private int surplusScore;
        /**
         * saleChannel and share are public and may be null. Their getters return the same
         * references.
         */
        public SaleChannel saleChannel;
        public Share share;
        private int is_complete_info;
        public int is_complete_new;
        public int is_first_enter_test;
        public int new_user;
        private int is_wx_accredit;
        private String matts_img;
        private String matts_active_img;

        public int is_institution;

        public String getUid() {
            return uid;
        }

        /**
         * One of only two setters in User. It overwrites the public phone field, which callers
         * could also assign directly.
         */
        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPhone() {
            return phone;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public int getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public int getAge() {
            return age;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getGrade() {
            return grade;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public int getStar_num() {
            return star_num;
        }

        public int getTrophy_num() {
            return trophy_num;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public String getChannel_pen() {
            return channel_pen;
        }

        public int getIs_teacher() {
            return is_teacher;
        }


        public int getFirst_activate_time() {
            return first_activate_time;
        }

        public int getRecent_activate_time() {
            return recent_activate_time;
        }

        public int getFirst_connect_time() {
            return first_connect_time;
        }

        public int getRecent_connect_time() {
            return recent_connect_time;
        }

        public String getReg_time() {
            return reg_time;
        }

        public int getHas_pwd() {
            return has_pwd;
        }

        public int getNew_user() {
            return new_user;
        }


        public int getIs_wx_accredit() {
            return is_wx_accredit;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public int getSurplusScore() {
            return surplusScore;
        }

        public String getWechat_id() {
            return wechat_id;
        }

        public SaleChannel getSaleChannel() {
            return saleChannel;
        }

        public Share getShare() {
            return share;
        }

        /**
         * Changes only User's copy of this flag, not the one on the enclosing UserModel.
         */
        public void setIs_complete_info(int is_complete_info) {
            this.is_complete_info = is_complete_info;
        }

        public int getIs_complete_info() {
            return is_complete_info;
        }

        public int getIs_complete_new() {
            return is_complete_new;
        }

        public int getIs_first_enter_test() {
            return is_first_enter_test;
        }


        public int getIs_activation() {
            return is_activation;
        }

        public int getRemaining_day() {
            return remaining_day;
        }

        public String getMatts_img() {
            return matts_img;
        }

        public String getMatts_active_img() {
            return matts_active_img;
        }

        public int getIs_institution() {
            return is_institution;
        }
    }

    /**
     * A fuller sales channel record than SaleChannelInfoModel, with a company, jump and default
     * flags, modules, courses, mcjson, font and background fields. It has no setters, and its id
     * field is public.
     */
    public static class SaleChannel {

        public int id;
        private String channel_id;
        private String name;
        private String company;
        private String phone;
        private String logo;
        private String welcome;
        private int sort;
        private int jump;
        private String url;
        private int is_default;
        private String qrcode;
        private String free_poster;
        private String free_text;
        /**
         * modules, courses and mcjson are stored as raw strings. Nothing here parses them.
         */
        private String modules;
        private String courses;
        private String mcjson;
        /**
         * Timestamps here are strings, while SaleChannelInfoModel uses Long for the same names.
         */
        private String create_time;
        private String update_time;
        private String font_address_url;
        private String video_poster;
        private int font_version;
        private String index_background;
        private String login_background;

        public int getId() {
            return id;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public String getName() {
            return name;
        }

        public String getCompany() {
            return company;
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

        public int getJump() {
            return jump;
        }

        public String getUrl() {
            return url;
        }

        public int getIs_default() {
            return is_default;
        }

        public String getQrcode() {
            return qrcode;
        }

        public String getFree_poster() {
            return free_poster;
        }

        public String getFree_text() {
            return free_text;
        }

        public String getModules() {
            return modules;
        }

        public String getCourses() {
            return courses;
        }

        public String getMcjson() {
            return mcjson;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getFont_address_url() {
            return font_address_url;
        }

        public String getVideo_poster() {
            return video_poster;
        }

        public int getFont_version() {
            return font_version;
        }

        public String getIndex_background() {
            return index_background;
        }

        public String getLogin_background() {
            return login_background;
        }
    }

    /**
     * Three read-only strings: a QR code, free text and a name. Each is null unless filled from
     * inside the class or by reflection.
     */
    public static class Share {

        private String qrcode;
        private String free_text;
        private String name;

        public String getQrcode() {
            return qrcode;
        }

        public String getFree_text() {
            return free_text;
        }

        public String getName() {
            return name;
        }
    }
}
