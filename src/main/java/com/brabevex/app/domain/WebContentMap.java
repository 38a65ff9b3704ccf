/*
 * Keeps process-wide static lookup tables filled once when the class loads: map pairs a key with a
 * comma-separated list of names, modclass pairs a list key with its element class, typeList holds
 * type names and TestAccount holds account names. The static methods are plain reads over these
 * tables, and since every table is public and mutable, a change made by one caller is seen by all.
 */
package com.brabevex.app.domain;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Descroption  输出responsebody 的对应名称表和容器映射表
 *
 */
public final class WebContentMap {

	/**
	 * A value may list several alternatives, for example tid maps to "tid,weibo_id,id", and one
	 * name can appear under two keys, as "total" does for total and page_count.
	 */
	public static HashMap<String,String> map = new HashMap<String, String>();
	/**
	 * Keys here match list fields such as cim in CommentList and wsm in WebMsgList, whose element
	 * types are the classes stored.
	 */
	public static HashMap<String,Class> modclass = new HashMap<String, Class>();
	/**
	 * Entries are fully qualified names such as java.lang.String, so isType only matches a
	 * Class.getName() result of the same form.
	 */
	public static ArrayList<String> typeList = new ArrayList<String>();
	public static ArrayList<String> TestAccount = new ArrayList<String>();
	static{
		typeList.add(String.class.getName());
		typeList.add(Integer.class.getName());
		typeList.add(Double.class.getName());
		typeList.add(ArrayList.class.getName());
		modclass.put("cim", CommentItemMode.class);
		modclass.put("asi", ArticleSearchItem.class);
		modclass.put("wsm", CustomeSummaryItem.class);
		modclass.put("image", ImageListMode.class);
		modclass.put("tm", ArticleSearchItem.class);
		map.put("total", "total");//总数
		map.put("limit", "limit,num,totalCollectNum");//分页|返回个数
		map.put("page_count", "pages,total");// 总页数， 变量名称问题造成此处可能有误，若entity中参数为额外提供的则次字段不生效，按照实际情况进行调整
		map.put("wsm", "artlist,collectlist,list");//微客数据列表
		map.put("cim", "comlist");//评论列表
		map.put("mcim", "list");//我的评论列表
		map.put("asi", "slist");//搜索列表
		map.put("page", "curPage");//当前页数
		map.put("cid", "cid");//评论id
		map.put("tid", "tid,weibo_id,id");//文章id , collect 返回id
		map.put("pid", "pid"); //分类id
		map.put("uid", "uid");//用户id
		map.put("f_pid", "f_pid");
		map.put("uname", "uname");//用户名
		map.put("avatar", "avatar");//头像  avatar为登陆的200*200的图像
		map.put("face", "avatar");//头像  face为评论中的图像
		map.put("token", "token");// token
		map.put("pname", "pname");//分类名称
		map.put("summary", "summary");//简介
		map.put("detail", "detail");//内容
		map.put("title", "title");//标题
		map.put("date", "date,created");//日期
		map.put("cover", "cover");//封面
		map.put("model", "model");//模版
		map.put("is_special", "is_special");//专题
		map.put("views", "views");//浏览
		map.put("reply", "replay");//回复
		map.put("forward", "forward");//转发
		map.put("like", "like");//赞同
		map.put("height", "height");//图片高度
		map.put("width", "width");//图片宽度
		map.put("ext", "ext");//图片扩展名称
		map.put("path", "path");//图片全路径
		map.put("thumb", "thumb");//图片缩略图
		map.put("desc", "desc,slide_info,description");//文字描述
		map.put("tag_id", "tag_id");// 标签
		map.put("tag_name", "tag_name");// 标签
		map.put("sequence", "sequence");// 标签
		map.put("tag", "tags");//标签
		map.put("imglist", "imglist");//图片数组
		map.put("source", "source");//在线地址
		map.put("author", "author");//作者(文章详情 author 字段为编辑人名字)
		map.put("allow_comment", "allow_comment");//是否允许评论
		map.put("href", "link_url,url");//在线地址
		map.put("quot", "quot");// 引用
		map.put("aid", "aid");// 分享文章id
		map.put("brief", "brief");// 描述
		map.put("big", "720_432");// 大图
		map.put("mid", "720_432");// 中图
		map.put("small", "320_200");// 小图
		map.put("img", "image");// 图片
		map.put("comment", "comment");// 评论内容
		map.put("collect_num", "collect_num");// 收藏数
	
		TestAccount.add("test_user_a");
		TestAccount.add("test_user_b");
		TestAccount.add("test_user_c");
		TestAccount.add("test_user_d");
		TestAccount.add("test_user_e");
	}
	
	
	public static boolean containsKey(String key)
	{
		return map.containsKey(key);
	}
	
	/**
	 * Compares with equals, so matching is case-sensitive, and a null key returns false because
	 * every stored entry is non-null.
	 */
	public static boolean checkTest(String key)
	{
		boolean back=false;
		for(int i=0;i<TestAccount.size();i++)
			if(TestAccount.get(i).equals(key))
				{
				back=true;
				break;
				}
		return back;
	}
	
	public static String getValue(String key)
	{
		return map.get(key);
	}
	
	/**
	 * Returns null for keys with no class, for example mcim, which is in map but not in modclass.
	 */
	public static Class getClass(String key)
	{
		return modclass.get(key);
	}
	
	/**
	 * Only the four listed names match; java.lang.Long or the primitive name int both give false.
	 */
	public static boolean isType(String classname)
	{
		return typeList.contains(classname);
	}
}
