/*
 * Keeps one row per listen item, keyed by a string listenId, in the local ORMLite table, holding
 * the downloaded file count and total megabytes. A single lazily created instance holds the DAO
 * from the shared database helper. add, deleteListen and updateDownloadedInfo all look the row up
 * through queryByListenId before writing. Deletes and download-info updates run on their own new
 * thread and return at once. SQL errors are printed and swallowed, so reads fall back to null or
 * an empty list.
 */
package com.bratetra.basecomponet.download.database;

import android.content.Context;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.bratetra.basecomponet.BaseComponetContext;
import com.bratetra.basecomponet.common.utils.data.DataUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.download.DataBaseHelper;
import com.bratetra.basecomponet.download.bean.FmListenDBean;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FmListenDao {
    /**
     * Uses an integer primary key; listenId is a plain column. Stays null if getDao throws.
     */
    private Dao<FmListenDBean, Integer> fmListenDBeenDao;
    private static FmListenDao fmListenDao;

    private FmListenDao(Context context) {
        try {
            fmListenDBeenDao = DataBaseHelper.getInstance(context).getDao(FmListenDBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static FmListenDao getInstance() {

        if (fmListenDao == null) {
            synchronized (FmAlbumDao.class) {
                // Built with the application context, not the caller's.
                fmListenDao = new FmListenDao(BaseComponetContext.getApplication().getApplicationContext());
            }
        }
        return fmListenDao;
    }

    /**
     * 添加数据
     *
     * @param fm
     */
    public synchronized void add(FmListenDBean fm) {
        // 每次进来都只是添加活着删除一个数据
        try {
            XLog.i("ycc", "Gwpolbdd==" + new Gson().toJson(fm));
            // A bean whose listenId already has a row is ignored, so the first row and its cdate
            // are kept.
            FmListenDBean zipentitys = queryByListenId(fm.getListenId());
            if (zipentitys == null) {
                // Creation time in epoch milliseconds, set only on insert.
                fm.setCdate(System.currentTimeMillis());
                fmListenDBeenDao.create(fm);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据主键删除数据
     *
     * @param listenId
     */
    public synchronized void deleteListen(final String listenId) {
        // Runs on a new thread, so the row may still be visible to a query made just after this
        // returns.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FmListenDBean fmListenDBean = queryByListenId(listenId);
                    if (fmListenDBean != null) {
                        // Deletes by primary key, found through the matching listenId.
                        fmListenDBeenDao.deleteById(fmListenDBean.getId());
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * 查询全部数据
     *
     * @return
     */
    public synchronized List<FmListenDBean> query() {
        List<FmListenDBean> scenicZipEntitys;
        try {
            scenicZipEntitys = fmListenDBeenDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            // A SQL error gives an empty list, never null.
            scenicZipEntitys = new ArrayList<>();
        }
        return scenicZipEntitys;
    }


    /**
     * First row whose listenId column equals the argument, or null when nothing matches or the
     * query fails.
     */
    public synchronized FmListenDBean queryByListenId(String listenId) {
        FmListenDBean fmListenDBean = null;
        try {
            QueryBuilder<FmListenDBean, Integer> queryBuilder = fmListenDBeenDao.queryBuilder();
            Where<FmListenDBean, Integer> listenIdEq = queryBuilder.where().eq("listenId", listenId);
            fmListenDBean = listenIdEq.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();

        }
        return fmListenDBean;
    }

    /**
     * 更新收听项的下载信息
     */
    public synchronized void updateDownloadedInfo(final String listenId) {
        // Rebuilds the count and size from the zip records in the background, so repeated calls
        // give the same stored result.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Zip records for this listen item, chosen with "fm" and 5; ScenicZipDao
                    // defines the filter.
                    List<ScenicZipInfo> scenicZipInfos = ScenicZipDao.getInstance().queryFileListen("fm", 5, listenId);
                    float totalMb = 0;
                    for (ScenicZipInfo scenicZipInfo : scenicZipInfos) {
                        //循环遍历这个数据列表
                        //得到每一个zip包
                        String fileSize = DataUtil.bToMb(scenicZipInfo.getOriginalFileLength(), "");

                        //将字符串转化为float
                        float v = Float.parseFloat(fileSize);
                        //进行叠加
                        totalMb += v;
                    }

                    FmListenDBean info = queryByListenId(listenId);
                    if (info == null) {
                        FmListenDBean fmListenDBean = new FmListenDBean();
                        // A new row starts at a count of 1 regardless of the list size.
                        fmListenDBean.setDownloadedNum(1);
                        fmListenDBean.setDownloadedMb(DataUtil.roundFloat(totalMb));
                        fmListenDBean.setListenId(listenId);
                        // add inserts only when no row has this listenId yet.
                        add(fmListenDBean);
                    } else {
                        UpdateBuilder<FmListenDBean, Integer> fmAlbumDBeanIntegerUpdateBuilder = fmListenDBeenDao.updateBuilder();
                        fmAlbumDBeanIntegerUpdateBuilder.where().eq("listenId", listenId);
                        // Stores the real number of zip records, so an empty list gives 0 files
                        // and 0 MB.
                        fmAlbumDBeanIntegerUpdateBuilder.updateColumnValue("downloadedNum", scenicZipInfos.size());
                        fmAlbumDBeanIntegerUpdateBuilder.updateColumnValue("downloadedMb", DataUtil.roundFloat(totalMb));
                        fmAlbumDBeanIntegerUpdateBuilder.update();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();

    }


}
