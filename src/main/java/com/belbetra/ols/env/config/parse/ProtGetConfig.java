/*
 * Holds a configuration reply as plain public fields: a list of entries, each with a version, a
 * numeric type, a name and one ProtItem of settings. ProtItem gathers several kinds of setting.
 * Server addresses, page links and contact numbers are strings that start empty. Feature switches
 * are ProtItemOpen objects whose open value starts at 0 unless built with 1. Sync and upload rates
 * have numeric defaults, and there are lists of device and function entries. Because every field
 * declared directly in ProtItem is pre-built, an unassigned one reads as its default rather than
 * null. ProtItemTalkbackOpen.protParse merges a newer talkback setting into an existing one in
 * place.
 */
package com.belbetra.ols.env.config.parse;

import android.text.TextUtils;

import com.belbetra.olsbase.parse.ProtBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds only the item list to what ProtBase declares; item has no initializer, so it stays null
 * until assigned and must be checked before iterating.
 */
public class ProtGetConfig extends ProtBase{    

    /**
     * One configuration entry; version, classtype and classname are plain values and configitem
     * starts null, so an entry never given settings has no ProtItem to read.
     */
    public static class ProtConfigItem {
        /**
         * 配置服务器版本号
         */
        public int version;
        
        /**
         * 服务类型
         */
        public long classtype;
        
        /**
         * 服务器名称
         */
        public String classname;
        
        /**
         * 具体内容 
         */
        public ProtItem configitem;
        
        /**
         * Settings bundle for one entry; every string here defaults to an empty string rather than
         * null, so TextUtils.isEmpty, as protParse below uses it, is the test that tells an unset
         * value from a set one.
         */
        public static class ProtItem{
            /**
             * QQ群
             */
            public String qq_num = "";
            /**
             * 中国移动短信
             */
            public String sms_num_cmcc = "";
            /**
             * 中国电信短信
             */
            public String sms_num_ctcc = "";
            /**
             * 中国联通短信
             */
            public String sms_num_cucc = "";
            /**
             * 联系客服电话
             */
            public String phone_hdsc = "";
            /**
             * 车牌号码正则表达式
             */
            public String reg_express = "";
            /**
             * 百度服务
             */
            public String svr_bd = "";
            /**
             * 账号服务
             */
            public String svr_kaccount = "";
            /**
             * 信息服务
             */
            public String svr_msg = "";
            /**
             * 在线导航服务
             */
            public String svr_onlinenavi = "";
            /**
             * 官网服务
             */
            public String svr_website = "";
            /**
             * 用户体验改善计划服务
             */
            public String svr_ppt = "";
            /**
             * 手动报警点采集服务
             */
            public String svr_pos = "";
            /**
             * 服务检测
             */
            public String svr_authcheck = "";
            /**
             * 城市信息服务器
             */
            public String svr_kc = "";
            /**
             * 实时路况服务器
             */
            public String svr_rti = "";
            /**
             * 实时路况备用服务器
             */
            public String svr_rti1 = "";
            /**
             * 下载服务
             */
            public String svr_download = "";
            /**
             * 高清下载服务
             */
            public String svr_hd_download = "";
            /**
             * TMC交通信息字典下载服务
             */
            public String svr_tmc = "";
            /**
             * 好友服务
             */
            public String svr_kfriend = "";
            /**
             * 融联服务
             */
            public String svr_ronglian = "";
            /**
             * 对讲服务FileServerAddress
             */
            public String ronglian_fileserver_svr = "";
            /**
             * 对讲服务LvsAddress
             */
            public String ronglian_lvs_svr = "";
            /**
             * 对讲服务ConnectorAddress
             */
            public String ronglian_connect_svr = "";
            /**
             * 出行公告的地址
             */
            public String svr_cmpub = "";
            /**
             * 地铁服务
             */
            public String svr_ksubway = "";
            /**
             * 分组服务
             */
            public String svr_kzu = "";
            /**
             * 统计相关服务
             */
            public String svr_kstat = "";
            /**
             * 搜索服务
             */
            public String svr_ksearch = "";
            /**
             * 天气服务
             */
            public String svr_kweather = "";
            /**
             * logo服务器
             */
            public String svr_klogo = "";
            /**
             * 反馈服务
             */
            public String svr_kfeedback = "";
            /**
             * 黄页群
             */
            public String svr_khygroup = "";
            /**
             * 定位服务
             */
            public String svr_kloc = "";
            /**
             * kgo服务
             */
            public String svr_kgo = "";
            /**
             * 车队服务
             */
            public String svr_kteam = "";
            /**
             * 付费点服务
             */
            public String svr_kpaypoi = "";
            /**
             * 在线路径规划
             */
            public String svr_onlinenavi1 = "";
            /**
             * 开放平台
             */
            public String svr_kopenplatform = "";
            /**
             * 开放平台2.0
             */
            public String svr_kopenplatform_v2 = "";
            /**
             * 数据中心
             */
            public String svr_edata = "";
            
            /**
             * 更新服务
             */
            public String svr_update = "";
            
            /**
             * 大数据接口服务
             */
            public String svr_bigdata = "";
            
            /**
             * K币兑换K豆地址
             */
            public String url_kb2kbean = "";
            
            /**
             * 购买K豆时的友情提示
             */
            public String url_kbeanremark = "";
            
            /**
             * K豆帮助信息
             */
            public String url_kbeanhelp = "";
            
            /**
             * 充值地址
             */
            public String url_kbrecharge = "";
            
            /**
             * 帮助H5地址
             */
            public String url_kbhelp = "";
            /**
             * 包月套餐网址
             */
            public String url_paymonthly = "";
            /**
             * 支付车队费用链接
             */
            public String url_teambuy = "";
            /**
             * 优惠券地址
             */
            public String url_coupon = "";
            /**
             * 订酒店地址
             */
            public String url_hotel = "";
            
            /**
             * 应用列表拉取地址
             */
            public String url_applist = "";
            
            /**
             * 激活码拉取地址
             */
            public String url_getactivitycode = "";
            /**
             * 邮箱注册、绑定地址
             */
            public String url_emailregister = "";
            
            /**
             * HUD支付地址
             */
            public String url_hud_buy = "";
            
            /**
             * 先锋计划地址
             */
            public String url_pioneer = "";
            /**
             * 用户协议
             */
            public TermOfService termofservice = new TermOfService();
            /**
             * 隐私政策
             */
            public Privacypolicy privacypolicy = new Privacypolicy();
            /**
             * 百度搜索开关
             */
            public ProtItemOpen baidusearch = new ProtItemOpen();            
            /**
             * 百度定位开关
             */
            public ProtItemOpen baidulocate = new ProtItemOpen();
            /**
             * 手雷开关
             */
            public ProtItemOpen shoulei = new ProtItemOpen();
            /**
             * 友盟开关
             */
            public ProtItemOpen youmengtotal = new ProtItemOpen();
            /**
             * 友盟分享开关
             */
            public ProtItemOpen youmengshare = new ProtItemOpen();
            /**
             * 一键拨号
             */
            public ProtItemOpen onekeycall = new ProtItemOpen();
            /**
             * 先锋计划
             */
            public ProtItemOpen pioneer = new ProtItemOpen();
            
            /**
             * 团购
             */
            public ProtItemOpen groupbuy = new ProtItemOpen();
            /**
             * 优惠券
             */
            public ProtItemOpen coupon = new ProtItemOpen();
            /**
             * 订酒店
             */
            public ProtItemOpen orderhotel = new ProtItemOpen();
            /**
             * 车载HUD
             */
            public ProtItemOpen hud = new ProtItemOpen();

            /**
             * 项目模式
             */
            public ProtItemProjectOpen projectmode = new ProtItemProjectOpen();
            
            /**
             * Built with the no-arg constructor, so it reads as off (0) until assigned, the same
             * default as the switches above it.
             */
            public ProtItemOpen zxnj = new ProtItemOpen();
            
            /**
             * 驾驶服务
             */
            public ProtItemOpen drivingservice = new ProtItemOpen();

            /**
             * 车鉴定
             */
            public ProtItemOpen carevalate = new ProtItemOpen();

            /**
             * 车险
             */
            public ProtItemOpen autoinsurance = new ProtItemOpen();

            /**
             * 语音控制
             */
            public ProtItemOpen voicecontrol = new ProtItemOpen();
            
            /**
             * 车辆违章
             */
            public ProtItemOpen violation = new ProtItemOpen();
            
            /**
             * 百度搜索数据
             */
            public ProtItemOpen baidusearchdata = new ProtItemOpen(1);    
            
            /**
             * 位置上报开关
             */
            public ProtItemOpen locswitch = new ProtItemOpen(1);    
            
            /**
             * 后台位置获取开关
             */
            public ProtItemOpen hybackloc = new ProtItemOpen(1);   
            
            /**
             * 网络定位
             */
            public ProtItemOpen netlocate = new ProtItemOpen(1); 
            
            /**
             * Like the other switches created with ProtItemOpen(1), this one reads as on until a
             * value replaces it.
             */
            public ProtItemOpen txsearchdata = new ProtItemOpen(1);  
            
            /**
             * RTI路况修改
             */
            public ProtItemOpen rti_modify = new ProtItemOpen(); 
            
            /**
             * Also starts at 1; in this run of switches from baidusearchdata down, rti_modify is
             * the only one that starts at 0.
             */
            public ProtItemOpen updlinf = new ProtItemOpen(1);
            
            /**
             * 目的地同步频率，默认30
             */
            public int dest_sync_rate = 30;
            /**
             * 足迹记录频率，默认10
             */
            public int record_rate = 10;
            /**
             * 上传频率，默认30
             */
            public int up_rate = 30;
            /**
             * 车队足迹记录频率，默认2
             */
            public int team_record_rate = 2;
            /**
             * 车队足迹上传频率，默认10
             */
            public int team_up_rate = 10;
            
            /**
             * 语音对讲功能
             */
            public ProtItemOpen talkbackOpen = new ProtItemOpen(1);

            /**
             * 融联语音对讲配置
             */
            public ProtItemTalkbackOpen ronglianTalkback = new ProtItemTalkbackOpen(1);
            
            /**
             * Starts as an empty list, so it can be iterated without a null check, but the
             * CldBlueToothItem entries it holds carry no defaults of their own.
             */
            public List<CldBlueToothItem> bluetooth  = new ArrayList<CldBlueToothItem>(); 
            
            /**
             * Plain holder with no initializers: os, pack_size, speed and sleep start at 0 and
             * name and pwd start null, so the strings need a null check before use.
             */
            public static class CldBlueToothItem{
                
                public int os;
                
                public int pack_size;
                
                /**
                 * sleep is the only fractional value in the entry, kept as a float while the other
                 * numbers are int.
                 */
                public float sleep;
                
                public int speed;
                
                public String name;
                
                public String pwd;
            }
            
            /**
             * Empty by default like bluetooth, so a reply with no function entries leaves a
             * zero-size list rather than null.
             */
            public List<CldFunctionsItem> functions  = new ArrayList<CldFunctionsItem>(); 
            
            /**
             * All five fields are strings with no initializer, so each starts null, unlike the
             * string fields of ProtItem, which start empty.
             */
            public static class CldFunctionsItem{
                
                public String id;
                public String name;
                public String icon;
                public String sicon;
                public String wapUrl;
            }
            
            /**
             * 功能开关，open 为开关值
             */
            public static class ProtItemOpen {
                /**
                 * Both constructors assign open after this initializer runs; the int form
                 * overrides the 0, which is how fields declared with ProtItemOpen(1) start on.
                 */
                public int open = 0;
                public ProtItemOpen() {
                    this.open = 0;
                }
                public ProtItemOpen(int open) {
                    this.open = open;
                }
            }
            /**
             * 融联语音对讲服务开关和url配置
             *
             */
            public static class ProtItemTalkbackOpen extends ProtItemOpen{

                /**
                 * These three addresses start empty, which protParse treats as unset and never
                 * copies over an existing value.
                 */
                public String ronglian_connect_svr = "";
                
                public String ronglian_lvs_svr = "";
                
                public String ronglian_fileserver_svr = "";
                
                /**
                 * Leaves open at 0 through ProtItemOpen().
                 */
                public ProtItemTalkbackOpen() {
                    super();
                }

                /**
                 * Used for ronglianTalkback, so that setting starts with open at 1 and empty
                 * addresses.
                 */
                public ProtItemTalkbackOpen(int open) {
                    super(open);
                }
                /**
                 * 复制开关，地址仅在非空时覆盖
                 */
                public void protParse(ProtItemTalkbackOpen talkback) {
                    // open is copied whatever its value, so an incoming 0 turns an enabled setting
                    // off; talkback must not be null, since its fields are read with no check.
                    this.open = talkback.open;
                    // TextUtils.isEmpty is true for both null and "", so neither erases an address
                    // already held. For example, if this holds connect address A and the incoming
                    // one is "", A stays; if the incoming one is B, it becomes B.
                    if (!TextUtils.isEmpty(talkback.ronglian_connect_svr)) {
                        this.ronglian_connect_svr = talkback.ronglian_connect_svr;
                    }
                    // Each address is tested on its own, so an update that carries only some
                    // addresses replaces just those and keeps the rest.
                    if (!TextUtils.isEmpty(talkback.ronglian_lvs_svr)) {
                        this.ronglian_lvs_svr = talkback.ronglian_lvs_svr;
                    }
                    if (!TextUtils.isEmpty(talkback.ronglian_fileserver_svr)) {
                        this.ronglian_fileserver_svr = talkback.ronglian_fileserver_svr;
                    }
                }               
            }
            /**
             * 项目模式开关
             */
            public static class ProtItemProjectOpen extends ProtItemOpen {
                /**
                 * kuids has no initializer, so it is null until set even though the inherited open
                 * starts at 0; check for null before reading its length or elements.
                 */
                public long[] kuids;
            }
            /**
             * 用户协议
             */
            public static class TermOfService {
                /**
                 * Defaults are version 0, url empty and hasNew false; the two-argument constructor
                 * sets only version and url.
                 */
                public int version = 0;
                public String url = "";
                /**
                 * No constructor sets hasNew; it stays false until assigned directly.
                 */
                public boolean hasNew = false;
                
                /**
                 * Keeps the field defaults; this is the form ProtItem uses for termofservice.
                 */
                public TermOfService(){}
                
                public TermOfService(int version, String url){
                    this.version = version;
                    this.url = url;
                }
            }
            /**
             * 隐私政策
             */
            public static class Privacypolicy {
                /**
                 * Same shape and defaults as TermOfService: version 0, url empty, hasNew false
                 * until assigned directly.
                 */
                public int version = 0;
                public String url = "";
                public boolean hasNew = false;
                
                public Privacypolicy(){}
                
                /**
                 * Sets version and url only; passing a null url replaces the empty default with
                 * null.
                 */
                public Privacypolicy(int version, String url){
                    this.version = version;
                    this.url = url;
                }
            }
        }
    }
    
    /**
     * 配置项列表
     */
    public List<ProtConfigItem> item;

}
