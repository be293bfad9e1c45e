/*
 * Stores download records through ScenicZipDao and FmAlbumDao on Robolectric's application and
 * reads them back by type and id. Scenic and fm records share one DAO and are told apart by their
 * file type string. The tests also check a status update and an album query by status and parent
 * id. Reads after add go through waitFor, which polls until the record shows up.
 */
package com.bratetra.basecomponet.download.database;

import com.bratetra.basecomponet.BaseComponetContext;
import com.bratetra.basecomponet.download.bean.FmAlbumDBean;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Download records stored through the DAOs (on DataBaseHelper's tables) are found again.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadRecordTest {

    @Before
    public void setUp() {
        // Registers Robolectric's application with BaseComponetContext before any DAO is used.
        BaseComponetContext.setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void scenicAndAudioRecordsAreFoundAgain() throws Exception {
        ScenicZipInfo scenic = new ScenicZipInfo();
        scenic.setFileType("scenic");
        scenic.setScenicId(2193);
        scenic.setScenicName("museum");
        scenic.setUrl("http://localhost/zip/2193.zip");
        scenic.setFileName("2193.zip");
        scenic.setDownloadStatus(2);
        scenic.setOriginalFileLength(4000);
        ScenicZipDao.getInstance().add(scenic);

        // Scenic records are looked up by the scenic id set above under the type string scenic.
        ScenicZipInfo found = waitFor("scenic", 2193);
        assertEquals("museum", found.getScenicName());
        assertEquals("2193.zip", found.getFileName());
        assertEquals(2, found.getDownloadStatus());

        // Changes only the status of the scenic record with id 2193; the query right after must
        // already see 5.
        ScenicZipDao.getInstance().updateStatusPrivate("scenic", 2193, 5);
        assertEquals(5, ScenicZipDao.getInstance().queryByFileIdPrivate("scenic", 2193).getDownloadStatus());

        ScenicZipInfo audio = new ScenicZipInfo();
        audio.setFileType("fm");
        audio.setFileId(77);
        audio.setParentId(12);
        audio.setIdx(1);
        audio.setDownloadStatus(2);
        audio.setUrl("http://localhost/audio/77.mp3");
        ScenicZipDao.getInstance().add(audio);
        assertEquals(77, waitFor("fm", 77).getFileId());
        // Asks for fm records with status 2 under parent 12; only the audio added above matches,
        // so the list has one entry.
        List<ScenicZipInfo> album = ScenicZipDao.getInstance().queryFileAlbum("fm", 2, 12);
        assertEquals(1, album.size());
        // An id with no record gives null rather than throwing.
        assertNull(ScenicZipDao.getInstance().queryByFileIdPrivate("fm", 78));
    }

    @Test
    public void albumRecordIsFoundAgain() {
        FmAlbumDBean albumBean = new FmAlbumDBean();
        albumBean.setAlbumId(12);
        albumBean.setTitle("album");
        albumBean.setDownloadedNum(1);
        albumBean.setDownloadedMb("1.5");
        FmAlbumDao.getInstance().add(albumBean);

        // Album records are read back directly, with no polling.
        FmAlbumDBean found = FmAlbumDao.getInstance().queryByAlbumId(12);
        assertNotNull(found);
        assertEquals("album", found.getTitle());
        assertEquals("1.5", found.getDownloadedMb());
        assertNull(FmAlbumDao.getInstance().queryByAlbumId(13));
    }

    /**
     * Polls up to 100 times, 50 ms apart, for about five seconds in all, returning the first
     * non-null record and failing with the type and id otherwise.
     */
    private static ScenicZipInfo waitFor(String fileType, int id) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ScenicZipInfo info = ScenicZipDao.getInstance().queryByFileIdPrivate(fileType, id);
            if (info != null) {
                return info;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + fileType + " record " + id);
    }
}
