/*
 * Builds a password-protected zip with zip4j and unpacks it with ZipUtil.unzip into
 * scenics/scenic/<id> under the app's external files folder. FileUtil.checkFile is read before and
 * after unpacking. Progress arrives as UnzipBean events on the default EventBus: the test
 * registers itself in setup and collects them in a list. Unregistering in teardown keeps a
 * finished test instance from receiving later events. A wrong password must raise ZipException and
 * leave the scenic not counted as downloaded.
 */
package com.bratetra.basecomponet.download.zip;

import com.bratetra.basecomponet.BaseComponetContext;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.download.bean.UnzipBean;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * An offline package is a password-protected zip unpacked into scenics/scenic/&lt;id&gt;; only
 * then does FileUtil count the scenic as downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class ZipUtilTest {

    private static final int SCENIC_ID = 5695;
    /**
     * The same string encrypts the package and, in the first test, unpacks it.
     */
    private static final String PASSWORD = SCENIC_ID + "-package-key";

    /**
     * Filled by onEvent with one event per unpacked entry, in order.
     */
    private final List<UnzipBean> events = new ArrayList<>();
    private File scenics;

    @Before
    public void setUp() {
        BaseComponetContext.setApplication(RuntimeEnvironment.getApplication());
        scenics = RuntimeEnvironment.getApplication().getExternalFilesDir("scenics");
        // Removes any scenic unpacked by an earlier test, so checkFile starts out false.
        FileUtil.delete(new File(scenics, "scenic"));
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers each posted UnzipBean to this method by its name and parameter type.
     */
    public void onEvent(UnzipBean bean) {
        events.add(bean);
    }

    @Test
    public void unpacksEncryptedPackageIntoTheScenicFolder() throws Exception {
        File zip = makePackage(PASSWORD);
        // The target is scenics/scenic/5695, the folder checkFile looks at for this id.
        String dest = scenics.getAbsolutePath() + "/scenic/" + SCENIC_ID;
        assertFalse(FileUtil.checkFile(SCENIC_ID));

        ZipUtil.unzip(zip.getAbsolutePath(), dest, PASSWORD, SCENIC_ID);

        assertTrue(FileUtil.checkFile(SCENIC_ID));
        assertEquals("{\"id\":5695}", FileUtil.readString(new File(dest, SCENIC_ID + ".json")));
        assertEquals("spot", FileUtil.readString(new File(dest, "spots/1.txt")));
        // The package holds two entries, the json and spots/1.txt, so two events arrive and the
        // second reports 2 of 2.
        assertEquals(2, events.size());
        UnzipBean last = events.get(1);
        assertEquals(SCENIC_ID, last.getScenicId());
        assertEquals(2, last.getCurrent());
        assertEquals(2, last.getTotal());
        // The next id has no folder of its own, so the check depends on the id and not on anything
        // else under scenic.
        assertFalse(FileUtil.checkFile(SCENIC_ID + 1));
    }

    @Test
    public void wrongPasswordLeavesTheScenicNotDownloaded() throws Exception {
        File zip = makePackage(PASSWORD);
        String dest = scenics.getAbsolutePath() + "/scenic/" + SCENIC_ID;
        assertFalse(FileUtil.checkFile(SCENIC_ID));
        try {
            // The right file with the wrong password must throw ZipException before fail is
            // reached.
            ZipUtil.unzip(zip.getAbsolutePath(), dest, "wrong", SCENIC_ID);
            fail("a wrong password must not unpack the package");
        } catch (ZipException expected) {
        }
        // A failed unzip must not leave enough in the folder for the scenic to count as
        // downloaded.
        assertFalse(FileUtil.checkFile(SCENIC_ID));
    }

    private File makePackage(String password) throws Exception {
        // Source files are written under the cache folder and added by path; the archive itself
        // goes into the scenics folder.
        File content = new File(RuntimeEnvironment.getApplication().getCacheDir(), "package-content");
        new File(content, "spots").mkdirs();
        write(new File(content, SCENIC_ID + ".json"), "{\"id\":5695}");
        write(new File(content, "spots/1.txt"), "spot");

        File zipFile = new File(scenics, SCENIC_ID + ".zip");
        // Deleted first, so the package holds only the two entries added below.
        zipFile.delete();
        ZipParameters parameters = new ZipParameters();
        parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
        // Standard zip encryption with the given password; the same password must be passed to
        // unzip to read the entries.
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
        parameters.setPassword(password);
        ZipFile zip = new ZipFile(zipFile);
        ArrayList<File> files = new ArrayList<>();
        files.add(new File(content, SCENIC_ID + ".json"));
        zip.addFiles(files, parameters);
        // The parameters are reused with only the root folder changed, so the second file is
        // stored as spots/1.txt and unpacks there.
        parameters.setRootFolderInZip("spots/");
        files.clear();
        files.add(new File(content, "spots/1.txt"));
        zip.addFiles(files, parameters);
        return zipFile;
    }

    private static void write(File file, String text) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.close();
    }
}
