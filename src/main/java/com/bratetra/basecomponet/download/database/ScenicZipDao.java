/*
 * Stores and queries download records (ScenicZipInfo rows) through an ORMLite DAO. Rows are keyed
 * by fileType plus either scenicId or fileId, and fm rows are also grouped by parentId and
 * listenId. Most public methods start a new Thread that calls a matching ...Private method and
 * then, where one is given, a callback interface. Those callbacks run on that worker thread, and
 * separate calls are not ordered against each other. The ...Private methods and the methods that
 * return values run on the caller's thread. startNextFileTask shares state with SmdownloadService
 * through its static downloadFileTask field.
 */
package com.bratetra.basecomponet.download.database;

import android.content.Context;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.bratetra.basecomponet.BaseComponetContext;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.download.DataBaseHelper;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;
import com.bratetra.basecomponet.download.core.DownloadFileTask;
import com.bratetra.basecomponet.download.core.SmdownloadService;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A single shared instance is reached through getInstance. Every SQLException raised inside is
 * caught and printed, so no method here throws it to the caller.
 */
public class ScenicZipDao {

    /**
     * DAO for ScenicZipInfo with Integer primary keys, fetched once from DataBaseHelper; every
     * query, update and delete below goes through it. If getDao throws, the exception is printed
     * and this field stays null.
     */
    private Dao<ScenicZipInfo, Integer> scenicDao;

    /**
     * Private, so instances are only made by getInstance.
     */
    private ScenicZipDao(Context context) {
        try {
            scenicDao = DataBaseHelper.getInstance(context).getDao(ScenicZipInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private static ScenicZipDao scenicZipDao;

    /**
     * Creates the instance on the first call, using the application context from
     * BaseComponetContext, and returns that same object on each later call.
     */
    public static ScenicZipDao getInstance() {
        XLog.i("ycc", "gowowkowo==8989");
        if (null == scenicZipDao) {
            scenicZipDao = new ScenicZipDao(BaseComponetContext.getApplication().getApplicationContext());
        }
        return scenicZipDao;
    }

    /**
     * 添加
     *
     * @param scenicZip
     */
    public void add(final ScenicZipInfo scenicZip) {
        XLog.i("ycc", "goaodididid==111");
        // Each call spawns its own thread, so two adds, or an add followed by an update, can reach
        // the database in either order.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                addPrivate(scenicZip);
            }
        });
        t.start();
    }

    private void addPrivate(final ScenicZipInfo scenicZip) {
        try {

            // The JSON string is built only for the log line below; it has no effect on what is
            // stored.
            String s = new Gson().toJson(scenicZip);
            XLog.i("ycc", "gadodos==" + s);
            // No lookup for an existing row with the same scenicId or fileId is done before
            // create.
            scenicDao.create(scenicZip);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除
     *
     * @param fileType
     * @param ids
     */
    public void delete(final String fileType, final List<Integer> ids) {
        XLog.i("ycc", "goaodididid==222");
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                deletePrivate(fileType, ids);
            }
        });
        t.start();
    }

    /**
     * 删除
     *
     * @param fileType
     * @param ids
     */
    public void deletePrivate(String fileType, List<Integer> ids) {
        XLog.i("ycc", "goaodididid==333");

        // Scenic rows are identified by scenicId and all other types by fileId, so ids are matched
        // against that column. For example, fileType "fm" with ids [3, 7] deletes fm rows whose
        // fileId is 3 or 7. fileType must not be null, because equals is called on it.
        if (fileType.equals("scenic")) {
            try {
                DeleteBuilder<ScenicZipInfo, Integer> deleteBuilder = scenicDao.deleteBuilder();
                deleteBuilder.where().eq("fileType", fileType).and().in("scenicId", ids);
                deleteBuilder.delete();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            try {
                DeleteBuilder<ScenicZipInfo, Integer> deleteBuilder = scenicDao.deleteBuilder();
                deleteBuilder.where().eq("fileType", fileType).and().in("fileId", ids);
                deleteBuilder.delete();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 删除
     *
     * @param fileType
     * @param scenicId
     * @param iDelete
     */
    public void delete(final String fileType, final int scenicId, final IDelete iDelete) {
        XLog.i("ycc", "goaodididid==444");
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // deletePrivate catches its own SQLException, so onSuccess runs whether or not a
                // row was removed.
                deletePrivate(fileType, scenicId);
                if (null != iDelete) {
                    iDelete.onSuccess();
                }
            }
        });
        t.start();
    }

    /**
     * 删除
     *
     * @param fileType
     * @param fileId   根据这个id查询记录的id，进而删除
     */
    public void deletePrivate(String fileType, int fileId) {
            try {
                //先使用fileId查，然后拿id来删除
                ScenicZipInfo scenicZipInfo = queryByFileIdPrivate(fileType, fileId);
                // queryForFirst yields at most one row, so only the first match is deleted, by its
                // primary key, even if several rows share the fileId. A null result means no match
                // or a failed lookup, and then nothing is deleted. For kudan the lookup matches
                // fileId without checking fileType.
                if(null != scenicZipInfo) {
                    XLog.i("ycc", "dedldla==" + scenicZipInfo.getFileId() + "#" + scenicZipInfo.getDownloadStatus());
                    scenicDao.deleteById(scenicZipInfo.getId());
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
    }

    /**
     * 删除指定专辑的数据，文稿除外
     *
     * @param albumId
     */
    public void deleteAlbum(final int albumId) {
        XLog.i("ycc", "goaodididid==555");
        // Runs deleteAlbumPrivate on a new thread; there is no callback, so callers cannot tell
        // when the delete has finished.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                deleteAlbumPrivate(albumId);
            }
        });
        t.start();
    }

    /**
     * 删除指定文稿的数据
     *
     * @param listenId
     */
    public void deleteListen(final String listenId) {
        // Runs deleteListenPrivate on a new thread with no completion callback.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                deleteListenPrivate(listenId);
            }
        });
        t.start();
    }

    /**
     * 删除指定专辑的数据，文稿除外
     *
     * @param albumId
     */
    private void deleteAlbumPrivate(final int albumId) {

            try {
                DeleteBuilder<ScenicZipInfo, Integer> deleteBuilder = scenicDao.deleteBuilder();
                // Removes fm rows of the album given by parentId whose listenId is null. Rows that
                // carry a listenId stay and can be removed by listenId through
                // deleteListenPrivate.
                deleteBuilder.where().eq("fileType", "fm").and().eq("parentId", albumId).and().isNull("listenId");
                deleteBuilder.delete();
            } catch (SQLException e) {
                e.printStackTrace();
            }

    }

    /**
     * 删除指定文稿的数据
     *
     * @param listenId
     */
    private void deleteListenPrivate(final String listenId) {
        try {
            DeleteBuilder<ScenicZipInfo, Integer> deleteBuilder = scenicDao.deleteBuilder();
            // Matches fm rows by listenId alone, with no parentId filter.
            deleteBuilder.where().eq("fileType", "fm").and().eq("listenId", listenId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询
     *
     * @param fileType
     * @param ids
     * @return
     */
    public List<ScenicZipInfo> queryPrivate(String fileType, List<Integer> ids) {
        XLog.i("ycc", "goaodididid==555==bbb");

        // An empty fileType returns every row and ignores ids. If that query throws, control falls
        // through the later checks, which cannot match an empty string, to the empty list at the
        // end.
        if (fileType.equals("")) {
            try {
                return scenicDao.queryForAll();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // Here ids are matched against scenicId. For fm they are matched against fileId. Any other
        // fileType, or a query that throws, ends in an empty list rather than null.
        if (fileType.equals("scenic")) {
            try {
                return scenicDao.queryBuilder().where().eq("fileType", fileType).and().in("scenicId", ids).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (fileType.equals("fm")) {
            try {
                return scenicDao.queryBuilder().where().eq("fileType", fileType).and().in("fileId", ids).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return new ArrayList<>();
    }

    /**
     * 根据fileId查询
     *
     * @param fileType
     * @param fileId
     */
    public void queryByFileId(final String fileType, final int fileId, final IGetScenicZipInfo iGetScenicZipInfo) {
        XLog.i("ycc", "goaodididid==666");
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                        XLog.i("ycc", "Gwogqogwx==444==");
                        // The lookup and the callback both run on the worker thread. onSuccess
                        // receives null when no row matches or the query fails, and
                        // iGetScenicZipInfo must be non-null because it is called without a check.
                        iGetScenicZipInfo.onSuccess(queryByFileIdPrivate(fileType, fileId));


            }
        });
        t.start();
    }

    public ScenicZipInfo queryByFileIdPrivate(String fileType, int fileId) {
        XLog.i("ycc", "goaodididid==777");

        // The lookup column depends on fileType. scenic searches scenicId in any row, kudan
        // searches fileId in any row, and other types need both fileType and fileId to match. For
        // example, ("fm", 42) finds the first fm row with fileId 42, while ("kudan", 42) finds the
        // first row with fileId 42 of any type.
        if (fileType.equals("scenic")) {
            try {
                return scenicDao.queryBuilder().where().eq("scenicId", fileId).queryForFirst();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else if (fileType.equals("kudan")) {
            try {
                return scenicDao.queryBuilder().where().eq("fileId", fileId).queryForFirst();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            try {
                XLog.i("ycc", "Gwogqoasdf==" + fileType + "###" + fileId);
                return scenicDao.queryBuilder().where().eq("fileType", fileType).and().eq("fileId", fileId).queryForFirst();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // Reached only after a caught SQLException, because each branch returns its query result
        // directly.
        return null;
    }

    /**
     * 查询
     *
     * @param fileType
     */
    public void queryFile(final String fileType, final IGetScenicZipInfos iGetScenicZipInfos) {
        XLog.i("ycc", "goaodididid==888");
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // onSuccess receives null, not an empty list, when the query throws, because
                // queryFilePrivate starts from null.
                iGetScenicZipInfos.onSuccess(queryFilePrivate(fileType));
            }
        });
        t.start();
    }
    /**
     * 查询
     *
     * @param fileType
     * @return
     */
    private List<ScenicZipInfo> queryFilePrivate(final String fileType) {
        List<ScenicZipInfo> list = null;

        if (fileType.equals("scenic")) {
            try {
                // For scenic, rows whose fileType is the empty string are included as well; other
                // types match exactly.
                list = scenicDao.queryBuilder().where().eq("fileType", fileType).or().eq("fileType", "").query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            try {
                list = scenicDao.queryBuilder().where().eq("fileType", fileType).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
    /**
     * 查询所有数据
     *
     * @param fileType 查询类型 scenic or fm
     * @param albumId
     * @return
     */
    public List<ScenicZipInfo> queryFileAlbum(String fileType, int status, int albumId) {
        XLog.i("ycc", "gwoaodkskskks==222");


        List<ScenicZipInfo> list;
        try {
            // Rows are returned in ascending idx order, filtered by type, exact downloadStatus and
            // parentId. On failure an empty list replaces the result, so this method does not
            // return null.
            list = scenicDao.queryBuilder().orderBy("idx", true).where().eq("fileType", fileType).and().eq("downloadStatus", status).and().eq("parentId", albumId).query();
            XLog.i("ycc", "gwoahhks==222==" + albumId + "###" + new Gson().toJson(list));
        } catch (SQLException e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }

        return list;
    }

    /**
     * 查询所有数据
     *
     * @param fileType 查询类型 scenic or fm
     * @param albumId
     * @return
     */
    public List<ScenicZipInfo> queryFileAlbumNoListen(String fileType, int status, int albumId) {
        XLog.i("ycc", "gwoaodkskskks==222");


        List<ScenicZipInfo> list;
        try {
            // Same as queryFileAlbum, but keeps only rows whose listenId is null, leaving out rows
            // that belong to a listenId.
            list = scenicDao.queryBuilder().orderBy("idx", true).where().eq("fileType", fileType).and().eq("downloadStatus", status).and().eq("parentId", albumId).and().isNull("listenId").query();
            XLog.i("ycc", "gwoahhks==222==" + albumId + "###" + new Gson().toJson(list));
        } catch (SQLException e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }

        return list;
    }

    /**
     * 查询所有数据
     *
     * @param fileType 查询类型 fm
     * @param listenId 文稿的listenId
     * @return
     */
    public List<ScenicZipInfo> queryFileListen(String fileType, int status, String listenId) {


        List<ScenicZipInfo> list;
        try {
            // Selects by listenId instead of parentId, again in ascending idx order, with an empty
            // list on failure.
            list = scenicDao.queryBuilder().orderBy("idx", true).where().eq("fileType", fileType).and().eq("downloadStatus", status).and().eq("listenId", listenId).query();
            XLog.i("ycc", "gwoahhks==222==" + listenId + "###" + new Gson().toJson(list));
        } catch (SQLException e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }

        return list;
    }

    /**
     * 查询所有数据
     *
     * @param fileType
     * @param status
     */
    public void queryFileByStatus(final String fileType, final int status, final IGetScenicZipInfos scenicZipInfos) {
        XLog.i("ycc", "goaodididid==aaa");
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                // Only status 12 is handled; for any other value the thread ends without calling
                // scenicZipInfos. The query filters by fileType only, so every row of that type is
                // passed, whatever its downloadStatus.
                if (status == 12)//等待下载和正在下载
                {
                    try {
                        List<ScenicZipInfo> scenicZips = scenicDao.queryBuilder().where().eq("fileType", fileType).query();
                        scenicZipInfos.onSuccess(scenicZips);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        t.start();
    }

    /**
     * 开启下一个下载任务
     *
     * @param fileType
     * @param status
     */
    public void startNextFileTask(final String fileType, final int status) {
        XLog.i("ycc", "goaodididid==bbb");
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Picks the first row of the type with the given status. No orderBy is set, so
                    // among several matches the one chosen is whichever the database returns
                    // first.
                    ScenicZipInfo scenicZipInfo = scenicDao.queryBuilder().where().eq("fileType", fileType).and().eq("downloadStatus", status).queryForFirst();
                    XLog.i("ycc", "gowoggwzziniz==" + new Gson().toJson(scenicZipInfo));
                    if (null != scenicZipInfo) {
                        XLog.i("ycc", "gowoggwzziniz==222");
                        // SmdownloadService.downloadFileTask is shared static state. A new task is
                        // created only when that field is null, so while a task is set this call
                        // starts nothing. The record is attached before execute, so the task
                        // already holds it when it begins.
                        if (null == SmdownloadService.downloadFileTask) {
                            XLog.i("ycc", "gowoggwzziniz==333");
                            SmdownloadService.downloadFileTask = new DownloadFileTask(BaseComponetContext.getApplication().getApplicationContext(), scenicZipInfo.getFolder(), scenicZipInfo.getUrl());
                            SmdownloadService.downloadFileTask.setScenicZipInfo(scenicZipInfo);

                            SmdownloadService.downloadFileTask.execute();
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }

    /**
     * 修改下载进度
     *
     * @param fileType 类型
     * @param fileId
     * @param process  下载的百分比
     */
    public void updateFileProgress(final String fileType, final int fileId, final double process) {
        XLog.i("ycc", "goaodididid==ccc");
        // Each progress report starts its own thread. The synchronized method below keeps writes
        // from overlapping, but thread start order does not fix the order in which they run.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                updateFileProgressPrivate(fileType, fileId, process);
            }
        });
        t.start();
    }

    /**
     * Synchronized on the singleton, so two progress writes through this method never interleave
     * their lookup and update steps.
     */
    private synchronized void updateFileProgressPrivate(final String fileType, final int fileId, final double process) {
        if (fileType.equals("scenic")) {
            XLog.e("updateProgress","scenic");
            // 根据景点更新进度
            try {
                // When no row has this scenicId there is nothing to update, so the method returns.
                ScenicZipInfo scenicZipInfo = getInstance().queryByFileIdPrivate(fileType, fileId);
                if (null == scenicZipInfo) {
                    return;
                }

                // process is a percentage, and for scenic rows the loaded length is derived from
                // it. Example: originalFileLength 2000 and process 25.0 give d = 0.25 and b =
                // 500.0, stored as loadedFileLength, with 25.0 stored as progress.
                float d = (float) (process / 100);
                float b = scenicZipInfo.getOriginalFileLength() * d;
                XLog.i("ycc", "Gasodlkkd==" + b + "###" + process);
                UpdateBuilder<ScenicZipInfo, Integer> updateBuilder = scenicDao.updateBuilder();
                // The update matches scenicId only, like the lookup above, so every row with this
                // scenicId gets the new values.
                updateBuilder.where().eq("scenicId", fileId);
                updateBuilder.updateColumnValue("loadedFileLength", b);
                updateBuilder.updateColumnValue("progress", process);
                updateBuilder.update();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            try {
                UpdateBuilder<ScenicZipInfo, Integer> updateBuilder = scenicDao.updateBuilder();

                // Other types update only the progress column; loadedFileLength is left unchanged.
                updateBuilder.where().eq("fileType", fileType).and().eq("fileId", fileId);
                updateBuilder.updateColumnValue("progress", process);
                updateBuilder.update();


            } catch (SQLException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * 一键开启未完成的音频
     *
     * @param iUpdateFileStatus
     */
    public void startAllFmAudio(final IUpdateFileStatus iUpdateFileStatus) {
        XLog.i("ycc", "goaodididid==ddd");
        XLog.i("ycc", "gwogaddsdaa==1515");
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                startAllFmAudioPrivate(iUpdateFileStatus);
            }
        });
        t.start();
    }

    private void startAllFmAudioPrivate(final IUpdateFileStatus iUpdateFileStatus) {
        try {
            UpdateBuilder<ScenicZipInfo, Integer> updateBuilder = scenicDao.updateBuilder();
            // Moves every fm row from downloadStatus 3 to 2, the reverse of
            // pauseAllFmAudioPrivate. onSuccess is called only when the update does not throw.
            updateBuilder.where().eq("fileType", "fm").and().eq("downloadStatus", 3);
            updateBuilder.updateColumnValue("downloadStatus", 2);
            updateBuilder.update();
            if (null != iUpdateFileStatus) {
                iUpdateFileStatus.onSuccess();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 一键删除所有音频数据
     *
     * @param iUpdateFileStatus
     */
    public void deleteAllFmAudio(final IUpdateFileStatus iUpdateFileStatus) {
        XLog.i("ycc", "goaodididid==eee");
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                deleteAllFmAudioPrivate(iUpdateFileStatus);
            }
        });
        t.start();
    }

    private void deleteAllFmAudioPrivate(final IUpdateFileStatus iUpdateFileStatus) {
        try {
            DeleteBuilder<ScenicZipInfo, Integer> deleteBuilder = scenicDao.deleteBuilder();
            //删除状态不为完成的音频数据
            deleteBuilder.where().eq("fileType", "fm").and().ne("downloadStatus", 5);
            deleteBuilder.delete();
            // The callback runs only after the delete succeeds; if it throws, iUpdateFileStatus is
            // not called. Rows with status 5 are kept.
            if (null != iUpdateFileStatus) {
                XLog.i("ycc", "goao5id==eee==111");
                iUpdateFileStatus.onSuccess();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 一键暂停所有音频
     *
     * @param iUpdateFileStatus
     */
    public void pauseAllFmAudio(final IUpdateFileStatus iUpdateFileStatus) {
        XLog.i("ycc", "goaodididid==eee");
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                pauseAllFmAudioPrivate(iUpdateFileStatus);
            }
        });
        t.start();
    }

    private void pauseAllFmAudioPrivate(final IUpdateFileStatus iUpdateFileStatus) {
        try {
            UpdateBuilder<ScenicZipInfo, Integer> updateBuilder = scenicDao.updateBuilder();
            // Moves fm rows from status 2 to 3, the inverse of startAllFmAudioPrivate; rows in any
            // other status are untouched.
            updateBuilder.where().eq("fileType", "fm").and().eq("downloadStatus", 2);
            updateBuilder.updateColumnValue("downloadStatus", 3);
            updateBuilder.update();
            if (null != iUpdateFileStatus) {
                iUpdateFileStatus.onSuccess();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新文件的状态
     *
     * @param fileType
     * @param status
     * @param iUpdateFileStatus
     */
    public void updateStatus(final String fileType, final int fileId, final int status, final IUpdateFileStatus iUpdateFileStatus) {
        XLog.i("ycc", "goaodididid==fff");
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // updateStatusPrivate catches its own exceptions, so onSuccess is called even when
                // the update failed.
                updateStatusPrivate(fileType, fileId, status);
                if (null != iUpdateFileStatus) {
                    iUpdateFileStatus.onSuccess();
                }
            }
        });
        t.start();
    }

    public void updateStatusPrivate(String fileType, int fileId, int status) {
        //景点更新下载状态
        if (fileType.equals("scenic")) {
            try {
                UpdateBuilder<ScenicZipInfo, Integer> updateBuilder = scenicDao.updateBuilder();
                // Scenic rows are matched by scenicId with no fileType filter, so any row with
                // that scenicId is changed.
                updateBuilder.where().eq("scenicId", fileId);
                updateBuilder.updateColumnValue("downloadStatus", status);
                updateBuilder.update();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else if (fileType.equals("kudan")) {
            //更新AR状态
            try {
                UpdateBuilder<ScenicZipInfo, Integer> updateBuilder = scenicDao.updateBuilder();
                // kudan rows need both fileType kudan and a matching fileId.
                updateBuilder.where().eq("fileType", "kudan").and().eq("fileId", fileId);
                updateBuilder.updateColumnValue("downloadStatus", status);
                updateBuilder.update();
                XLog.e("downloadStatus_AR", "" + status);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            XLog.i("ycc", "gwouuupbbkd==111==" + status);
            try {
                // Every type other than scenic and kudan lands in this branch, but the filters
                // below use fm, not the fileType argument. With fileId 0, every fm row whose
                // status is not 5 gets the new status; otherwise only fm rows with that fileId do.
                UpdateBuilder<ScenicZipInfo, Integer> updateBuilder = scenicDao.updateBuilder();

                if (fileId == 0)//fileId等于0代表需要更新所有未完成的数据
                {
                    updateBuilder.where().eq("fileType", "fm").and().ne("downloadStatus", 5);
                } else {
                    updateBuilder.where().eq("fileType", "fm").and().eq("fileId", fileId);
                }
                updateBuilder.updateColumnValue("downloadStatus", status);
                updateBuilder.update();
                XLog.i("ycc", "gwouuupbbkd==222==" + status);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callback interfaces for the thread-starting methods. Each onSuccess is invoked on the worker
     * thread that the method started, not on the caller's thread.
     */
    public interface IGetScenicZipInfos {
        void onSuccess(List<ScenicZipInfo> list);
    }

    public interface IGetScenicZipInfo {
        void onSuccess(ScenicZipInfo scenicZipInfo);
    }

    public interface IUpdateFileStatus {
        void onSuccess();
    }

    public interface IDelete {
        void onSuccess();
    }
}
