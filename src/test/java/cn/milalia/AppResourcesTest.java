/*
 * Robolectric tests that load the app's resources in the test runtime and check them: the
 * manifest's label, icon, banner and theme, the resource name behind every id, the type of each
 * drawable, and the window flags of two themes. Two static helpers are shared with the other
 * resource tests in this package. themed resolves three window attributes from a style, and
 * assertTextsNameTheirCode checks numbered texts against their trailing number.
 * assertIdsNameTheirFields walks each nested type of an R class by reflection and returns how many
 * ids it checked, so that each test can pin the total.
 */
package cn.milalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {

    /**
     * JUnit builds a new instance for each test method, so these fields are read inside the
     * Robolectric environment set up for that test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void appLoadsLabelIconBannerAndThemeFromManifest() {
        ApplicationInfo info = context.getApplicationInfo();
        PackageManager pm = context.getPackageManager();
        // labelRes holds the id taken from the manifest, while getApplicationLabel resolves it, so
        // both the reference and the loaded text are checked.
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals(res.getString(R.string.app_name), pm.getApplicationLabel(info).toString());
        assertEquals(R.drawable.app_icon, info.icon);
        assertNotNull(pm.getApplicationIcon(info));
        assertEquals(R.drawable.app_banner, info.banner);
        assertEquals(R.style.AppTheme, info.theme);
    }

    @Test
    public void everyIdOfTheAppNamesItsOwnResource() throws Exception {
        // 710 is the total number of fields across all nested types of the R class, so adding or
        // removing any resource changes this count.
        assertEquals(710, assertIdsNameTheirFields(cn.milalia.R.class));
    }

    @Test
    public void pluginCopiesReachTheSameResources() throws Exception {
        // These R classes are checked against names under cn.milalia, so each of their ids must
        // resolve to the app's own resource of the same type and name.
        assertEquals(710, assertIdsNameTheirFields(com.tellerel.albumplugin.R.class));
        assertEquals(710, assertIdsNameTheirFields(com.tellerel.downloadandinstallapk.R.class));
        assertEquals(710, assertIdsNameTheirFields(com.lanritra.arglobe.deli.R.class));
    }

    @Test
    public void everyDrawableLoads() throws Exception {
        // Names listed here must load as ColorDrawable, and every other drawable must load as
        // BitmapDrawable.
        List<String> colours = Arrays.asList("smssdk_dialog_btn_nor", "smssdk_dialog_btn_pre",
                "srec_sb_item_back_pre", "srec_sb_item_back_nor", "srec_crop_sb_item_back_nor",
                "srec_report_dim", "srec_dialog_bg", "ssdk_oks_classic_platfrom_cell_back_nor",
                "ssdk_oks_classic_platfrom_cell_back_sel");
        Field[] fields = R.drawable.class.getFields();
        // Pinning the field count makes an added or removed drawable fail here instead of passing
        // silently through the loop.
        assertEquals(220, fields.length);
        for (Field field : fields) {
            // getInt(null) reads the static id constant of the field.
            Drawable drawable = context.getDrawable(field.getInt(null));
            Class<?> expected = colours.contains(field.getName()) ? ColorDrawable.class : BitmapDrawable.class;
            // The field name is the failure message, so a failure names the drawable.
            assertTrue(field.getName(), expected.isInstance(drawable));
        }
        // 0x80 is 128 out of 255, so this colour must be about half transparent.
        assertEquals(0x80, ((ColorDrawable) context.getDrawable(R.drawable.srec_report_dim)).getAlpha());
    }

    @Test
    public void appThemesApply() {
        // Each default is the opposite of the expected value, so an attribute the theme leaves
        // unset fails the check.
        TypedArray plain = themed(context, R.style.AppTheme);
        assertFalse(plain.getBoolean(0, true));
        assertFalse(plain.getBoolean(2, true));
        TypedArray fullscreen = themed(context, R.style.UnityThemeSelector);
        assertTrue(fullscreen.getBoolean(0, false));
        assertTrue(fullscreen.getBoolean(2, false));
    }

    /** The theme's windowNoTitle, windowIsFloating and windowFullscreen, in that order. */
    static TypedArray themed(Context context, int style) {
        // A new theme starts empty, so only the given style and its parents supply values.
        Resources.Theme theme = context.getResources().newTheme();
        theme.applyStyle(style, true);
        // This array order fixes the indexes callers pass to getBoolean: 0, 1 and 2.
        return theme.obtainStyledAttributes(new int[] {android.R.attr.windowNoTitle,
                android.R.attr.windowIsFloating, android.R.attr.windowFullscreen});
    }

    /** Checks that each text whose name matches namePattern and ends in a code holds that code. */
    static int assertTextsNameTheirCode(Resources res, String namePattern) throws Exception {
        int codes = 0;
        for (Field field : R.string.class.getFields()) {
            String name = field.getName();
            // The pattern is a regular expression, so alternation works; with pattern p, a name
            // such as p_12 matches and yields code 12, while a name such as p_server_busy is
            // skipped.
            if (name.matches(namePattern + "_\\d+")) {
                String code = name.substring(name.lastIndexOf('_') + 1);
                // Only containment is checked, so the code may appear anywhere in the text.
                assertTrue(name, res.getString(field.getInt(null)).contains(code));
                codes++;
            }
        }
        // The count lets callers pin how many numbered texts exist.
        return codes;
    }

    private int assertIdsNameTheirFields(Class<?> r) throws Exception {
        int count = 0;
        for (Class<?> type : r.getClasses()) {
            for (Field field : type.getFields()) {
                // The expected names always use the cn.milalia package, whichever R class is
                // walked; getSimpleName gives the nested type, such as string or drawable.
                String expected = "cn.milalia:" + type.getSimpleName() + "/" + field.getName();
                // The R class name is the failure message, which shows which copy failed.
                assertEquals(r.getName(), expected, res.getResourceName(field.getInt(null)));
                count++;
            }
        }
        return count;
    }
}
