/*
 * Robolectric tests for the SMS resources. They check numbered error texts through the shared
 * AppResourcesTest helper, the 26 country group arrays by initial letter, the raw pinyin data line
 * by line, three colours, and the dialog style through AppResourcesTest.themed.
 */
package cn.milalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmsSdkResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void errorTextsNameTheirCode() throws Exception {
        // The alternation covers both desc and detail names, and 114 of them must hold their own
        // code.
        assertEquals(114, AppResourcesTest.assertTextsNameTheirCode(res, "smssdk_error_(desc|detail)"));
        // Named errors without a number never match the helper's pattern, so they are checked on
        // their own.
        assertTrue(res.getString(R.string.smssdk_error_desc_server_busy).contains("busy"));
    }

    @Test
    public void countryGroupsHoldNameAndCodeByInitial() throws Exception {
        int countries = 0;
        for (char letter = 'a'; letter <= 'z'; letter++) {
            // Each letter from a to z must have an array; getField throws for a missing one.
            int id = R.array.class.getField("smssdk_country_group_" + letter).getInt(null);
            String previous = "";
            for (String item : res.getStringArray(id)) {
                // Each item must be a name starting with the group's letter in upper case, then a
                // comma, then digits, such as Albania,355 in group a.
                assertTrue(item, item.matches(Character.toUpperCase(letter) + "[^,]*,\\d+"));
                // Items must be in strictly ascending string order within a group, which also
                // rules out duplicates.
                assertTrue(item, previous.compareTo(item) < 0);
                previous = item;
                countries++;
            }
        }
        // Group x may be empty, because the inner loop then runs zero times.
        assertEquals(0, res.getStringArray(R.array.smssdk_country_group_x).length);
        assertEquals("Albania,355", res.getStringArray(R.array.smssdk_country_group_a)[1]);
        assertTrue(countries > 200);
    }

    @Test
    public void pinyinDataReadsAsCharacterAndPinyin() throws Exception {
        int lines = 0;
        // UTF-8 decoding is needed so that Han characters match \p{IsHan}.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                res.openRawResource(R.raw.smssdk_pydb), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // Each line must be one Han character, a space and lower-case letters.
                assertTrue(line, line.matches("\\p{IsHan} [a-z]+"));
                lines++;
            }
        }
        assertTrue(lines >= 12);
    }

    @Test
    public void coloursFitTheirNames() {
        assertEquals(0xff000000, context.getColor(R.color.smssdk_black));
        assertEquals(0xffffffff, context.getColor(R.color.smssdk_white));
        // The unsigned shift isolates the alpha byte, and zero alpha means fully transparent.
        assertEquals(0, context.getColor(R.color.smssdk_transparent) >>> 24);
    }

    @Test
    public void dialogStyleIsAFloatingWindowWithoutTitle() {
        TypedArray dialog = AppResourcesTest.themed(context, R.style.smssdk_DialogStyle);
        assertTrue(dialog.getBoolean(0, false));
        assertTrue(dialog.getBoolean(1, false));
    }
}
