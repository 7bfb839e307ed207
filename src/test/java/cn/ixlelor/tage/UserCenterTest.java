package cn.ixlelor.tage;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import cn.ixlelor.tage.activity.SimpleInputActivity;
import cn.ixlelor.tage.activity.WebActivity;
import cn.ixlelor.tage.activity.about.AboutActivity;
import cn.ixlelor.tage.activity.about.DescribeActivity;
import cn.ixlelor.tage.activity.about.SettingActivity;
import cn.ixlelor.tage.activity.about.UserGuideActivity;
import cn.ixlelor.tage.activity.account.LoginActivity;
import cn.ixlelor.tage.activity.profile.FreeWebActivity;
import cn.ixlelor.tage.activity.profile.UserAgreementActivity;
import cn.ixlelor.tage.activity.profile.UserCenterActivity;
import cn.ixlelor.tage.activity.profile.UserInfoActivity;
import cn.ixlelor.tage.activity.wallet.ChangePhoneActivity;
import cn.ixlelor.tage.activity.wallet.NewPhoneOkActivity;
import cn.ixlelor.tage.component.Custom_UserinfoClickBtn;
import cn.ixlelor.tage.http.HttpURL;
import cn.ixlelor.tage.utils.LoginUtils;
import standin.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 17 to 20: user centre and user info, change phone, about, guide, settings and invite. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    @Before
    public void servers() throws Exception {
        // Only the first call in a JVM starts the servers; later calls only re-sign the package.
        // State therefore carries over between tests, and each test here logs in a different
        // mobile (…901 to …910) so their users never meet.
        StandIns.start();
    }

    /**
     * Idling the main looper after the click runs whatever the click posted. It also lets a
     * following click on the same screen past the one-click-a-frame debounce.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String value(Activity a, int id) {
        // Only valid for ids that are Custom_UserinfoClickBtn rows; any other view type throws
        // ClassCastException here.
        return ((Custom_UserinfoClickBtn) a.findViewById(id)).getValue();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String string(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    /** Starts the Activity the screen asked for, checking that it is the expected one. */
    private static <T extends Activity> T open(Activity from, Class<T> c) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be opened once. If nothing was started it returns null and the next line
        // throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), intent.getComponent().getClassName());
        // setup drives the new Activity through create, start and resume, so it has loaded its
        // views and sent its first requests before the test touches it.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** The avatar view has had this url loaded for it at its size. */
    private static boolean showsAvatar(Activity a, String url) {
        ImageViewAware view = new ImageViewAware((ImageView) a.findViewById(R.id.img_avatar));
        // Universal Image Loader keys its memory cache by url plus target size. The check
        // therefore holds only once a load for exactly this view's measured size has finished; a
        // load of the same url at another size would not count.
        String key = MemoryCacheUtils.generateKey(url, new ImageSize(view.getWidth(), view.getHeight()));
        return ImageLoader.getInstance().getMemoryCache().get(key) != null;
    }

    /** A JPEG file as the gallery, camera or crop screen leaves it. */
    private static File image(File file, int size) throws Exception {
        // The crop output path may point into a directory that does not exist yet, so it is
        // created first.
        file.getParentFile().mkdirs();
        // A blank RGB image is enough, because tests only compare bytes and urls, never pixels.
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** The crop screen writes its output where it was asked to and answers OK. */
    private static File crop(Activity a, int size) throws Exception {
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The output extra is read as a file Uri, so getPath gives the file the screen expects the
        // crop to have written, here a size by size JPEG.
        File out = image(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), size);
        // The result carries no data intent, so the screen must take the crop from the output path
        // it chose itself.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
        return out;
    }

    private static String upload(State.User u, String old) throws Exception {
        // The upload is seen on the backend as the user's avatar url changing away from old. The
        // first upload passes "" because a fresh login has no avatar yet.
        StandIns.waitFor("avatar upload", () -> !u.avatar.equals(old));
        return u.avatar;
    }

    @Test
    public void userCentreShowsTheBackendsNicknameAvatarAndBalance() throws Exception {
        State.User u = StandIns.login("13900000901");
        u.nickname = "小蓝";
        StandIns.state.files.put("a901.jpg", Files.readAllBytes(image(new File(RuntimeEnvironment.getApplication().getCacheDir(), "a901.jpg"), 40).toPath()));
        u.avatar = StandIns.api.url() + "files/a901.jpg";
        u.balance = 1250;
        UserCenterActivity centre = Robolectric.setupActivity(UserCenterActivity.class);
        // Both conditions must hold in the same pass: the nickname fetched after startup and the
        // avatar image cached for this view's size.
        StandIns.waitFor("account", () -> "小蓝".equals(text(centre, R.id.txt_nickname)) && showsAvatar(centre, u.avatar));
        // The backend's 1250 is stored as 12.5, one hundredth of it. The value set after login is
        // what arrives, so the screen's own fetch is what updated LoginUtils.
        assertEquals(12.5f, LoginUtils.getUserBalance(), 0f);
        assertEquals(u.avatar, LoginUtils.getUserAvatar());
    }

    @Test
    public void pickedOrTakenAvatarIsCroppedUploadedAndShown() throws Exception {
        State.User u = StandIns.login("13900000902");
        // With CAMERA already granted, the take-photo button goes straight to the capture intent
        // instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        UserCenterActivity centre = Robolectric.setupActivity(UserCenterActivity.class);
        click(centre, R.id.img_avatar);
        UserInfoActivity info = open(centre, UserInfoActivity.class);

        // pick from the gallery
        click(info, R.id.bt_avatar);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_pick_photo).performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = image(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg"), 120);
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Peek leaves the crop request queued for crop() below. Its data must be the picked file's
        // Uri, showing the crop works on what the gallery returned.
        assertEquals(Uri.fromFile(picked), shadowOf(info).peekNextStartedActivity().getData());
        byte[] cropped = Files.readAllBytes(crop(info, 60).toPath());
        String first = upload(u, "");
        // The stored file name is the url's last path segment, and its bytes must equal the
        // cropped file, so the crop output is uploaded unchanged.
        assertArrayEquals(cropped, StandIns.state.files.get(first.substring(first.lastIndexOf('/') + 1)));
        // Both screens must show the new avatar: the info screen that uploaded it and the centre
        // screen still open beneath it.
        StandIns.waitFor("new avatar shown", () -> showsAvatar(info, first) && showsAvatar(centre, first));
        assertEquals(string(R.string.upload_success), ShadowToast.getTextOfLatestToast());

        // take one with the camera
        click(info, R.id.bt_avatar);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_take_photo).performClick();
        Intent take = shadowOf(info).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
        Uri photo = take.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the photo through the content resolver at the Uri the screen asked for, as a
        // camera app would. The result on the next line again carries no data.
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(photo)) {
            ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        shadowOf(info).receiveResult(take, Activity.RESULT_OK, null);
        assertEquals(photo, shadowOf(info).peekNextStartedActivity().getData());
        crop(info, 70);
        // Passing first as the old value makes the wait end only when a second, different url is
        // stored.
        String second = upload(u, first);
        StandIns.waitFor("taken avatar shown", () -> showsAvatar(info, second) && showsAvatar(centre, second));
    }

    @Test
    public void genderAndNicknameShowOnUserInfoAndUserCentre() throws Exception {
        State.User u = StandIns.login("13900000903");
        u.nickname = "旧名";
        UserCenterActivity centre = Robolectric.setupActivity(UserCenterActivity.class);
        click(centre, R.id.img_avatar);
        UserInfoActivity info = open(centre, UserInfoActivity.class);
        StandIns.waitFor("user info", () -> "旧名".equals(value(info, R.id.bt_nickname)));
        // A fresh user's gender shows as the man string before any change.
        assertEquals(string(R.string.gender_man), value(info, R.id.bt_gender));

        click(info, R.id.bt_gender);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The choice dialog reuses the bt_pick_photo id for its woman option, so this click picks
        // woman, not a photo.
        assertEquals(string(R.string.gender_woman), ((TextView) dialog.findViewById(R.id.bt_pick_photo)).getText().toString());
        dialog.findViewById(R.id.bt_pick_photo).performClick();
        StandIns.waitFor("gender shown", () -> string(R.string.gender_woman).equals(value(info, R.id.bt_gender)));
        // The backend stores woman as "1", and saving the gender leaves the nickname untouched.
        assertEquals("1", u.gender);
        assertEquals("旧名", u.nickname);

        click(info, R.id.bt_nickname);
        Intent request = shadowOf(info).getNextStartedActivity();
        SimpleInputActivity input = Robolectric.buildActivity(SimpleInputActivity.class, request).setup().get();
        assertEquals("旧名", text(input, R.id.edit_input));
        // The surrounding spaces are trimmed before saving: the backend receives "新名".
        type(input, R.id.edit_input, " 新名 ");
        click(input, R.id.bt_confirm);
        StandIns.waitFor("nickname saved", input::isFinishing);
        assertEquals("新名", u.nickname);
        // Saving the nickname must not reset the gender saved above.
        assertEquals("1", u.gender);
        // Robolectric does not deliver results between separately built Activities, so the input
        // screen's result is handed to the info screen by hand.
        shadowOf(info).receiveResult(request, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        assertEquals("新名", value(info, R.id.bt_nickname));
        // The centre screen, still alive underneath, also shows the new name, so the change
        // reaches it without it being rebuilt.
        assertEquals("新名", text(centre, R.id.txt_nickname));
    }

    @Test
    public void changingThePhoneMovesTheAccountThenLogsOut() throws Exception {
        State.User u = StandIns.login("13900000904");
        UserInfoActivity info = Robolectric.setupActivity(UserInfoActivity.class);
        click(info, R.id.bt_mobile);
        ChangePhoneActivity change = open(info, ChangePhoneActivity.class);

        type(change, R.id.edit_mobile, "13900000904");
        type(change, R.id.edit_code, "1234");
        click(change, R.id.btn_next);
        // The toast is checked right after the click with no wait, so the same-number case is
        // refused locally before any request.
        assertEquals("新号码与登录号码一致，无需更换", ShadowToast.getTextOfLatestToast());

        type(change, R.id.edit_mobile, "13900009904");
        click(change, R.id.bt_get_code);
        StandIns.waitFor("code sent", () -> StandIns.state.codes.get("13900009904") != null);
        String code = StandIns.state.codes.get("13900009904");
        // Picks a four-digit code sure to differ from the one sent: "1111" if the real code is
        // "0000", otherwise "0000".
        type(change, R.id.edit_code, code.equals("0000") ? "1111" : "0000");
        click(change, R.id.btn_next);
        StandIns.waitFor("refused", () -> string(R.string.err_sms_code).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13900000904", u.mobile);
        // The refused code leaves the account on the old number and opens no screen.
        assertNull(shadowOf(change).getNextStartedActivity());

        type(change, R.id.edit_code, code);
        click(change, R.id.btn_next);
        StandIns.waitFor("changed", () -> shadowOf(change).peekNextStartedActivity() != null);
        assertEquals("13900009904", u.mobile);
        NewPhoneOkActivity ok = open(change, NewPhoneOkActivity.class);
        assertEquals("13900009904", text(ok, R.id.tv_phone));
        click(ok, R.id.bt_accomplish);
        StandIns.waitFor("logged out", () -> shadowOf(ok).peekNextStartedActivity() != null);
        Intent login = shadowOf(ok).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Masking with CLEAR_TASK checks only that this one flag is set, whatever other flags the
        // intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Logging out clears both the backend session and the app's stored login.
        assertNull(u.sessionKey);
        assertFalse(LoginUtils.isLogin());
    }

    @Test
    public void aboutShowsVersionAgentPhoneAndUpgradeCheck() throws Exception {
        StandIns.login("13900000905");
        // Home stores the agent's phone from the backend's agent info
        LoginUtils.setAndroidTel(StandIns.state.agent.phone);
        UserCenterActivity centre = Robolectric.setupActivity(UserCenterActivity.class);
        click(centre, R.id.bt_about);
        AboutActivity about = open(centre, AboutActivity.class);
        assertEquals("1.4.0", text(about, R.id.tv_version));
        assertEquals(StandIns.state.agent.phone, value(about, R.id.bt_mobile));
        click(about, R.id.bt_version);
        assertEquals("当前已是最新版本", value(about, R.id.bt_version)); // the app's own 22 is the newest published
        // Raising the published version above the app's 22 turns the same click into the
        // new-version message.
        StandIns.state.versionCode = 23;
        click(about, R.id.bt_version);
        assertEquals("有新版本", value(about, R.id.bt_version));
        // The published version is set back because State is shared by every test in the JVM.
        StandIns.state.versionCode = 22;
        click(about, R.id.bt_mobile);
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Tapping the phone row only opens the dialler with the number filled in; it does not
        // place a call.
        assertEquals("tel:" + StandIns.state.agent.phone, dial.getDataString());
    }

    @Test
    public void eachGuideTopicOpensItsText() throws Exception {
        StandIns.login("13900000906");
        UserCenterActivity centre = Robolectric.setupActivity(UserCenterActivity.class);
        click(centre, R.id.bt_guide);
        UserGuideActivity guide = open(centre, UserGuideActivity.class);
        ListView list = guide.findViewById(R.id.list_guide);
        for (int i = 0; i < list.getCount(); i++) {
            String topic = (String) list.getItemAtPosition(i);
            // Each click opens one DescribeActivity, and open() takes it off the queue, so the
            // next pass sees only its own screen.
            shadowOf(list).performItemClick(i);
            DescribeActivity text = open(guide, DescribeActivity.class);
            assertEquals(topic, text(text, R.id.tv_title));
            assertFalse(topic, text(text, R.id.txt_content).isEmpty());
        }
        // The count is checked after the loop, so a missing topic fails here even though every
        // listed one opened its text.
        assertEquals(7, list.getCount());
    }

    @Test
    public void settingsShowTheAgreementAndLogOut() throws Exception {
        State.User u = StandIns.login("13900000907");
        UserCenterActivity centre = Robolectric.setupActivity(UserCenterActivity.class);
        click(centre, R.id.bt_setting);
        SettingActivity setting = open(centre, SettingActivity.class);
        click(setting, R.id.bt_agreement);
        // Only checks that the agreement button starts UserAgreementActivity; the settings screen
        // stays in use for the logout below.
        open(setting, UserAgreementActivity.class);
        click(setting, R.id.bt_logout);
        StandIns.waitFor("logged out", () -> shadowOf(setting).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertEquals(string(R.string.setting_logout_success), ShadowToast.getTextOfLatestToast());
        assertNull(u.sessionKey);
        assertFalse(LoginUtils.isLogin());
    }

    @Test
    public void inviteAndEventsOpenTheirPages() throws Exception {
        StandIns.login("13900000908");
        UserCenterActivity centre = Robolectric.setupActivity(UserCenterActivity.class);
        click(centre, R.id.bt_invite);
        WebActivity web = open(centre, WebActivity.class);
        // The invite page is the share url with the logged-in mobile appended, here "13900000908".
        assertEquals(HttpURL.SHAREAPHONE + "13900000908", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        click(centre, R.id.bt_event);
        FreeWebActivity events = open(centre, FreeWebActivity.class);
        // The events screen loads the url it was given in its "url" extra, unchanged.
        assertEquals(events.getIntent().getStringExtra("url"), shadowOf((WebView) events.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** The phone keeps its first three and last four digits; an ID number over 11 characters hides its first ten. */
    @Test
    public void phoneAndIdNumberAreMasked() throws Exception {
        State.User u = StandIns.login("13900000909");
        UserInfoActivity info = Robolectric.setupActivity(UserInfoActivity.class);
        // The mobile "13900000909" keeps "139" and "0909", with the four middle digits shown as
        // stars.
        StandIns.waitFor("user info", () -> "139****0909".equals(value(info, R.id.bt_mobile)));
        assertEquals(string(R.string.profile_verify_not), value(info, R.id.bt_idcode));
        assertEquals(string(R.string.profile_goto_verify), value(info, R.id.bt_auth));

        u.realName = "王小明";
        u.idNumber = "330106199001011234";
        // A new screen is built after the backend fields change, because the first screen has
        // already loaded its info.
        UserInfoActivity verified = Robolectric.setupActivity(UserInfoActivity.class);
        // The 18-character ID number loses its first ten characters to stars and keeps "01011234",
        // the last eight.
        StandIns.waitFor("verified info", () -> "**********01011234".equals(value(verified, R.id.bt_idcode)));
        assertEquals(string(R.string.profile_verify_ok), value(verified, R.id.bt_auth));
    }

    /** SimpleInputActivity refuses an empty text and, for a mobile, a number that is not one; a mobile returns without the backend. */
    @Test
    public void simpleInputChecksItsText() throws Exception {
        StandIns.login("13900000910");
        // Type 2 selects the mobile check, as the assertions below show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleInputActivity.class).putExtra("type", 2);
        SimpleInputActivity input = Robolectric.buildActivity(SimpleInputActivity.class, intent).setup().get();
        // Spaces only count as empty.
        type(input, R.id.edit_input, "  ");
        click(input, R.id.bt_confirm);
        assertEquals(string(R.string.simple_input_empty), ShadowToast.getTextOfLatestToast());
        // Seven digits are refused as a mobile, and the screen stays open.
        type(input, R.id.edit_input, "1390000");
        click(input, R.id.bt_confirm);
        assertEquals(string(R.string.check_mobile), ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
        type(input, R.id.edit_input, "13912345678");
        click(input, R.id.bt_confirm);
        assertTrue(input.isFinishing());
        // A valid mobile comes back in the "result" extra of the screen's own result.
        assertEquals("13912345678", shadowOf(input).getResultIntent().getStringExtra("result"));
    }
}
