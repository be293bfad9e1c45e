/*
 * Keeps one row per album in the local ORMLite album download table, holding how many files were
 * downloaded for it and their total size in megabytes. A single lazily created instance owns the
 * DAO from the shared database helper, and callers reach it through getInstance. Every write path
 * first looks the album up with queryByAlbumId. deleteAlbum and updateDownloadedInfo each start a
 * new thread, so they return before the database changes. SQL errors are printed and swallowed:
 * reads give null or an empty list, and the failed write does not happen.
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
import com.bratetra.basecomponet.download.bean.FmAlbumDBean;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FmAlbumDao {
    /**
     * Rows are keyed by an integer primary key, not by albumId; this stays null if getDao throws
     * in the constructor.
     */
    private Dao<FmAlbumDBean, Integer> fmAlbumDBeenDao;
    private static FmAlbumDao fmAlbumDao;

    private FmAlbumDao(Context context) {
        try {
            fmAlbumDBeenDao = DataBaseHelper.getInstance(context).getDao(FmAlbumDBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static FmAlbumDao getInstance() {

        if (fmAlbumDao == null) {
            synchronized (FmAlbumDao.class) {
                // The application context is passed, so the instance keeps no reference to a
                // shorter-lived context.
                fmAlbumDao = new FmAlbumDao(BaseComponetContext.getApplication().getApplicationContext());
            }
        }
        return fmAlbumDao;
    }

    /**
     * 添加数据
     *
     * @param fm
     */
    public synchronized void add(FmAlbumDBean fm) {
        // 每次进来都只是添加活着删除一个数据
        try {
            XLog.i("ycc", "Gwpolbdd==" + new Gson().toJson(fm));
            // albumId is treated as unique, so a bean whose albumId already has a row is dropped,
            // not merged; the first row and its cdate stay as they were.
            FmAlbumDBean zipentitys = queryByAlbumId(fm.getAlbumId());
            if (zipentitys == null) {
                // cdate is the creation time in epoch milliseconds and is set only when a row is
                // first inserted.
                fm.setCdate(System.currentTimeMillis());
                fmAlbumDBeenDao.create(fm);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据主键删除数据
     *
     * @param albumId
     */
    public synchronized void deleteAlbum(final int albumId) {
        // Lookup and delete run on a new thread, so a query made right after this call may still
        // see the row; the synchronized modifier covers only starting the thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FmAlbumDBean fmAlbumDBean = queryByAlbumId(albumId);
                    if (fmAlbumDBean != null) {
                        // The row is removed by its primary key, which is first found through its
                        // albumId.
                        fmAlbumDBeenDao.deleteById(fmAlbumDBean.getId());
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
    public synchronized List<FmAlbumDBean> query() {
        List<FmAlbumDBean> scenicZipEntitys;
        try {
            scenicZipEntitys = fmAlbumDBeenDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            // On a SQL error the caller gets an empty list rather than null.
            scenicZipEntitys = new ArrayList<>();
        }
        return scenicZipEntitys;
    }



    /**
     * Returns the first row whose albumId column equals the argument, or null when none matches or
     * the query throws.
     */
    public synchronized FmAlbumDBean queryByAlbumId(int albumId) {
        FmAlbumDBean fmAlbumDBean = null;
        try {
            QueryBuilder<FmAlbumDBean, Integer> queryBuilder = fmAlbumDBeenDao.queryBuilder();
            Where<FmAlbumDBean, Integer> listenIdEq = queryBuilder.where().eq("albumId", albumId);
            fmAlbumDBean = listenIdEq.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();

        }
        return fmAlbumDBean;
    }

    /**
     * 更新专辑的下载信息
     */
    public synchronized void updateDownloadedInfo(final int albumId) {
        // The count and size are rebuilt from the zip records each time instead of being adjusted
        // step by step, so calling this more than once gives the same result.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Zip records for this album, selected with the arguments "fm" and 5;
                    // ScenicZipDao defines how they filter.
                    List<ScenicZipInfo> scenicZipInfos = ScenicZipDao.getInstance().queryFileAlbumNoListen("fm", 5, albumId);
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

                    FmAlbumDBean info = queryByAlbumId(albumId);
                    if (info == null) {
                        FmAlbumDBean fmAlbumDBean = new FmAlbumDBean();
                        // A first record always starts at a count of 1, whatever the list size.
                        fmAlbumDBean.setDownloadedNum(1);
                        fmAlbumDBean.setDownloadedMb(DataUtil.roundFloat(totalMb));
                        fmAlbumDBean.setAlbumId(albumId);
                        // Goes through add, which inserts only when no row has this albumId and
                        // stamps cdate.
                        add(fmAlbumDBean);
                    } else {
                        XLog.i("ycc", "gwogwoinfia==" + new Gson().toJson(info));
                        UpdateBuilder<FmAlbumDBean, Integer> fmAlbumDBeanIntegerUpdateBuilder = fmAlbumDBeenDao.updateBuilder();
                        fmAlbumDBeanIntegerUpdateBuilder.where().eq("albumId", albumId);
                        // An existing row gets the real file count, e.g. three zip records give 3,
                        // and an empty list gives 0 files and 0 MB.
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
