/*
 * Robolectric tests of the role-editing screen. Each test builds EditRoleInfoActivity and waits
 * for the teacher row's right-hand drawable to appear, which marks the account as loaded; it then
 * taps a role row, fills the editor that opens, and saves. Results are checked in two places: the
 * JSON that saved() returns (tearcherMeta, parentMeta, studentMeta, otherMeta), and whether a
 * row's drawable was created from ic_selected. The roles field is shared by openRoles, shownSet
 * and the lifecycle tests, so a screen must be built into it before shownSet is called.
 */
package com.jy.toutiao.profile;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jy.toutiao.R;
import com.jy.toutiao.module.account.role.info.EditRoleInfoActivity;
import com.jy.toutiao.module.account.role.parent_subject.EditParentSubjectActivity;
import com.jy.toutiao.module.account.role.student_subject.EditStudentSubjectActivity;
import com.jy.toutiao.module.account.role.teacher_subject.EditTeacherSubjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.jy.toutiao.TestSupport.click;
import static com.jy.toutiao.TestSupport.next;
import static com.jy.toutiao.TestSupport.open;
import static com.jy.toutiao.TestSupport.st;
import static com.jy.toutiao.TestSupport.toast;
import static com.jy.toutiao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoleTest extends ProfileTestBase {

    /**
     * Controller of the roles screen opened last; shownSet reads rows from its activity, so it
     * must point at the screen being checked.
     */
    private ActivityController<EditRoleInfoActivity> roles;

    private EditRoleInfoActivity openRoles() {
        roles = Robolectric.buildActivity(EditRoleInfoActivity.class).setup();
        EditRoleInfoActivity a = roles.get();
        // Index 2 of getCompoundDrawables is the right-hand drawable; it stays null until the
        // screen has drawn the role marks.
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_teacher)).getCompoundDrawables()[2] != null);
        return a;
    }

    /**
     * Opens the roles screen, taps the given row and launches the activity that tap started; T
     * must match the editor that row opens.
     */
    private <T extends Activity> T openEditor(int row, Class<T> type) {
        EditRoleInfoActivity a = openRoles();
        click(a, row);
        return open(type, next()).get();
    }

    /** Whether the role row shows ic_selected (set) rather than ic_add_role. */
    private boolean shownSet(int row) {
        Drawable d = ((TextView) roles.get().findViewById(row)).getCompoundDrawables()[2];
        // Compares the resource the drawable was created from, so any drawable other than
        // ic_selected, including ic_add_role, counts as not set.
        return shadowOf(d).getCreatedFromResId() == R.drawable.ic_selected;
    }

    private static void save(Activity editor) {
        click(editor, R.id.tv_right);
    }

    private static RecyclerView grid(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * The toast is read only after the editor is finishing, so it belongs to the completed save.
     */
    private void savedAndClosed(Activity editor) {
        save(editor);
        waitFor(editor::isFinishing);
        assertEquals("保存成功", toast());
    }

    @Test
    public void teacherRoleIsSavedAndShown() {
        EditTeacherSubjectActivity t = openEditor(R.id.tv_teacher, EditTeacherSubjectActivity.class);
        assertFalse(shownSet(R.id.tv_teacher));
        clickItem(grid(t, R.id.rv_subject), 0);       // 语文, before any title
        clickItem(grid(t, R.id.rv_title), 1);         // 中级
        // Position 1 of the title grid was just tapped, and its item view must report selected
        // straight away.
        assertTrue(grid(t, R.id.rv_title).findViewHolderForAdapterPosition(1).itemView.isSelected());
        clickItem(grid(t, R.id.rv_eduLevel), 1);      // 小学
        clickItem(grid(t, R.id.rv_eduLevel), 2);      // 初中 replaces it: one level only
        ((EditText) t.findViewById(R.id.et_school)).setText("第一中学");
        savedAndClosed(t);

        // Each saved list must hold exactly one entry. The eduLevels key cz rather than the
        // earlier 小学 pick shows that the level grid keeps only the last choice.
        JsonObject m = saved().getAsJsonObject("tearcherMeta");
        assertEquals("第一中学", m.get("school").getAsString());
        assertEquals("zj", only(m, "titles"));
        assertEquals("yuwen", only(m, "subjects"));
        assertEquals("cz", only(m, "eduLevels"));
        assertTrue(shownSet(R.id.tv_teacher));
    }

    /**
     * Asserts that the named JSON array has exactly one element and returns that element's key
     * field; if the array is absent, getAsJsonArray gives null and the size call throws.
     */
    private static String only(JsonObject meta, String list) {
        JsonArray a = meta.getAsJsonArray(list);
        assertEquals(1, a.size());
        return a.get(0).getAsJsonObject().get("key").getAsString();
    }

    @Test
    public void teacherListsAreAllFilledOrNone() {
        EditTeacherSubjectActivity t = openEditor(R.id.tv_teacher, EditTeacherSubjectActivity.class);
        clickItem(grid(t, R.id.rv_title), 0);
        save(t);
        // Only one of the three lists is filled, so the save is refused with this toast and the
        // editor stays open.
        assertEquals("学段，学科，教师职称必全填或全不选", toast());
        assertFalse(t.isFinishing());
        clickItem(grid(t, R.id.rv_title), 0);         // unselected again: nothing left, the role is removed
        savedAndClosed(t);
        // With every list empty the save succeeds, and both the teacher entry and the row's mark
        // are gone.
        assertFalse(saved().has("tearcherMeta"));
        assertFalse(shownSet(R.id.tv_teacher));
    }

    @Test
    public void parentChildrenAreSavedAndABadYearIsRefused() {
        EditParentSubjectActivity p = openEditor(R.id.tv_parent, EditParentSubjectActivity.class);
        ((EditText) p.findViewById(R.id.et_year1)).setText("2015");
        clickItem(grid(p, R.id.rv_education1), 1);    // 小一
        ((EditText) p.findViewById(R.id.et_year2)).setText("2999");
        // The out-of-range year is rejected as soon as it is typed, before any save.
        assertEquals("格式错误", toast());
        clickItem(grid(p, R.id.rv_education2), 0);    // 幼儿园, but no valid year
        save(p);
        // The second child has a grade but no valid year, so the save is refused: the editor stays
        // open and no parentMeta is written.
        assertFalse(p.isFinishing());
        assertFalse(saved().has("parentMeta"));

        ((EditText) p.findViewById(R.id.et_year2)).setText("2020");
        savedAndClosed(p);
        JsonArray children = saved().getAsJsonObject("parentMeta").getAsJsonArray("children");
        assertEquals(2, children.size());
        JsonObject first = children.get(0).getAsJsonObject();
        // Grades follow the grid position picked: position 1 stores 1, while position 0 (幼儿园)
        // stores 90, as the last check shows.
        assertEquals(2015, first.get("year").getAsInt());
        assertEquals(1, first.get("grade").getAsInt());
        assertEquals(90, children.get(1).getAsJsonObject().get("grade").getAsInt());
        assertTrue(shownSet(R.id.tv_parent));
    }

    @Test
    public void studentKeepsOneEducation() {
        EditStudentSubjectActivity s = openEditor(R.id.tv_student, EditStudentSubjectActivity.class);
        clickItem(grid(s, R.id.rv_education), 6);     // 本科
        clickItem(grid(s, R.id.rv_education), 7);     // 硕士 replaces it
        RecyclerView rv = grid(s, R.id.rv_education);
        // The check repeats until position 6 is bound to a holder and that holder is no longer
        // selected.
        waitFor(() -> rv.findViewHolderForAdapterPosition(6) != null
                && !rv.findViewHolderForAdapterPosition(6).itemView.isSelected());
        savedAndClosed(s);
        // The student meta stores the education label text itself, not a short key.
        assertEquals("硕士", saved().getAsJsonObject("studentMeta").get("education").getAsString());
        assertTrue(shownSet(R.id.tv_student));
    }

    @Test
    public void otherRoleIsExclusiveAndSavedOnLeaving() {
        EditRoleInfoActivity a = openRoles();
        click(a, R.id.tv_other);
        assertTrue(a.findViewById(R.id.tv_other).isSelected());
        // Choosing 其他 dims the clear-role layout; the delta of 0 requires an alpha of exactly 0.5.
        assertEquals(0.5f, a.findViewById(R.id.layout_clear_role).getAlpha(), 0);
        click(a, R.id.tv_teacher);
        assertNull("no role editor opens while 其他 is chosen", next());

        // The tap alone does not save otherMeta; it is written when the screen is torn down, so
        // the old profile reference is kept and the test waits for user.profile to be replaced.
        JsonObject before = user.profile;
        roles.pause().stop().destroy();
        waitFor(() -> user.profile != before);
        assertTrue(saved().has("otherMeta"));
        // Reopening the screen shows 其他 still chosen, read back from the saved profile.
        assertTrue(openRoles().findViewById(R.id.tv_other).isSelected());
    }

    @Test
    public void tapsBeforeTheAccountLoadsAreIgnored() {
        // Both taps happen inside the synchronized block, before the screen holds any account
        // data.
        synchronized (st()) { // the account answers only after the taps
            roles = Robolectric.buildActivity(EditRoleInfoActivity.class).setup();
            click(roles.get(), R.id.tv_other);
            click(roles.get(), R.id.tv_teacher);
        }
        // Neither tap started an editor, and once the screen has loaded 其他 is not selected, so the
        // early taps left no state behind.
        assertNull(next());
        waitFor(() -> ((TextView) roles.get().findViewById(R.id.tv_teacher)).getCompoundDrawables()[2] != null);
        assertFalse(roles.get().findViewById(R.id.tv_other).isSelected());
    }
}
