package com.jalvino.thailandtong.presenter.scenic;

import android.content.Context;

import com.amap.api.maps.model.Tile;
import com.amap.api.maps.model.TileProvider;
import com.jalvino.thailandtong.component.utils.base.MD5Util;
import com.jalvino.thailandtong.component.utils.view.AMapUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class LocalTileProvider implements TileProvider {

    private static final int TILE_WIDTH = 256;  // 定义地图图片的每块的大小。

    private static final int TILE_HEIGHT = 256;

    private String tilePath;//磁盘存储路径

    private Context mContext;//上下文

    public final static int BUFFER_SIZE = 16384;

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes; ClearCacheThread keeps newer .png files until their
     * summed size reaches this.
     */
    long maxSize=10*1024*1024;//10M

    /**
     * Picks the index passed to AMapUtil.getGoogleMapTileUrl; nextInt(3) yields 0, 1 or 2.
     */
    Random random = new Random();
    /**
     * 下载队列
     */
    BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();

    /**
     * 下载执行器
     */
    ExecutorService executor = Executors.newFixedThreadPool(2);

    public LocalTileProvider(String tilePath, Context context) {
        this.tilePath = tilePath;
        XLog.i("mapAAAA","自定义地图");
        this.mContext = context;
    }

    /**
     * Returns null instead of a Tile whenever readTileImage yields no bytes, e.g. for a null URL
     * at zoom 10 or above.
     */
    @Override
    public final Tile getTile(int x, int y, int zoom) {
        byte[] image = readTileImage(x, y, zoom);
        System.gc();
        return (image == null) ? null : new Tile(TILE_WIDTH, TILE_HEIGHT, image);
    }

    /**
     *
     * @param x  切片信息中的x
     * @param y  切片信息中的y
     * @param zoom  切片信息中的zoom
     */
    private byte[] readTileImage(int x, int y, int zoom) {

        String titleUrl = getTileUrl(x, y, zoom);
        XLog.i("map_url",""+titleUrl);
        byte buffer[] = null;
        // A subclass returns null for tiles it has no URL for; these come from Google tiles only
        // for zoom below 10, so e.g. zoom 12 returns null.
        if (titleUrl == null) {
            XLog.i("mapAAAA","从网络拿其他瓦片");
            if(zoom<10){
                try {
                    // Appends the tile coordinates to the chosen base; e.g. x=3, y=5, zoom=4
                    // appends &x=3&y=5&z=4. If the read throws, buffer stays null and the method
                    // ends by returning null.
                    titleUrl = AMapUtil.getGoogleMapTileUrl(random.nextInt(3)) + "&x=" + x + "&y=" + y + "&z=" + zoom;
                    URL url = new URL(titleUrl);

                    buffer = readBytes(url.openStream());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else{
                return null;
            }


        } else {
            if(titleUrl.indexOf("http://") == -1){
                try {
                    URL url = new URL(titleUrl);
                    buffer = readBytes(url.openStream());
                    return buffer;
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            String titleFile = null;
            try {
                // The cache file name is built from the whole URL through MD5Util.MD5Encode, plus
                // ".png"; if hashing throws, no tile is returned.
                titleFile = MD5Util.MD5Encode(titleUrl);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            if(titleFile == null){
                return null;
            }
            String tileName = titleFile + ".png";



            /**
             * 判断是否是谷歌地图
             */
            if(titleUrl.indexOf("google")> -1) {
                // A "google" URL from the subclass is never cached: below zoom 10 it is replaced
                // by a fresh AMapUtil URL, and at 10 or above the result is null.
                XLog.i("mapAAAA","从网络拿其他瓦片");
                if(zoom<10){
                    try {
                        titleUrl = AMapUtil.getGoogleMapTileUrl(random.nextInt(3)) + "&x=" + x + "&y=" + y + "&z=" + zoom;
                        URL url = new URL(titleUrl);

                        buffer = readBytes(url.openStream());
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else{
                    return null;
                }
                return buffer;
            }
            /**
             * 从本地磁盘存储区拿图片
             */
            try {
                XLog.i("mapAAAA","从本地拿");
                FileInputStream fin = mContext.openFileInput(tileName);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    // fin is closed in finally even if the copy fails; the exception still reaches
                    // the outer catch, which then downloads the tile.
                    copy(fin, byteArrayOutputStream);
                } finally {
                    fin.close();
                }
                return byteArrayOutputStream.toByteArray();//拿磁盘存储区的图片
            } catch (Exception e) {
                e.printStackTrace();
                XLog.i("mapAAAA","2再从网络拿"+titleUrl);
                /**
                 * 本地没有，从网络下载
                 */
                try {
                    URL url = new URL(titleUrl);

                    // The download runs on the calling thread so the tile can be returned now;
                    // only the file write goes to the executor, which runs the wrapped Thread as a
                    // plain Runnable.
                    buffer = readBytes(url.openStream());

                    /**
                     * 添加下载任务，并执行
                     */
                    executor.execute(new Thread(new DownloadThread(tileName,buffer)));


                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                // If the download failed, buffer is still null and no tile is returned.
                return buffer;//返回网络上的图片
            }
        }
        return buffer;
    }

    /**
     * The stream from url.openStream() is passed in and is not closed here.
     */
    private byte[] readBytes(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        copy(is, bos);
        return bos.toByteArray();
    }

    /**
     * Copies in 4096-byte chunks (BUFFER_SIZE / 4) until read returns -1 and returns the byte
     * count; neither stream is closed.
     */
    private long copy(final InputStream in, final OutputStream out)
            throws IOException {
        long bytesCopied = 0;
        final byte[] buffer = new byte[BUFFER_SIZE / 4];
        int bytes = in.read(buffer);
        while (bytes != -1) {
            out.write(buffer, 0, bytes);
            bytesCopied += bytes;
            bytes = in.read(buffer);
        }
        return bytesCopied;
    }

    private String getTileFilename(int x, int y, int zoom) {
        return tilePath + zoom + "/x" + x + "y" + y + ".png";
    }

    /**
     * Return the tile's URL, or null to take the Google fallback below zoom 10; a URL containing
     * "google" takes that fallback too.
     */
    public abstract String getTileUrl(int x, int y, int zoom);

    @Override
    public int getTileHeight() {
        return TILE_HEIGHT;
    }

    @Override
    public int getTileWidth() {
        return TILE_WIDTH;
    }

    /**
     * Writes one downloaded tile into the app's private files with MODE_PRIVATE, replacing any
     * existing file of that name.
     */
    class DownloadThread implements Runnable{

        String tileName=null;
        byte[] data=null;
        public DownloadThread(String tileName, byte[] data) {
            this.data = data;
            this.tileName = tileName;
        }

        @Override
        public void run() {
            try {
                FileOutputStream fos = mContext.openFileOutput(tileName, Context.MODE_PRIVATE);
                fos.write(data);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Trims the tile cache: lists every app-private file with its size, last-modified time and
     * name, orders them, then walks from the newest end adding up sizes.
     */
    class ClearCacheThread extends Thread{
        @Override
        public void run() {
            String[] files = mContext.fileList();
            int len = files.length;
            String[][] fileStrs = new String[len][];
            for(int i=0;i<len;++i){
                String fileName = files[i];
                File file = mContext.getFileStreamPath(fileName);
                // Each entry is {size, lastModified, name}, all as strings; the sort below
                // compares the time strings with compareTo.
                String[] fileStr = new String[]{file.length()+"",file.lastModified()+"",fileName};
                fileStrs[i]=fileStr;
            }

            /**
             * 将文件按时间上由旧增到新排序
             */


            int len2 = fileStrs.length;
            // Bubble sort on the time string in ascending order, so the last index ends up holding
            // the largest value.
            for(int j=0;j<len2;++j){
                for(int i=0;i<len2-1;++i){
                    if(fileStrs[i][1].compareTo(fileStrs[i+1][1])>0){
                        String[] ss = fileStrs[i];
                        fileStrs[i] = fileStrs[i+1];
                        fileStrs[i+1] = ss;
                    }
                }
            }
            long totalSize=0;
            // Walking from newest to oldest, a .png file is deleted once the sizes counted before
            // it reach maxSize; e.g. with 10 MB already counted, every older tile is deleted. A
            // deleted file's size is still added, and non-.png files are neither counted nor
            // removed.
            for(int i=len-1;i>=0;--i){
                String[] file = fileStrs[i];
                /**
                 * 文件是不是瓦片文件
                 */
                if(file[2].indexOf(".png") >-1){
                    if(totalSize>=maxSize){
                        mContext.deleteFile(file[2]);
                        XLog.i("mapAAAA","删除缓存文件"+file[2]);
                    }
                    XLog.i("mapAAAA","统计缓存文件大小"+file[2]);
                    totalSize+=Long.parseLong(file[0]);
                }

            }
        }
    }

    /**
     * 需要在外面调用，关闭下载线程
     */
    public void shutdownDownlaod(){
        // Writes already submitted still run, but the executor takes no new ones, so a cache miss
        // after this makes executor.execute throw RejectedExecutionException.
        if(!executor.isShutdown()){
            executor.shutdown();
        }

        /**
         * 清除瓦片缓存
         */
        new ClearCacheThread().start();
    }
}
