/*
 * Stores strings and other serializable objects as Java-serialized files under a per-instance
 * folder of the app directory, and reads them back, optionally only if the file was changed within
 * a given number of seconds. Every read and write builds its path the same way: getCachePath, then
 * makeCacheName(Id) appended, so the typed wrappers only add a prefix such as "summaryfile_" to
 * the Id. The typed loaders cast the stored object to String and pass it to a resolve class, which
 * parses it into domain models. I/O errors are printed and give a null result or a skipped write.
 */
package com.brabevex.app.cache;

import android.content.Context;

import com.brabevex.app.domain.ArticleDetailMode;
import com.brabevex.app.domain.CustomeSummaryItem;
import com.brabevex.app.domain.HomeSlideMode;
import com.brabevex.app.reslove.ArticleDetailMsgResolve;
import com.brabevex.app.reslove.ArticleSummaryResolve;
import com.brabevex.app.reslove.HomeSlideResolve;
import com.brabevex.app.utils.AppDirHelper;
import com.brabevex.app.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

public class FileCache {
	private String mPrivateCacheDir;
	protected Context mc;
	// 缓存总目录
	public static final String CACHE_DIR = "cache/";
	/**
	 * Shared instance made by the first getInstance call; its context and folder stay fixed after
	 * that.
	 */
	private static FileCache mCache;

	public FileCache(Context contextT, String privateCacheDir) {
		mPrivateCacheDir = privateCacheDir;
		mc = contextT;

	}

	/**
	 * Later calls return the first instance and ignore their arguments, so a different
	 * privateCacheDir needs the public constructor.
	 */
	public static FileCache getInstance(Context contextT, String privateCacheDir) {
		// 首次调用时创建单例
		if (mCache == null) {
			mCache = new FileCache(contextT, privateCacheDir);
		}

		return mCache;
	}

	/**
	 * 根据给定的标识来生成一个缓存文件名称
	 */
	public String makeCacheName(String Id) {
		return Id;
	}

	/**
	 * 返回缓存目录
	 */
	public String getCachePath() {
		File file = AppDirHelper.getInstance(mc).getAppDir();
		if (file == null) {
			return null;

		} else {
			// The result ends with a separator so a file name can be appended directly; for
			// example, app dir /a and private dir p give /a/p/cache/.
			String tmp = file.getAbsolutePath().concat(File.separator).concat(mPrivateCacheDir).concat(File.separator)
					.concat(CACHE_DIR);

			// Creates the folder if needed so that save can open a new file in it.
			FileUtil.makesureDirExist(tmp);

			return tmp;

		}
	}

	/**
	 * 载入给定标识符对应的缓存目录 如果cacheTime等于0表示不检测有效性直接读取
	 */
	public Object loadById(String Id, int cacheTime) {
		Object data = null;

		String tmp = getCachePath();

		if (tmp != null) {
			String strFileName = tmp.concat(makeCacheName(Id));

			// Zero skips the age check; any other value needs the file to be younger than that
			// many seconds.
			if (cacheTime == 0) {
				data = load(strFileName);
			} else if (isEffective(strFileName, cacheTime)) {
				data = load(strFileName);
			}
		}
		return data;
	}

	/**
	 * 读取一个缓存 一直读取，不检测时效性
	 */
	public Object loadById(String Id) {
		return loadById(Id, 0);
	}

	/**
	 * Returns null when the file is absent or cannot be read or deserialized.
	 */
	public Object load(String strFileName) {
		Object obj = null;

		File file = new File(strFileName);
		if (file.exists()) {
			FileInputStream fi;
			try {
				fi = new FileInputStream(file);

				try {
					ObjectInputStream inputStream = new ObjectInputStream(fi);
					try {
						obj = inputStream.readObject();
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					} finally {
						// Closing in finally releases the object stream even when the class is not
						// found.
						inputStream.close();
					}

				} catch (StreamCorruptedException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				try {
					fi.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

		}

		return obj;
	}

	public void save(Object obj, String Id) {

		String tmp = getCachePath();

		if (tmp != null) {
			// strFileName 为全部名称
			String strFileName = tmp.concat(makeCacheName(Id));

			File file = new File(strFileName);

			// 创建文件输出流对象
			FileOutputStream fo;
			try {
				// Opening the stream truncates an existing file, so each save replaces the earlier
				// content for that Id.
				fo = new FileOutputStream(file);
				try {
					// 创建对象输出流对象
					ObjectOutputStream oo = new ObjectOutputStream(fo);
					// 往文件里面写对象
					oo.writeObject(obj);
					// 刷新对象输出流
					oo.flush();
					// 关闭对象输出流
					oo.close();
					// 刷新输出流
					fo.flush();
					// 关闭输出流
					fo.close();
				} catch (IOException e) {
					e.printStackTrace();
					try {
						fo.close();
					} catch (IOException e1) {
					}
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 判断某个缓存是否有效,在制定时间内是有效的
	 * 
	 * @param Id
	 * @param cacheTime
	 * 
	 */
	public boolean isEffectiveById(String Id, int cacheTime) {
		boolean bRet = false;

		String tmp = getCachePath();

		if (tmp != null) {
			String strFileName = tmp.concat(makeCacheName(Id));
			bRet = isEffective(strFileName, cacheTime);
		}

		return bRet;
	}

	/**
	 * 根据缓存文件的绝对路径判断其有效性
	 * 
	 * @param cachePath
	 * @param cacheTime
	 */
	public boolean isEffective(String cachePath, int cacheTime) {
		boolean bRet = false;

		File file = new File(cachePath);

		// A missing file gives 0 here, so its age is the full current time and the check fails for
		// any ordinary cacheTime.
		long modifyTime = file.lastModified();
		long currentTime = System.currentTimeMillis();

		// 如果当前时间 减去缓存时间 小于 缓存设定的时间
		if (currentTime - modifyTime < cacheTime * 1000L) {
			bRet = true;
		}

		return bRet;
	}

	/***************************** 具体类型缓存的包装读写函数 *********************************************/

	/**
	 * 某个帖子的内容
	 * 
	 * @param post
	 * @param Id
	 */
	public void savePostDetail(String post, String Id) {
		save(post, "post_".concat(Id));
	}

	/**
	 * 保存文章的详细内容，Id为文章ID
	 * 
	 * @param context
	 *            文章内容
	 * @param Id
	 *            文章ID
	 */
	public void saveArticleDetail(String Id, String context) {
		save(context, "detailfile_".concat(Id));
	}

	/**
	 * 读取一篇文章的详情
	 * 
	 * @param Id
	 *            文章ID
	 */
	public ArticleDetailMode loadArticleDetail(String Id) {
		ArticleDetailMode detail = null;

		// The cast works because saveArticleDetail stores the content as a String under the same
		// prefixed Id.
		String msg = (String) loadById("detailfile_".concat(Id),
				75098112);
		if (msg != null) {
			ArticleDetailMsgResolve re = new ArticleDetailMsgResolve(msg);
			detail = re.detail;
		}

		return detail;
	}

	/**
	 * 保存文章摘要列表的数据
	 * 
	 * @param mlist
	 *            文章摘要列表
	 * @param Id
	 *            列表的ID
	 */
	public void saveSummary(String Id, String mlist) {
		save(mlist, "summaryfile_".concat(Id));
	}

	/**
	 * 读取一个文章摘要列表
	 */
	public ArrayList<CustomeSummaryItem> loadSummary(String Id) {
		ArrayList<CustomeSummaryItem> summary = null;

		String msg = (String) loadById("summaryfile_".concat(Id),
				75098112);
		if (msg != null) {
			ArticleSummaryResolve re = new ArticleSummaryResolve(msg);

			// An empty parsed list is returned as null, the same as a missing or expired cache.
			if (re.mList.size() > 0) {
				summary = re.mList;
			}

		}
		return summary;
	}

	public void saveHomeHotData(String hotdata) {
		save(hotdata, "hotdata");
	}

	/**
	 * 保存产品分类数据,存在本地
	 * 
	 * @param categoryListData
	 */
	public void saveProductCategoryData(String categoryListData) {
		save(categoryListData, "product_category");
	}

	/**
	 * 读取首页热门数据
	 */
	public ArrayList<HomeSlideMode> loadHotData() {
		ArrayList<HomeSlideMode> hotData = null;

		String msg = (String) loadById("hotdata", 75098112);
		if (msg != null) {

			HomeSlideResolve re = new HomeSlideResolve(msg);

			// As in loadSummary, an empty list comes back as null, so callers only need to check
			// for null.
			if (re.mlist.size() > 0) {
				hotData = re.mlist;
			}
		}

		return hotData;
	}

}
