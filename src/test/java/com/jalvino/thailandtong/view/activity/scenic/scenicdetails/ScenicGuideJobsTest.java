package com.jalvino.thailandtong.view.activity.scenic.scenicdetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetra.aimodule.AiMainActivity;
import com.bratetra.aimodule.AiModuleContext;
import com.bratetra.aimodule.RecognizeActivity;
import com.bratetra.aimodule.TakePhotoActivity;
import com.bratetra.basecomponet.audioPlayer.ExplainAudioBean;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.fmmodule.view.activity.AudioDetailActivity;
import com.jalvino.thailandtong.AppJobTest;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.device.GPSUtil;
import com.jalvino.thailandtong.presenter.view.MapNavigetePicture;
import com.jalvino.thailandtong.view.activity.base.MainActivity;
import com.jalvino.thailandtong.view.activity.base.ScenicIntroActivity;
import com.jalvino.thailandtong.view.activity.scenic.AskWayActivity;
import com.jalvino.thailandtong.view.activity.scenic.ScenicStoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static com.jalvino.thailandtong.AppTestSupport.click;
import static com.jalvino.thailandtong.AppTestSupport.decor;
import static com.jalvino.thailandtong.AppTestSupport.fetch;
import static com.jalvino.thailandtong.AppTestSupport.idleFor;
import static com.jalvino.thailandtong.AppTestSupport.launchApp;
import static com.jalvino.thailandtong.AppTestSupport.nextStarted;
import static com.jalvino.thailandtong.AppTestSupport.openNext;
import static com.jalvino.thailandtong.AppTestSupport.server;
import static com.jalvino.thailandtong.AppTestSupport.visibleTexts;
import static com.jalvino.thailandtong.AppTestSupport.waitForText;
import static com.jalvino.thailandtong.AppTestSupport.waitUntil;
import static com.jalvino.thailandtong.view.HomeJobSteps.logIn;
import static com.jalvino.thailandtong.view.HomeJobSteps.nextPlayed;
import static com.jalvino.thailandtong.view.HomeJobSteps.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A scenic's map guide, its spot list and spot audio, play & navigate with
 * asking the way, its stories and error reports; and the purchase rule: a priced scenic's locked
 * spots stay locked and the player skips them, while a free scenic plays all of its spots.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenicGuideJobsTest extends AppJobTest {

    @Test
    public void spotListOfAPricedScenicPlaysItsUnlockedSpotsAndOffersTheUnlock() {
        ScenicSpotsActivity spots = openSpotList("天坛公园", "祈年殿");
        List<String> texts = visibleTexts(decor(spots));
        assertFalse(texts.toString(), texts.contains("回音壁"));
        assertTrue(texts.toString(), texts.contains("一共有6个讲解点会在您打赏后解锁"));

        tapText(decor(spots), "祈年殿");
        ExplainAudioBean played = nextPlayed();
        assertEquals("祈年殿", played.getName());
        assertTrue(played.getAudioUrl(), played.getAudioUrl().startsWith("http"));
        waitForText(decor(openNext(SpotPlayActivity.class)), "祈年殿");

        tapText(decor(spots), "去解锁");
        Intent unlock = nextStarted(ScenicDetailActivity.class);
        assertEquals(3002, unlock.getIntExtra(ScenicDetailActivity.PARAM_PARENT_ID, 0));
        assertTrue(unlock.getBooleanExtra(ScenicDetailActivity.SHOW_PAY_DIALOG, false));
    }

    @Test
    public void mapGuideOfAPricedScenicOffersTheUnlockAndItsPlayerSkipsTheLockedSpots() {
        ScenicDetailActivity guide = openMapGuide("天坛公园");
        waitForText(decor(guide), "解锁后可以永久收听全部6个讲解点");
        int barTop = ((View) guide.findViewById(R.id.tv_bar_desc).getParent()).getTop();
        assertTrue(((View) guide.findViewById(R.id.iv_tool_more).getParent()).getBottom() <= barTop && guide.findViewById(R.id.ll_up_down).getBottom() <= barTop);
        assertEquals("[天坛公园简介, 祈年殿]", playAllSpots(guide).toString());
    }

    @Test
    public void continuousPlayOfAFreeScenicPlaysAllItsSpots() {
        List<String> played = playAllSpots(openMapGuide("颐和园"));
        assertTrue(played.toString(), played.containsAll(java.util.Arrays.asList("佛香阁", "长廊东段", "长廊西段", "十七孔桥")));
    }

    // The guide's AI button: a photo picked there goes to recognition within this scenic; a photo taken there of no exhibit finds none.
    // The recognition screens read the screen size once, so they run on AiJobsTest's screen and graphics.
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theGuidesAiRecognitionTakesAPhotoOfThisScenic() throws Exception {
        ScenicDetailActivity guide = openMapGuide("颐和园");
        waitUntil("the guide loaded", () -> visibleTexts(decor(guide)).contains("颐和园"));
        click(guide, R.id.iv_ai);
        AiMainActivity ai = openNext(AiMainActivity.class);
        click(ai, R.id.iv_seletePhoto);
        Intent pick = shadowOf(ai).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(ai).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/photo.jpg")));
        Intent recognise = nextStarted(TakePhotoActivity.class);
        assertEquals("3001", recognise.getStringExtra("scenic_id"));
        assertEquals("file:///sdcard/photo.jpg", recognise.getStringExtra("picture"));

        File photo = new File(AiModuleContext.getBitMapPath());
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), fetch(server().url() + "static/img/scenic_3001.png"));
        ai.postTakePhoto();
        RecognizeActivity answer = openNext(RecognizeActivity.class);
        waitUntil("no exhibit found", () -> answer.findViewById(R.id.rl_recognize_error).isShown());
    }

    @Test
    public void playAndNavigateAsksTheWayInTheLocalLanguage() {
        ScenicDetailActivity guide = openMapGuide("天坛公园");
        click(guide, R.id.ll_play_navigate);
        PlayNavigateActivity navigate = openNext(PlayNavigateActivity.class);
        waitForText(decor(navigate), "地铁5号线天坛东门站");

        click(navigate, R.id.iv_request_traffic_info);
        AskWayActivity ask = openNext(AskWayActivity.class);
        assertEquals("天坛公园", ((TextView) ask.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("北京市东城区天坛东里甲1号", ((TextView) ask.findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void storiesOfTheScenicAreListedAndOpened() {
        ScenicDetailActivity guide = openMapGuide("颐和园");
        click(guide, R.id.iv_story);
        ScenicStoryActivity stories = openNext(ScenicStoryActivity.class);
        waitForText(stories.findViewById(R.id.lv_audio), "颐和园的长廊彩画");

        click(((ViewGroup) stories.findViewById(R.id.lv_audio)).getChildAt(0), R.id.main_layout);
        assertEquals(6302, nextStarted(AudioDetailActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void aWrongExplanationIsReported() {
        ScenicDetailActivity guide = openMapGuide("天坛公园", "13911110019");
        click(guide, R.id.tv_report_wrong);
        ReportWrongActivity report = openNext(ReportWrongActivity.class);
        List<String> texts = visibleTexts(decor(report));
        assertTrue(texts.toString(), texts.contains("祈年殿"));
        assertEquals("locked spots are not offered", 5, texts.size());

        tapText(decor(report), "祈年殿");
        click(report, R.id.tv_submit);
        waitUntil("the report to be sent", report::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGuideMenuSetsTheVoiceAndTakesAComment() {
        ScenicDetailActivity guide = openMapGuide("颐和园", "13911110020");
        View menu = menu(guide);
        nextStarted(HintActivity.class);
        click(menu, R.id.ll_switch_voice);
        VoiceSetActivity voices = openNext(VoiceSetActivity.class);
        tapText(decor(voices), "讲解");
        assertEquals("讲解", SharedPreference.getUserPreferenceVoice(3001));

        click(menu, R.id.ll_comment);
        ScenicCommentActivity comments = openNext(ScenicCommentActivity.class);
        click(comments, R.id.tv_send);
        assertEquals(comments.getString(R.string.please_enter_comment_content), ShadowToast.getTextOfLatestToast());
        ((EditText) comments.findViewById(R.id.et_comment)).setText("长廊的彩画真好看");
        click(comments, R.id.tv_send);
        waitForText(decor(comments), "长廊的彩画真好看");
    }

    // A closed map guide lets go of its markers' audio events and of the compass sensor.
    @Test
    public void aClosedMapGuideLetsGoOfItsMarkersAndCompass() throws Exception {
        ActivityController<ScenicDetailActivity> guide = startMapGuide("颐和园", null);
        SensorManager sensors = (SensorManager) guide.get().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        awaitTitle(guide.get(), "颐和园");
        Field field = MapNavigetePicture.class.getDeclaredField("mMarkers");
        field.setAccessible(true);
        List<?> markers = new ArrayList<>((List<?>) field.get(guide.get().iNavigatePicture));
        assertTrue(EventBus.getDefault().isRegistered(markers.get(0)));
        assertFalse(shadowOf(sensors).getListeners().isEmpty());

        close(guide);
        for (Object marker : markers) {
            assertFalse(EventBus.getDefault().isRegistered(marker));
        }
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    // The guide handed another scenic keeps that scenic's map pictures and shows its POI buttons.
    @Test
    public void aGuideHandedAnotherScenicFollowsIt() {
        ActivityController<ScenicDetailActivity> guide = startMapGuide("颐和园", null);
        awaitTitle(guide.get(), "颐和园");
        assertEquals("[洗手间, 出入口]", poiButtons(guide.get()).toString());

        guide.newIntent(new Intent(guide.getIntent()).putExtra(ScenicDetailActivity.PARAM_PARENT_ID, 3002));
        awaitTitle(guide.get(), "天坛公园");
        assertTrue(guide.get().map_pic_dir.endsWith("/online_map_pic/3002/"));
        assertEquals("[洗手间]", poiButtons(guide.get()).toString());
    }

    private static List<String> poiButtons(ScenicDetailActivity guide) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < guide.toolsBtns.getChildCount(); i++) {
            TextView name = (TextView) guide.toolsBtns.getChildAt(i).findViewById(R.id.tv_marker_type_text);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** Closes the guide as Android does. The host's location manager has no GPS status API any more, so that listener is left. */
    private static void close(ActivityController<ScenicDetailActivity> guide) throws Exception {
        Field gps = ScenicDetailActivity.class.getDeclaredField("gpsUtil");
        gps.setAccessible(true);
        gps.set(guide.get(), new GPSUtil() {
            @Override
            public void removeGPSListener() {
            }
        });
        guide.pause().stop().destroy();
    }

    private static void awaitTitle(ScenicDetailActivity guide, String scenic) {
        idleFor(600);
        waitUntil("the map guide of " + scenic, () -> scenic.equals(((TextView) guide.findViewById(R.id.tv_scenic_title)).getText().toString()));
    }

    private static View menu(ScenicDetailActivity guide) {
        click(guide, R.id.iv_tool_more);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    public static ScenicDetailActivity openMapGuide(String scenic) {
        return openMapGuide(scenic, null);
    }

    /** Home → recommended scenic → its intro → its official guide: the scenic's map guide. */
    private static ScenicDetailActivity openMapGuide(final String scenic, String phone) {
        final ScenicDetailActivity guide = startMapGuide(scenic, phone).get();
        awaitTitle(guide, scenic);
        return guide;
    }

    /** The map guide of this scenic, started as Android would, before its map has come. */
    private static ActivityController<ScenicDetailActivity> startMapGuide(String scenic, String phone) {
        MainActivity main = launchApp();
        if (phone != null) {
            logIn(main, phone);
        }
        waitForText(decor(main), scenic);
        tapText(decor(main), scenic);
        ScenicIntroActivity intro = openNext(ScenicIntroActivity.class);
        waitForText(decor(intro), "开始导览");
        tapText(decor(intro), "开始导览");
        ActivityController<ScenicDetailActivity> guide = Robolectric.buildActivity(ScenicDetailActivity.class, nextStarted(ScenicDetailActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return guide;
    }

    private static ScenicSpotsActivity openSpotList(String scenic, String spot) {
        ScenicDetailActivity guide = openMapGuide(scenic);
        click(guide, R.id.iv_actionbar_list);
        ScenicSpotsActivity spots = openNext(ScenicSpotsActivity.class);
        waitForText(decor(spots), spot);
        return spots;
    }

    /** Turns on continuous play in the guide's menu and plays: the names of the play list. */
    private static List<String> playAllSpots(ScenicDetailActivity guide) {
        click(menu(guide), R.id.ll_continuous_play);
        click(guide, R.id.iv_play_green);
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.hasExtra("sceniclist")) {
                List<String> names = new ArrayList<>();
                for (ExplainAudioBean bean : intent.<ExplainAudioBean>getParcelableArrayListExtra("sceniclist")) {
                    names.add(bean.getName());
                }
                return names;
            }
        }
        throw new AssertionError("no play list was started");
    }
}
