/*
 * Robolectric tests for share texts and a dialog style. Every text named with the suffix
 * _client_inavailable must contain the text stored under the platform key in front of that suffix.
 * CommonDialog must set windowIsFloating, which is read through AppResourcesTest.themed.
 */
package cn.milalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareSdkResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void missingClientTextsNameTheirPlatform() throws Exception {
        int platforms = 0;
        for (Field field : R.string.class.getFields()) {
            String name = field.getName();
            if (name.endsWith("_client_inavailable")) {
                // The platform key is the part of the name before the suffix, and google_plus
                // becomes googleplus. For example, google_plus_client_inavailable looks up the
                // text named googleplus, and getField throws if no such text exists.
                String platform = name.substring(0, name.indexOf("_client_inavailable")).replace("google_plus", "googleplus");
                String text = res.getString(field.getInt(null));
                String platformName = res.getString(R.string.class.getField(platform).getInt(null));
                assertTrue(name, text.contains(platformName));
                platforms++;
            }
        }
        // Exactly 13 names must carry the suffix.
        assertEquals(13, platforms);
    }

    @Test
    public void commonDialogIsAFloatingWindow() {
        // Index 1 of themed is windowIsFloating.
        assertTrue(AppResourcesTest.themed(context, R.style.CommonDialog).getBoolean(1, false));
    }
}
