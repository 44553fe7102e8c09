/*
 * Collects the API endpoint URLs as static strings, each formed by appending a path to one shared
 * root. The root comes from the system property "toutiao.api.root", with a built-in default, and
 * is read once when the class initializes. Every other field is concatenated at that same moment
 * in declaration order, so the root must stay declared first; moved lower, the fields above it
 * would begin with "null". Because the fields are not final, reassigning the root later leaves the
 * already-built URLs unchanged, and setting the property after the class loads has no effect.
 */
package com.jy.toutiao.http;

public class ReqUrlConstants {
	//正式服
	// -Dtoutiao.api.root points the app at another server (the stand-in on this machine)
	public static String API_ROMOTE_URL_ROOT = System.getProperty("toutiao.api.root", "https://api.newsapp.example/service");
	
	//===频道
	public static String CHANNEL_ADD				= API_ROMOTE_URL_ROOT +"/channel/add";
	/**
	 * No separator is added or trimmed: for a root R the value is R followed by "/channel/del", so
	 * a root given with a trailing slash produces a double slash in every URL here.
	 */
	public static String CHANNEL_DEL				= API_ROMOTE_URL_ROOT +"/channel/del";
	public static String CHANNEL_MYLIST			= API_ROMOTE_URL_ROOT +"/channel/mylist";
	public static String CHANNEL_RECOMMEND		= API_ROMOTE_URL_ROOT +"/channel/recommend";
	
	public static String CHANNEL_INIT = API_ROMOTE_URL_ROOT +"/channel/init"; // 栏目初始化
	public static String CHANNEL_SAVEALL = API_ROMOTE_URL_ROOT +"/channel/saveall"; // 保存栏目
	
	//===文档
	public static String URL_DOC_LIST		= API_ROMOTE_URL_ROOT + "/doc/list";//文档列表接口
	
	public static String DOC_GET_SUMMARY = API_ROMOTE_URL_ROOT + "/doc/get_summary";// 获取摘要
	
	/**
	 * This and the next two values end in a slash, unlike the rest, so they are prefixes to which
	 * a further path segment is appended directly rather than complete endpoints.
	 */
	public static String URL_DOC_DETAIL			= API_ROMOTE_URL_ROOT + "/d/";//文章详情接口
	public static String URL_ANSWER_DETAIL		= API_ROMOTE_URL_ROOT + "/answer/";//回答详情接口
	public static String URL_ASK_DETAIL			= API_ROMOTE_URL_ROOT + "/ask/";//提问详情接口
	public static String URL_DOC_USER_ARTICLE_LIST	= API_ROMOTE_URL_ROOT + "/doc/user_article_list";//个人发布的提问与文章
	
	
	public static String DOC_UPLOAD_IMG = API_ROMOTE_URL_ROOT + "/upload/doc_img";// 富文本发布图片
	public static String DOC_MY_ARTICLE = API_ROMOTE_URL_ROOT + "/doc/my_article";// 我的头条初始化
	public static String DOC_SAVE_ARTICLE = API_ROMOTE_URL_ROOT + "/doc/save_article";// 保存头条
	public static String DOC_DETAIL_INIT = API_ROMOTE_URL_ROOT + "/doc/detail_init";// 文章详情编辑初始化
	public static String DOC_PUBLISH = API_ROMOTE_URL_ROOT + "/doc/publish";// 发布编辑的文章
	public static String DOC_DEL_ARTICLE = API_ROMOTE_URL_ROOT + "/doc/del_article";// 删除文章
	public static String DOC_REDO_ARTICLE = API_ROMOTE_URL_ROOT + "/doc/redo_article";// 重新编辑文章
	
	public static String DOC_MY_ASK = API_ROMOTE_URL_ROOT + "/ask/my_ask";//发布提问初始化
	public static String DOC_SAVE_ASK = API_ROMOTE_URL_ROOT + "/ask/save_ask";//保存提问
	public static String URL_ASK_USER_ASK_LIST	= API_ROMOTE_URL_ROOT + "/ask/user_ask_list";//个人回答
	/**
	 * PUBLISH_ANSWER below resolves to this same /ask/publish_answer path, so either name reaches
	 * the same endpoint.
	 */
	public static String DOC_PUBLISH_ANSWER	= API_ROMOTE_URL_ROOT + "/ask/publish_answer";//发布回答
	
	
	public static String DOC_DETAIL_INIT_ASK = API_ROMOTE_URL_ROOT + "/ask/detail_init";// 提问编辑初始化
	public static String DOC_PUBLISH_ASK = API_ROMOTE_URL_ROOT + "/ask/publish";// 发布编辑的提问
	public static String DOC_DEL_ASK = API_ROMOTE_URL_ROOT + "/ask/del_ask";// 删除提问
	public static String DOC_REDO_ASK = API_ROMOTE_URL_ROOT + "/ask/redo_ask";// 重新编辑提问
	
	
	public static String PUBLISH_ANSWER	= API_ROMOTE_URL_ROOT + "/ask/publish_answer";//发布回答
	public static String COMMENT_ADD			= API_ROMOTE_URL_ROOT +"/comment/add";
	public static String REPLY_ADD			= API_ROMOTE_URL_ROOT + "/reply/add";
	
	/**
	 * These mirror COMMENT_ADD and REPLY_ADD above, swapping add for list under the same /comment
	 * and /reply prefixes.
	 */
	public static String COMMENT_LIST		= API_ROMOTE_URL_ROOT +"/comment/list";
	public static String REPLY_LIST			= API_ROMOTE_URL_ROOT + "/reply/list";//评论回复列表
	
	
	//===收藏
	public static String FAV_ADD				= API_ROMOTE_URL_ROOT + "/fav/add";
	public static String FAV_DEL				= API_ROMOTE_URL_ROOT + "/fav/del";
	public static String FAV_LIST				= API_ROMOTE_URL_ROOT + "/fav/list";
	public static String FAV_EXIST			= API_ROMOTE_URL_ROOT + "/fav/exist";
	//===关注
	public static String FOLLOW_ADD			= API_ROMOTE_URL_ROOT + "/follow/add";
	public static String FOLLOW_DEL			= API_ROMOTE_URL_ROOT + "/follow/del";
	public static String FOLLOW_LIST			= API_ROMOTE_URL_ROOT + "/follow/list";
	public static String FOLLOW_ME			= API_ROMOTE_URL_ROOT + "/follow/me";
	public static String FOLLOW_EXIST			= API_ROMOTE_URL_ROOT + "/follow/exist";
	
	public static String FOLLOW_RECOMMEND			= API_ROMOTE_URL_ROOT + "/follow/recommend";
	public static String FOLLOW_ADD_RECOMMEND			= API_ROMOTE_URL_ROOT + "/follow/add_recommend";//推荐关注全部
	
	//===好坏评价
	public static String GOOD_ADD				= API_ROMOTE_URL_ROOT + "/good/add";
	public static String BAD_ADD				= API_ROMOTE_URL_ROOT + "/bad/add";
	
	public static String MSG_LASTEST		= API_ROMOTE_URL_ROOT + "/msg/lastest";//我的消息
	
	//=== 意见反馈
	public static String FEEDBACK_ADD = API_ROMOTE_URL_ROOT + "/feedback/add";//意见反馈
	public static String GET_ACCOUNT_STAT = API_ROMOTE_URL_ROOT +"/account/get_account_stat";//我的界面
	public static String GET_ACCOUNT_INFO = API_ROMOTE_URL_ROOT +"/account/get_account_info";//获取个人信息
	public static String UPDATE_ACCOUNT_INFO = API_ROMOTE_URL_ROOT +"/account/update_account_info";//更新个人信息
	public static String EXIST_USERNAME = API_ROMOTE_URL_ROOT +"/account/exist_username";//检测用户名
	
	public static String UPLOAD_HEAD_IMG = API_ROMOTE_URL_ROOT +"/upload/head_img";//上传头像


	public static String SEARCH = API_ROMOTE_URL_ROOT + "/search";// 搜索
	public static String SEARCH_HOT_TERM = API_ROMOTE_URL_ROOT + "/search/hot";// 热搜

	
	public static String LOGIN_VERIFY_CODE = API_ROMOTE_URL_ROOT + "/account/login_verify_code";//验证码登录
	public static String LOGIN_PASSWORD = API_ROMOTE_URL_ROOT + "/account/login_password";//密码登录
	/**
	 * The WeChat and QQ login paths add a provider segment under /account, unlike the other
	 * account endpoints, which sit one level deep.
	 */
	public static String LOGIN_WX = API_ROMOTE_URL_ROOT + "/account/wechat/login_delegate";
	public static String LOGIN_QQ = API_ROMOTE_URL_ROOT + "/account/qq/login_complete";
	public static String SEND_VERIFY_CODE = API_ROMOTE_URL_ROOT + "/account/send_verify_code";//发送短信
	public static String RESET_PASSWORD = API_ROMOTE_URL_ROOT + "/account/reset_password";//重置密码
	public static String CHANGE_MOBILE_VERIFY_CODE = API_ROMOTE_URL_ROOT + "/account/change_mobile_verify_code";
	public static String CHANGE_MOBILE = API_ROMOTE_URL_ROOT + "/account/change_mobile";
	public static String REGIST_VERIFY_CODE = API_ROMOTE_URL_ROOT + "/account/regist_verify_code";
	
	
	
	
	
	/**
	 * These two fields use lowercase names but are built the same way, under the /data/poi prefix.
	 */
	public static String poi_all_province = API_ROMOTE_URL_ROOT + "/data/poi/all_province";// 全部省份
	public static String poi_province_cities = API_ROMOTE_URL_ROOT + "/data/poi/province_cities";// 查找省的城市列表

	
	
	
	
  	/**
  	 * Like every field here these are public, mutable statics, so any code that reassigns one
  	 * changes it for all later readers.
  	 */
  	public static String URL_DOC_LIST_TOCHECK			= API_ROMOTE_URL_ROOT + "/doc/tocheck_list";////// 待审核列表
  	public static String URL_DOC_LIST_PASS			= API_ROMOTE_URL_ROOT + "/doc/pass_list";////// 通过列表
  	public static String URL_DOC_LIST_NOPASS			= API_ROMOTE_URL_ROOT + "/doc/nopass_list";////// 未通过列表
  	/**
  	 * Its name carries LIST, but the path is /doc/check, without the list suffix used by the three
  	 * paths above it.
  	 */
  	public static String URL_DOC_LIST_CHECK			= API_ROMOTE_URL_ROOT + "/doc/check";////// 文档||文章接口--审核
  	public static String URL_DOC_DEL_NOW			= API_ROMOTE_URL_ROOT + "/doc/del_now";////// 删除操作
	
	
	public static String URL_CHECK_VERSION = API_ROMOTE_URL_ROOT + "/system/check_version";////检查版本升级
	
	public static String URL_SYSTEM_START_ADS = API_ROMOTE_URL_ROOT + "/system/start_ads";//启动页广告
	
	//检查是否登录
	public static String GET_ACCOUNT_LOGIN_INFO		= API_ROMOTE_URL_ROOT + "/account/get_account_login_info";
}
