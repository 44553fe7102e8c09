/*
 * Exercises the account editors on top of `ProfileTestBase`, which signs in a fresh user named 老用户
 * before each test and reads back the server's saved profile through `saved()`. The personal
 * editor is filled through input dialogs, the gender and date pickers, and the region picker, then
 * saved. The avatar path picks an image with the photo picker, performs the crop step by hand, and
 * waits for the upload. The collective editor is checked against a profile seeded on the server,
 * and the role editor is shown to save when it is destroyed. After each save the test checks the
 * server's profile and the cached login record.
 */
package com.jy.toutiao.profile;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jy.toutiao.R;
import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.module.account.edit_info.collective.EditCollectiveInfoActivity;
import com.jy.toutiao.module.account.edit_info.personal.EditAccountInfoActivity;
import com.jy.toutiao.module.account.role.info.EditRoleInfoActivity;
import com.jy.toutiao.standin.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import me.iwf.photopicker.PhotoPickerActivity;

import static com.jy.toutiao.TestSupport.click;
import static com.jy.toutiao.TestSupport.open;
import static com.jy.toutiao.TestSupport.st;
import static com.jy.toutiao.TestSupport.text;
import static com.jy.toutiao.TestSupport.toast;
import static com.jy.toutiao.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditInfoTest extends ProfileTestBase {

    /**
     * The name row changes to the signed-in user's name only after the account info has loaded, so
     * callers get an activity that is ready to edit.
     */
    private EditAccountInfoActivity openPersonal() {
        EditAccountInfoActivity a = Robolectric.buildActivity(EditAccountInfoActivity.class).setup().get();
        waitFor(() -> text(a.findViewById(R.id.tv_name)).equals("老用户"));
        return a;
    }

    /**
     * Opens the row's input dialog and types the value, but does not confirm it, so callers can
     * first check the length tip or change the text.
     */
    private static Dialog input(Activity a, int row, String value) {
        click(a, row);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_content)).setText(value);
        return d;
    }

    /**
     * Depth-first search that returns the first view of the given type in child order, or null if
     * there is none; it reaches the picker's grid through the window's decor view.
     */
    private static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void personalInfoIsEditedAndSaved() {
        EditAccountInfoActivity a = openPersonal();
        a.onShowLoading(); // the view's loading bar exists
        a.onHideLoading();
        // Eighteen characters are typed, but the name field keeps 15, leaving 0.
        Dialog d = input(a, R.id.layout_name, "一二三四五六七八九十一二三四五六七八");
        assertEquals("the name stops at 15 characters", 15, ((EditText) d.findViewById(R.id.et_content)).length());
        assertEquals("剩余0字", text(d.findViewById(R.id.tv_input_tip)));
        ((EditText) d.findViewById(R.id.et_content)).setText("新名字");
        d.findViewById(R.id.tv_confirm).performClick();
        // Four characters with 246 remaining means the introduction allows 250.
        d = input(a, R.id.tv_brief_introduction, "热爱阅读");
        assertEquals("剩余246字", text(d.findViewById(R.id.tv_input_tip)));
        d.findViewById(R.id.tv_confirm).performClick();

        click(a, R.id.tv_gender);
        // Choosing the women's button shows 女 and is saved below as gender 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_women).performClick();
        click(a, R.id.tv_birthday);
        DatePickerDialog dp = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month passed to `updateDate` is zero-based, so 2 is March, shown as 2010－3－5.
        dp.updateDate(2010, 2, 5);
        dp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Province at position 2, then its first city; the shown region ends with that city, which
        // is also saved as `cityName`.
        pickRegion(a, R.id.layout_region, 2, 0);
        assertEquals("新名字", text(a.findViewById(R.id.tv_name)));
        assertEquals("女", text(a.findViewById(R.id.tv_gender)));
        assertEquals("2010－3－5", text(a.findViewById(R.id.tv_birthday)));
        assertTrue(text(a.findViewById(R.id.tv_region)).endsWith("南京市"));

        // The activity finishes only after a successful save, so waiting for that orders the toast
        // and profile checks after the server update.
        click(a, R.id.tv_save);
        waitFor(a::isFinishing);
        assertEquals("更新成功", toast());
        JsonObject p = saved();
        assertEquals("新名字", p.get("userName").getAsString());
        assertEquals("热爱阅读", p.get("profile").getAsString());
        assertEquals(2, p.get("gender").getAsInt());
        assertEquals("2010－3－5", p.get("birth").getAsString());
        assertEquals("南京市", p.get("cityName").getAsString());
        // 我的 redraws its name from the cached login record
        assertEquals("新名字", SharedConfigManager.getIns().getLoginRsp().getUserName());
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndSaved() throws Exception {
        // A PNG is written into the app's pictures directory so the photo picker has an image to
        // show in its grid.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File photo = new File(dir, "photo.png");
        Files.write(photo.toPath(), State.png("photo"));

        EditAccountInfoActivity a = openPersonal();
        View head = a.findViewById(R.id.iv_head_portrait);
        // Keeps the avatar view's current tag so a later change of that object shows a new image
        // was loaded.
        Object shown = head.getTag(); // Glide's request for the loaded avatar
        click(a, R.id.layout_head_portrait);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        PhotoPickerActivity picker = open(PhotoPickerActivity.class, pick).get();
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        waitFor(() -> grid.getCount() > 0);
        grid.performItemClick(null, 0, 0);
        // The picker's result is handed back to the editor as if the picker had returned, which
        // makes the editor start the crop step.
        shadowOf(a).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // the crop screen's part: a square of the picked image, written where it was told to
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.soundcloud.android.crop.CropImageActivity", crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(photo), crop.getData());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap src = BitmapFactory.decodeFile(photo.getPath());
        // The crop keeps the top-left square whose side is the shorter edge, so a 300×200 image
        // would give 200×200, saved as JPEG at quality 90 to the crop's output URI.
        int side = Math.min(src.getWidth(), src.getHeight());
        try (FileOutputStream os = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(src, 0, 0, side, side).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out));
        // Uploaded avatars are expected under `/img/` with a name that starts with `head`, the
        // user's id and an underscore.
        String prefix = "head" + user.id + "_";
        // The tag is compared by identity, so any new load request into the avatar view ends the
        // wait.
        waitFor(() -> head.getTag() != shown); // uploaded: the cropped file is loaded into the avatar

        click(a, R.id.tv_save);
        waitFor(a::isFinishing);
        String url = saved().get("headImage").getAsString();
        assertTrue(url, url.contains("/img/" + prefix));
        // The cached login record must carry the same URL, so other screens show the new avatar.
        assertEquals(url, SharedConfigManager.getIns().getLoginRsp().getAvatar());
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buf = new byte[4096];
            // Reads until `read` returns 0 or -1, collecting every byte served at the saved URL.
            for (int n; (n = in.read(buf)) > 0; ) {
                served.write(buf, 0, n);
            }
        }
        // The served bytes must equal the cropped file, showing the upload kept the image as
        // written.
        assertArrayEquals(Files.readAllBytes(new File(out.getPath()).toPath()), served.toByteArray());
    }

    @Test
    public void collectiveInfoIsShownAndSavedAsCollective() {
        // The user is changed under the shared state's lock, as `saved()` does when it reads it,
        // so the server side sees a consistent record.
        synchronized (st()) {
            user.userCate = 2;
            user.profile = JsonParser.parseString("{\"profile\":\"旧简介\",\"province\":\"310000\","
                    + "\"provinceName\":\"上海市\",\"orgMeta\":{\"orgType\":\"xx\",\"orgAttr\":\"mb\"}}").getAsJsonObject();
        }
        EditCollectiveInfoActivity a = Robolectric.buildActivity(EditCollectiveInfoActivity.class).setup().get();
        a.onShowLoading(); // the view's loading bar exists
        a.onHideLoading();
        waitFor(() -> text(a.findViewById(R.id.tv_collective_name)).equals("老用户"));
        assertEquals("旧简介", text(a.findViewById(R.id.tv_collective_profile)));
        assertEquals("上海市", text(a.findViewById(R.id.tv_collective_region)));
        // `orgAttr` "mb" checks the mb radio button, and `orgType` "xx" selects the xx button
        // while yey stays unselected.
        assertTrue(((RadioButton) a.findViewById(R.id.btn_mb)).isChecked());
        assertTrue(a.findViewById(R.id.btn_xx).isSelected());
        assertFalse(a.findViewById(R.id.btn_yey).isSelected());

        ((EditText) a.findViewById(R.id.tv_collective_name)).setText("实验小学");
        ((EditText) a.findViewById(R.id.tv_collective_profile)).setText("百年老校");
        pickRegion(a, R.id.layout_collective_region, 2, 0);
        // Choosing the province at position 0 without a city replaces the previous province and
        // city; the saved `cityName` below is the empty string.
        pickRegion(a, R.id.layout_collective_region, 0, -1); // no cities: the earlier city goes
        assertEquals("北京市", text(a.findViewById(R.id.tv_collective_region)));
        // On this screen the `tv_login` button saves the collective info.
        click(a, R.id.tv_login);
        waitFor(a::isFinishing);
        JsonObject p = saved();
        assertEquals(2, p.get("userCate").getAsInt());
        assertEquals("实验小学", p.get("userName").getAsString());
        assertEquals("百年老校", p.get("profile").getAsString());
        assertEquals("北京市", p.get("provinceName").getAsString());
        assertEquals("", p.get("cityName").getAsString());
        // The organisation type seeded on the server is sent back unchanged.
        assertEquals("xx", p.getAsJsonObject("orgMeta").get("orgType").getAsString());
        assertEquals("实验小学", SharedConfigManager.getIns().getLoginRsp().getUserName());

        // role settings save on leaving; the account stays a collective
        ActivityController<EditRoleInfoActivity> roles = Robolectric.buildActivity(EditRoleInfoActivity.class).setup();
        TextView teacher = roles.get().findViewById(R.id.tv_teacher);
        // Index 2 of the compound drawables is the end-side icon; it is set once the role editor
        // has loaded the saved roles.
        waitFor(() -> teacher.getCompoundDrawables()[2] != null);
        JsonObject before = user.profile;
        roles.pause().stop().destroy();
        // Destroying the role editor saves, and that replaces the user's profile object, which
        // ends the identity check.
        waitFor(() -> user.profile != before);
        assertEquals(2, user.userCate);
        // Saving the roles keeps the account a collective (`userCate` 2) and keeps its `orgMeta`.
        assertTrue(saved().has("orgMeta"));
    }
}
