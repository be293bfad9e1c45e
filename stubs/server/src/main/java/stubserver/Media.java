// Replacement for the app's API server: the media files it serves (placeholder PNG, silent MP3/WAV, captcha images, offline-package zips).
package stubserver;

import com.google.gson.JsonObject;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Media {
    /** The download task unzips a package with scenic id + this suffix. */
    static final String PACKAGE_PASSWORD_SUFFIX = "12qw!@QW";
    /** The scenic detail screen unzips secret.zip of a scenic with scenic id + this suffix. */
    static final String SCENIC_SECRET_SUFFIX = "<ZIP_PASSWORD_SUFFIX>";
    /** The museum screen unzips secret.zip of a museum with museum id + this suffix. */
    static final String MUSEUM_SECRET_SUFFIX = "ZIP_PASSWORD_SUFFIX";

    private final File dir;
    private final Map<String, File> zips = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final byte[] mp3 = silentMp3(40);
    private final byte[] wav = silentWav(8000);

    Media() throws IOException {
        dir = Files.createTempDirectory("api-server-media").toFile();
    }

    void deleteFiles() {
        delete(dir);
    }

    // ---- static files ----

    /** A file under static/ (or an avatar under images/), or null when there is none under that name. */
    ApiServer.Raw file(String name) {
        byte[] uploaded = uploads.get(name);
        if (uploaded != null) {
            return new ApiServer.Raw("image/jpeg", uploaded);
        }
        String lower = name.toLowerCase();
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return new ApiServer.Raw("image/png", placeholderPng(name));
        }
        if (lower.endsWith(".mp3")) {
            return new ApiServer.Raw("audio/mpeg", mp3);
        }
        if (lower.endsWith(".wav")) {
            return new ApiServer.Raw("audio/wav", wav);
        }
        if (lower.endsWith(".zip")) {
            File f = zips.get(name.substring(name.lastIndexOf('/') + 1));
            if (f != null) {
                try {
                    return new ApiServer.Raw("application/zip", Files.readAllBytes(f.toPath()));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    /** Keeps an uploaded picture; it is served under the returned name (below static/). */
    String putUpload(byte[] image) {
        String name = "upload/" + (uploads.size() + 1) + "_" + Integer.toHexString(java.util.Arrays.hashCode(image)) + ".jpg";
        uploads.put(name, image);
        return name;
    }

    long zipSize(String fileName) {
        File f = zips.get(fileName);
        return f == null ? 0 : f.length();
    }

    // ---- images ----

    /** A 96x64 picture in a colour taken from the name, with a lighter band across it. */
    static byte[] placeholderPng(String name) {
        int h = name.hashCode();
        int r = 80 + (h & 0x7f), g = 80 + ((h >> 8) & 0x7f), b = 80 + ((h >> 16) & 0x7f);
        int w = 96, ht = 64;
        int[] px = new int[w * ht];
        for (int y = 0; y < ht; y++) {
            for (int x = 0; x < w; x++) {
                boolean band = y > ht / 3 && y < 2 * ht / 3;
                int k = band ? 50 : 0;
                px[y * w + x] = (Math.min(255, r + k) << 16) | (Math.min(255, g + k) << 8) | Math.min(255, b + k);
            }
        }
        return png(w, ht, px);
    }

    private static final String[] DIGITS = {
            "01110100011001110101110011000101110", "00100011000010000100001000010001110",
            "01110100010000100010001000100011111", "11111000100010000010000011000101110",
            "00010001100101010010111110001000010", "11111100001111000001000011000101110",
            "00110010001000011110100011000101110", "11111000010001000100010000100001000",
            "01110100011000101110100011000101110", "01110100011000101111000010001001100"};

    /** The captcha picture: the digits of text drawn 4x large on a light background with a few noise lines. */
    static byte[] captchaPng(String text, long seed) {
        int scale = 4, w = 24 + text.length() * 6 * scale, h = 7 * scale + 16;
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, 0xF2F2E6);
        java.util.Random rnd = new java.util.Random(seed);
        for (int n = 0; n < 4; n++) {
            int y0 = rnd.nextInt(h), y1 = rnd.nextInt(h), col = 0x909090 + rnd.nextInt(0x404040);
            for (int x = 0; x < w; x++) {
                int y = y0 + (y1 - y0) * x / w;
                px[y * w + x] = col;
            }
        }
        for (int c = 0; c < text.length(); c++) {
            String glyph = DIGITS[text.charAt(c) - '0'];
            int ox = 12 + c * 6 * scale, oy = 8 + rnd.nextInt(5) - 2;
            int col = (rnd.nextInt(0x60) << 16) | (rnd.nextInt(0x60) << 8) | (0x40 + rnd.nextInt(0x80));
            for (int gy = 0; gy < 7; gy++) {
                for (int gx = 0; gx < 5; gx++) {
                    if (glyph.charAt(gy * 5 + gx) != '1') continue;
                    for (int dy = 0; dy < scale; dy++) {
                        for (int dx = 0; dx < scale; dx++) {
                            int y = Math.min(h - 1, Math.max(0, oy + gy * scale + dy));
                            px[y * w + ox + gx * scale + dx] = col;
                        }
                    }
                }
            }
        }
        return png(w, h, px);
    }

    static byte[] png(int w, int h, int[] rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    int p = rgb[y * w + x];
                    raw.write((p >> 16) & 0xff);
                    raw.write((p >> 8) & 0xff);
                    raw.write(p & 0xff);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!deflater.finished()) {
                z.write(buf, 0, deflater.deflate(buf));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    // ---- audio ----

    /** Silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, mono, 417 bytes each: all-zero side info decodes as silence). */
    static byte[] silentMp3(int frames) {
        byte[] out = new byte[frames * 417];
        for (int f = 0; f < frames; f++) {
            out[f * 417] = (byte) 0xFF;
            out[f * 417 + 1] = (byte) 0xFB;
            out[f * 417 + 2] = (byte) 0x90;
            out[f * 417 + 3] = (byte) 0xC0;
        }
        return out;
    }

    /** One second of 8 kHz 8-bit mono silence. */
    static byte[] silentWav(int samples) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        le32(out, 36 + samples);
        writeAscii(out, "WAVEfmt ");
        le32(out, 16);
        le16(out, 1);
        le16(out, 1);
        le32(out, 8000);
        le32(out, 8000);
        le16(out, 1);
        le16(out, 8);
        writeAscii(out, "data");
        le32(out, samples);
        for (int i = 0; i < samples; i++) out.write(0x80);
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        out.write(b, 0, b.length);
    }

    private static void le32(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
        out.write(v >> 16);
        out.write(v >> 24);
    }

    private static void le16(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
    }

    // ---- offline packages ----

    static String packageFileName(JsonObject sc) {
        return "scenic_" + Store.i(sc, "id") + "_v" + Math.max(1, Store.i(sc, "version")) + ".zip";
    }

    static String kudanFileName(JsonObject sc) {
        return "kudan_" + Store.i(sc, "id") + "_v" + Math.max(1, Store.i(sc, "version")) + ".zip";
    }

    /**
     * Builds at start, for every scenic and museum, the offline package the download task fetches and unzips
     * with id + "12qw!@QW": the detail json under the scenic id (and each floor's json), the media of the free
     * spots and secret.zip (the media of the locked spots, under the password the detail screens use);
     * and for museums with AR the recognition data file.
     */
    void buildPackages(ApiServer server) throws IOException {
        for (JsonObject sc : server.store.scenics.values()) {
            int id = Store.i(sc, "id");
            boolean museum = Store.isMuseum(sc);
            File stage = new File(dir, "stage_" + id);
            File secretStage = new File(dir, "secret_" + id);
            write(new File(stage, id + ".json"), ApiServer.GSON.toJson(server.shapes.packageJson(sc)).getBytes(StandardCharsets.UTF_8));
            for (JsonObject spot : Store.spotsOf(sc)) {
                for (JsonObject floor : Store.list(spot, "floors")) {
                    int floorId = Store.i(floor, "id");
                    write(new File(stage, floorId + ".json"), ApiServer.GSON.toJson(server.shapes.floorPackageJson(sc, floor)).getBytes(StandardCharsets.UTF_8));
                }
            }
            for (JsonObject spot : server.shapes.allSpots(sc)) {
                File base = Store.i(spot, "can_listen") == 1 ? stage : secretStage;
                for (JsonObject point : Store.list(spot, "points")) {
                    int pid = Store.i(point, "id");
                    write(new File(base, "static/audio/point_" + pid + ".mp3"), mp3);
                    write(new File(base, "static/img/point_" + pid + ".png"), placeholderPng("point_" + pid + ".png"));
                }
            }
            write(new File(stage, "static/img/scenic_" + id + ".png"), placeholderPng("scenic_" + id + ".png"));
            if (secretStage.isDirectory()) {
                zipFolder(secretStage, new File(stage, "secret.zip"), id + (museum ? MUSEUM_SECRET_SUFFIX : SCENIC_SECRET_SUFFIX));
            }
            File pkg = new File(dir, packageFileName(sc));
            zipFolder(stage, pkg, id + PACKAGE_PASSWORD_SUFFIX);
            zips.put(pkg.getName(), pkg);
            delete(stage);
            delete(secretStage);
            if (museum && Store.b(sc, "kudan")) {
                File kstage = new File(dir, "kudan_stage_" + id);
                StringBuilder markers = new StringBuilder();
                for (JsonObject spot : Store.spotsOf(sc)) {
                    for (JsonObject point : Store.list(spot, "points")) {
                        markers.append(Store.s(point, "code")).append('\t').append(Store.s(point, "name")).append('\n');
                    }
                }
                write(new File(kstage, "markers.txt"), markers.toString().getBytes(StandardCharsets.UTF_8));
                File kudan = new File(dir, kudanFileName(sc));
                zipFolder(kstage, kudan, null);
                zips.put(kudan.getName(), kudan);
                delete(kstage);
            }
        }
        System.out.println("[api] built " + zips.size() + " offline packages in " + dir);
    }

    private static void zipFolder(File folder, File zip, String password) throws IOException {
        try {
            ZipFile zipFile = new ZipFile(zip);
            ZipParameters p = new ZipParameters();
            p.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
            p.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
            p.setIncludeRootFolder(false);
            if (password != null) {
                p.setEncryptFiles(true);
                p.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
                p.setPassword(password);
            }
            zipFile.addFolder(folder, p);
        } catch (ZipException e) {
            throw new IOException("zip " + zip + ": " + e.getMessage(), e);
        }
    }

    private static void write(File f, byte[] data) throws IOException {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) delete(c);
        }
        f.delete();
    }
}
