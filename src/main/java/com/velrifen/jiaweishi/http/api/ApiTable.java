/*
 * Maps an API name to its endpoint settings. The nested enum holds one constant per endpoint with
 * a local path, a cloud value and the cmd, urlToken and paramCloudNotAes flags; getAction forwards
 * the name to API.getPath, which copies the matching constant's fields into a fresh ApiAction.
 * ApiTable itself holds no data besides its singleton, so getInstance only gives callers a shared
 * entry point. Lookup is by the constant's exact name, such as "A6" or "A219_updateRealToken".
 */
package com.velrifen.jiaweishi.http.api;

public class ApiTable {
    /**
     * Stays null until the first getInstance call creates the single instance.
     */
    private static ApiTable instance;

    public static ApiTable getInstance() {
        // The unsynchronized check lets later calls skip the lock; the second check inside the
        // lock stops a thread that waited on it from building another instance after one was set.
        if (instance == null) {
            synchronized (ApiTable.class) {
                if (instance == null)
                    instance = new ApiTable();
            }
        }
        return instance;
    }

    /**
     * Private so instances come only from getInstance.
     */
    private ApiTable() {
    }


    /**
     * 根据接口和接口类型（云端或本地或非加密云端）获取对应的接口地址
     */
    public ApiAction getAction(String api) {
        // Returns a new ApiAction per call; an unknown or null name yields one with null strings
        // and false flags rather than null.
        return API.getPath(api);
    }


    /**
     * Constructor argument order is loc, cloud, cmd, urlToken, paramCloudNotAes. A1 to A20 carry a
     * digit-string cloud value with cmd true; A21 to A70 and A97 onward have an empty loc and a
     * cloud path; A71 to A89 repeat one path in both fields; A90 to A96 have only a loc path.
     */
    public enum API {
        A1("/host/modifyHostName", "1020", true, false, false),//修改hgc名字
        A2("/plan/queryGlobalModes", "1038", true, false, false),//查询全局情景模式
        A3("/plan/modifyModeName", "1029", true, false, false),//修改hgc情景模式名字
        A4("/plan/setTimeTask", "1062", true, false, false),//情景模式定时
        A5("/plan/switchTimeTask", "1063", true, false, false),//情景定时开关
        A6("/plan/allModes", "1066", true, false, false),//查询所有情景模式

        /**
         * These three entries, and A10, set only the cloud value and leave loc empty.
         */
        A7("", "1040", true, false, false),//账号注销
        A8("", "1041", true, false, false),//切换HGC
        A9("", "1042", true, false, false),//状态休眠时长

        A10("", "1019", true, false, false),//修改hgc密码

        A11("/device/configHgc", "1044", true, false, false),//配置面板
        A12("/device/queryHgcConfig", "1046", true, false, false),//查询面板配置num
        A13("/device/deleteHgcConfig", "1047", true, false, false),//删除面板配置

        A14("/host/verifyadminpassword", "1045", true, false, false),//验证管理员密码
        A15("/device/queryOneProp", "1053", true, false, false),//查询设备状态

        A16("/device/configHgc", "1044", true, false, false),//配置按键

        A17("/device/queryHgcConfig", "1046", true, false, false),//查询面板配置缺少beType

        A18("/device/queryAllDevices", "1054", true, false, false),//查询所有设备

        A19("/device/queryOneProp", "1053", true, false, false),//查询某一个设备状态

        A20("/host/queryglobaldata", "1037", true, false, false),//查询全局数据

        /**
         * From here through A70, loc is empty and cloud holds a slash-prefixed path, with all
         * three flags false.
         */
        A21("", "/energy/query_airFilter", false, false, false),//查询滤芯信息
        A22("", "/energy/query_floorWaterFilter", false, false, false),//查询地暖净水器信息
        A23("", "/host/show1", false, false, false),//共享设备列表
        A24("", "/heathyShare/user_share", false, false, false),//共享设备
        A25("", "/family/user_isAdmin", false, false, false),//判断普通管理员是否管理员
        A26("", "/family/add_user", false, false, false),//添加子账号
        A27("", "/family/admin_permission_transfer", false, false, false),//管理员权限转移
        A28("", "/family/host_admin", false, false, false),//管理员权限列表
        A29("", "/apply/user_apply_v1", false, false, false),//用户申请加入
        A30("", "/apply/update_status_v1", false, false, false),//处理申请共享设备
        A31("", "/apply/query_user_apply_share", false, false, false),//共享申请列表
        A32("", "/apply/host_show", false, false, false),//获取设备共享申请信息
        A33("", "/family/delete_host", false, false, false),//超级管理员释放（或者删除）全部设备
        A34("", "/family/delete_user", false, false, false),//删除（释放）设备子账号
        A35("", "/apply/user_delete", false, false, false),//子账号自行删除（或者释放）设备
        A36("", "/family/update_permission", false, false, false),//修改某个HGC中某个用户的权限
        A37("", "/user/host_permissions", false, false, false),//查询用户在hgcid下的权限
        A38("", "/share/user_share", false, false, false),//用户共享
        A39("", "/user/add_black_list", false, false, false),//加入黑名单
        A40("", "/user/remove_black_list", false, false, false),//移除黑名单
        A41("", "/user/query_in_black_list", false, false, false),//查询黑名单
        A42("", "/feedback/feedback_push", false, false, false),//反馈推送消息

        A43("", "/host/show", false, false, false),//获取hgc列表

        A44("", "/host/show1", false, false, false),//获取hgc列表

        A45("", "/device/status", false, false, false),//查询设备信息

        A46("", "/host/bind", false, false, false),//绑定HGC

        A47("", "/host/switch", false, false, false),//切换HGC

        A48("", "/host/showproperty", false, false, false),//设备智联查询HGC

        A49("", "/host/updateMultiHostId", false, false, false),//更新多联机主机ID

        A50("", "/host/multiDetail", false, false, false),//多联机查询

        A51("", "/device/searchMulti", false, false, false),//搜索多联机设备

        A52("", "/health/delete_urine", false, false, false),//删除尿检

        A53("", "/health/delete_bodyweight", false, false, false),//删除体重

        A54("", "/health/delete_bloodpressure", false, false, false),//删除血压

        A55("", "/health/delete_bloodsugar", false, false, false),//删除血糖

        A56("", "/health/update_bloodsugar", false, false, false),//更新血糖

        A57("", "/health/query_health", false, false, false),//查询健康数据

        A58("", "/device/activateMultiMode", false, false, false),//激活多联机模式

        A59("", "/device/updateMultiMode", false, false, false),//更新多联机模式

        A60("", "/user/userInfo", false, false, false),//获取用户信息

        A61("", "/auth/logout", false, false, false),//退出登录

        A62("", "/user/update", false, false, false),//修改用户信息

        A63("", "/auth/resetCloudpassword", false, false, false),//重置云端密码

        A64("", "/host/modifyproperty", false, false, false),//修改属性

        A65("", "/user/userInf", false, false, false),//获取用户信息列表

        A66("", "/family/update_alias", false, false, false),//修改用户的别名

        A67("", "/host/restoreproperty", false, false, false),//系统还原

        A68("", "/host/software_upgrad", false, false, false),//系统升级

        A69("", "/upgrade/latest", false, false, false),//最新版本

        A70("", "/energy/query_tableWaterFilter", false, false, false),//查询滤芯（避免重名，后台接口名加后缀）

        /**
         * A71 to A89 use the same string for loc and cloud, so code reading either field gets the
         * same path.
         */
        A71("/device/cmd", "/device/cmd", false, false, false),//设备控制

        A72("/device/remove", "/device/remove", false, false, false),//在线删除

        A73("/device/dismiss", "/device/dismiss", false, false, false),//离线删除

        A74("/device/updateprop", "/device/updateprop", false, false, false),//修改属性

        A75("/devices/properties", "/devices/properties", false, false, false),//获取多个设备状态

        A76("/device/saveDeviceBatch", "/device/saveDeviceBatch", false, false, false),//批量保存设备

        A77("/host/showproperty", "/host/showproperty", false, false, false),//获取属性

        A78("/room/activemode", "/room/activemode", false, false, false),//激活区域模式

        A79("/room/showmode", "/room/showmode", false, false, false),//查询区域模式

        A80("/room/updatemode", "/room/updatemode", false, false, false),//区域模式修改

        A81("/plan/show", "/plan/show", false, false, false),//情景模式查询

        A82("/plan/update", "/plan/update", false, false, false),//情景模式修改

        A83("/room/removeglobalmode", "/room/removeglobalmode", false, false, false),//删除全局情景模式

        A84("/room/update", "/room/update", false, false, false),//房间修改

        A85("/room/remove", "/room/remove", false, false, false),//房间删除

        A86("/room/show", "/room/show", false, false, false),//房间查询

        A87("/room/updateare", "/room/updateare", false, false, false),//区域修改

        A88("/room/removearea", "/room/removearea", false, false, false),//区域删除

        A89("/plan/update", "/plan/update", false, false, false),//情景模式修改

        //应用层使用接口（修改整理）

        A90("/device/scan", "", false, false, null),//搜索设备
        /**
         * Like A90 just above, A91 through A96 set only loc and pass null for paramCloudNotAes, so
         * getParamNotAes returns null for them rather than false.
         */
        A91("/device/startScanBatch", "", false, false, null),//批量搜索设备
        A92("/device/stopScanBatch", "", false, false, null),//批量停止查询
        A93("/device/queryDeviceBatch", "", false, false, null),//批量查询搜索的设备
        A94("/device/queryWiseMediaList", "", false, false, null),//查询视频设备
        A95("/user/login", "", false, false, null),//登录
        A96("/user/authorizedLogin", "", false, false, null),//第三方登录

        /**
         * From A97 on, entries go back to an empty loc with a cloud path and all flags false until
         * A123.
         */
        A97("", "/notification/query_recent_notification", false, false, false),//查询最新的通知
        A98("", "/alarm/show1", false, false, false),//查询报警
        A99("", "/systemMessage/show", false, false, false),//查询消息
        A100("", "/alarm/delete1", false, false, false),//删除报警
        A101("", "/systemMessage/remove", false, false, false),//删除消息
        A102("", "/alarm/batch_delete", false, false, false),//批量删除报警
        A103("", "/systemMessage/batch_delete", false, false, false),//批量删除消息
        A104("", "/notification/notification_pus", false, false, false),//推送通知
        A105("", "/energy/query_elec", false, false, false),//电价查询
        A106("", "/family/update_share", false, false, false),//更新共享权限
        A107("", "/energy/query_elec", false, false, false),//查询电价
        A108("", "/energy/query_socket", false, false, false),//查询插座
        A109("", "/energy/query_water", false, false, false),//查询水
        A110("", "/energy/query_gas", false, false, false),//查询燃气
        A111("", "/health/query_recent_health", false, false, false),//查询最近的身体状况
        A112("", "/health/report_bodyweight", false, false, false),//设备上报身体质量
        A113("", "/health/report_bloodsugar", false, false, false),//设备上报血糖值
        A114("", "/health/report_bloodpressure", false, false, false),//设备上报血压值
        A115("", "/user/show_mirrors", false, false, false),//智能镜列表
        A116("", "/user/update_mirror_remark", false, false, false),//更新智能镜备注
        A117("", "/auth/logout_smartMirror", false, false, false),//智能镜退出
        A118("", "/health/report_skin", false, false, false),//上传皮肤检测



        A119("", "/user/update_token", false, false, false),//更新token
        A120("", "/user/show_extend", false, false, false),//查询扩展数据
        A121("", "/user/update_extend", false, false, false),//更新扩展数据
        A122("", "/auth/resetMobile", false, false, false),//重置手机号

        /**
         * A123 through A127 are the only entries with urlToken true.
         */
        A123("", "/auth/register", false, true, false),//注册
        A124("", "/auth/mobile_verify", false, true, false),//手机号验证
        A125("", "/auth/sms_verify", false, true, false),//短信验证
        A126("", "/auth/reset_password", false, true, false),//重置密码
        A127("", "/auth/login", false, true, false),//登录

        /**
         * A128 and A219_updateRealToken are the only entries with paramCloudNotAes true.
         */
        A128("", "/auth/negotiate", false, false, true),//协商

        /**
         * The full constant name, suffix included, is the lookup key, so callers must pass
         * "A219_updateRealToken" exactly.
         */
        A219_updateRealToken("", "/auth/updateRealToken", false, false, true),//更新真实token
        ;

        private String loc;
        private String cloud;
        private boolean cmd;
        private boolean urlToken;
        /**
         * Boxed so the null given by A90 to A96 survives into ApiAction instead of collapsing to
         * false.
         */
        private Boolean paramCloudNotAes;

        /**
         * Stores the values as given without checks, so empty strings and null pass straight
         * through to getPath.
         */
        API(String loc, String cloud, boolean cmd, boolean urlToken, Boolean paramCloudNotAes) {
            this.loc = loc;
            this.cloud = cloud;
            this.cmd = cmd;
            this.urlToken = urlToken;
            this.paramCloudNotAes = paramCloudNotAes;

        }


        /**
         * Scans every constant comparing name() with equals and does not stop at a match; enum
         * names are unique, so at most one matches. With no match, including a null this_name
         * since name().equals(null) is false, the ApiAction comes back as constructed: null loc
         * and cloud, false flags, null paramNotAes. Example: getPath("A6") gives loc
         * "/plan/allModes", cloud "1066", cmd true, urlToken false, paramNotAes false.
         */
        public static ApiAction getPath(String this_name) {
            ApiAction data = new ApiAction();
            // values() returns a fresh array on each call, so every lookup walks all constants
            // linearly.
            for (API item : values()) {
                if (item.name().equals(this_name)) {
                    data.setCloud(item.cloud);
                    data.setLoc(item.loc);
                    data.setCmd(item.cmd);
                    data.setUrlToken(item.urlToken);
                    data.setParamNotAes(item.paramCloudNotAes);
                }
            }
            return data;
        }
    }
}
