package atc.mgdszb.nsamer;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import org.junit.Test;

/** aapt's own R.java (written at generate-resources) must give the committed R.java's ids. */
public class ResourceIdsTest
{
	@Test
	public void aaptGivesTheCommittedIds() throws Exception
	{
		List<String> aapt = Files.readAllLines(Paths.get("target/generated-r/atc/mgdszb/nsamer/R.java"));
		List<String> committed = Files.readAllLines(Paths.get("src/main/java/atc/mgdszb/nsamer/R.java"));
		assertEquals(committed, aapt.subList(7, aapt.size()));
	}
}
