/*
 * Checks UserData's file handling. A later score save replaces the earlier file rather than adding
 * to it. readHelp reads MyApplications/UsersHelp.txt under external storage and gives an empty
 * string when that file does not exist.
 */
package de.gallerex.kopfnuss;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UserDataTest {

	@Test
	public void laterSaveReplacesTheScoreFile() {
		UserData.saveLastScoreHiScore("<LASTSCORE=120>\n<HISCORE=300>\n");
		UserData.saveLastScoreHiScore("<LASTSCORE=7>\n<HISCORE=9>\n");
		assertArrayEquals(new int[] {7, 9}, UserData.readLastScoreHiScore());
	}

	@Test
	public void helpJoinsItsLinesAndIsEmptyWhenMissing() throws Exception {
		assertEquals("", UserData.readHelp());
		File help = new File(Environment.getExternalStorageDirectory(), "MyApplications/UsersHelp.txt");
		help.getParentFile().mkdirs();
		// Each line loses its line break, and the lines are joined with nothing between them.
		Files.write(help.toPath(), "Rechne schnell.\nDann Enter.\n".getBytes(UTF_8));
		assertEquals("Rechne schnell.Dann Enter.", UserData.readHelp());
	}
}
