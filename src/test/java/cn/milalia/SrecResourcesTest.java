/*
 * Robolectric tests for the screen recording resources. Each plural must show its count and use a
 * different form for 1 and 7. Texts that take arguments must show them. Numbered error texts are
 * checked through the shared AppResourcesTest helper, and the dialog style is checked through
 * AppResourcesTest.themed.
 */
package cn.milalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SrecResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void pluralsChooseByCountAndCarryIt() throws Exception {
        // The second argument selects the form and the third fills the format placeholder.
        assertEquals("1 video", res.getQuantityString(R.plurals.srec_x_videos, 1, 1));
        assertEquals("3 videos", res.getQuantityString(R.plurals.srec_x_videos, 3, 3));
        for (Field field : R.plurals.class.getFields()) {
            int id = field.getInt(null);
            String one = res.getQuantityString(id, 1, 1);
            String other = res.getQuantityString(id, 7, 7);
            assertTrue(field.getName(), one.contains("1") && other.contains("7"));
            // If the "1" form with 1 changed to 7 equals the "7" form, both counts used the same
            // text; with "1 video" and "7 videos" the two differ, so the test passes.
            assertNotEquals(field.getName(), one.replace('1', '7'), other);
        }
    }

    @Test
    public void textsWithAnArgumentCarryIt() {
        int[] named = {R.string.srec_share_to_x, R.string.srec_by_x, R.string.srec_bine_phone_x,
                R.string.srec_cache_size_x, R.string.srec_uploading_x};
        for (int id : named) {
            // The resource name is the failure message, and the text must include the inserted
            // argument.
            assertTrue(res.getResourceName(id), res.getString(id, "ARG").contains("ARG"));
        }
        // This text takes a number rather than a string argument.
        assertTrue(res.getString(R.string.srec_duration_of_video_must_longger_than_x_secends, 5).contains("5"));
    }

    @Test
    public void errorTextsNameTheirCode() throws Exception {
        // 27 numbered error texts must match and contain their code.
        assertEquals(27, AppResourcesTest.assertTextsNameTheirCode(res, "srec_error_desc"));
    }

    @Test
    public void dialogStyleIsAFloatingWindow() {
        TypedArray dialog = AppResourcesTest.themed(context, R.style.srec_common_dialog);
        // The dialog must float (index 1) but must not be fullscreen (index 2).
        assertTrue(dialog.getBoolean(1, false));
        assertFalse(dialog.getBoolean(2, true));
    }
}
