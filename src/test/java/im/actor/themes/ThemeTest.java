/*
 * Tests Theme parsing from JSON and its byte round trip. BASE holds the name and the background
 * and screenshot id, access hash and size fields, but no color. Each test adds or removes keys to
 * reach one case.
 */
package im.actor.themes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import im.actor.runtime.files.FileSystemReference;
import im.actor.runtime.json.JSONObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    private static final String BASE = "\"name\":\"Sea\",\"bg_id\":21,\"bg_access_hash\":1,\"bg_size\":3,"
            + "\"screenshot_id\":22,\"screenshot_access_hash\":1,\"screenshot_size\":3";

    private static Theme parse(String json) throws Exception {
        return Theme.fromJson(new JSONObject("{" + json + "}"));
    }

    @Test
    public void colourWithOrWithoutHashAndUnparsableColourFallsBackToPrimary() throws Exception {
        // A six-digit hex colour is read with or without a leading '#' and gets a full alpha byte.
        assertEquals(0xff3f51b5, parse(BASE + ",\"color\":\"3F51B5\"").getColor());
        assertEquals(0xff3f51b5, parse(BASE + ",\"color\":\"#3F51B5\"").getColor());
        int primary = RuntimeEnvironment.getApplication().getResources().getColor(im.actor.push.gcm.R.color.primary);
        // Text that is not hex falls back to the app's primary colour resource.
        assertEquals(primary, parse(BASE + ",\"color\":\"sea blue\"").getColor());
    }

    @Test
    public void missingRequiredKeyOrHalfAnOptionalSlotGivesNoTheme() throws Exception {
        // Colour is required, and so is each bg field; the cam fields are optional but must appear
        // as a full triple of id, access hash and size.
        assertNull(parse(BASE));
        assertNull(parse(BASE.replace("\"bg_size\":3,", "") + ",\"color\":\"3F51B5\""));
        assertNull(parse(BASE + ",\"color\":\"3F51B5\",\"cam_id\":5"));
        // With every required key plus a full cam triple, the theme's id is the bg_id, 21.
        assertEquals(21, parse(BASE + ",\"color\":\"3F51B5\",\"cam_id\":5,\"cam_access_hash\":1,\"cam_size\":3").getId());
    }

    @Test
    public void storedBytesGiveBackDownloadedFilesOnly() {
        Theme theme = new Theme("Sea", 21, null, null, "3F51B5");
        theme.bgFileSystemReference = new FileSystemReference("/files/bg");
        theme.camFileSystemReference = new FileSystemReference("/files/cam");
        // The bytes keep the name, id, colour and the paths of the file references; without a
        // video reference the video descriptor is null.
        Theme stored = Theme.fromBytes(theme.toByteArray());
        assertEquals("Sea", stored.getName());
        assertEquals(21, stored.getId());
        assertEquals(0xff3f51b5, stored.getColor());
        assertEquals("/files/bg", stored.bgDescriptor);
        assertEquals("/files/cam", stored.getCamDescriptor());
        assertNull(stored.getVideoDescriptor());
    }
}
